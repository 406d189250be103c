// Stand-in for AndEngine's FixedStepEngine: an Engine that ignores its steps per second.
package org.andengine.b;

public class b_2 extends a_2 {

    public b_2(org.andengine.b.c.b_2 engineOptions, int stepsPerSecond) {
        super(engineOptions);
    }
}
