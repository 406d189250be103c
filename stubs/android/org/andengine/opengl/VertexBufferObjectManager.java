// Stand-in for AndEngine's VertexBufferObjectManager: an empty token passed to sprites and particle systems.
package org.andengine.opengl;

public class VertexBufferObjectManager {
}
