// Stand-in for AndEngine's IAccelerationListener (accuracy changed, acceleration changed).
package org.andengine.e.a.a;

public interface c_2 {
    void a(a_2 accelerationData);

    void b(a_2 accelerationData);
}
