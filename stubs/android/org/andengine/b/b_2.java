// Stand-in for AndEngine's FixedStepEngine: an Engine that keeps its steps per second.
package org.andengine.b;

public class b_2 extends a_2 {
    private final int stepsPerSecond;

    public b_2(org.andengine.b.c.b_2 engineOptions, int stepsPerSecond) {
        super(engineOptions);
        this.stepsPerSecond = stepsPerSecond;
    }

    public int getStepsPerSecond() {
        return stepsPerSecond;
    }
}
