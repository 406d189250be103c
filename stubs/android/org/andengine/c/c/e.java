// Stand-in for AndEngine's Scene: keeps its background and attached children.
package org.andengine.c.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Records background and children only; AndEngine's Scene also draws them.
 */
public class e {
    private org.andengine.c.c.a.d_2 background;
    private final List<org.andengine.c.Entity> children = new ArrayList<>();

    public void a(org.andengine.c.c.a.d_2 background) {
        this.background = background;
    }

    public void b(org.andengine.c.Entity child) {
        children.add(child);
    }

    public org.andengine.c.c.a.d_2 getBackground() {
        return background;
    }

    public List<org.andengine.c.Entity> getChildren() {
        return children;
    }
}
