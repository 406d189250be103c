// Stand-in for AndEngine's IGameInterface: holds the create-resources, create-scene and populate-scene callbacks.
package org.andengine.f;

public class a_2 {

    public interface a_3 {
        void a();
    }

    public interface b_2 {
        void a(org.andengine.c.c.e scene);
    }

    public interface c_2 {
        void a();
    }
}
