// Stand-in for the AndEngine sprite base type that particle initializers are typed with.
package org.andengine.c.e;

public class b_2 extends org.andengine.c.Entity {
}
