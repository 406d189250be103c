// Stand-in for AndEngine's Entity: the base type of everything a scene can hold.
package org.andengine.c;

public class Entity {
}
