// Stand-in for AndEngine's SpriteBackground: keeps its sprite.
package org.andengine.c.c.a;

public class d_2 {
    private final org.andengine.c.e.a_2 sprite;

    public d_2(org.andengine.c.e.a_2 sprite) {
        this.sprite = sprite;
    }

    public org.andengine.c.e.a_2 getSprite() {
        return sprite;
    }
}
