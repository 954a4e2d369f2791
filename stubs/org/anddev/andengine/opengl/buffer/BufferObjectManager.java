// Stand-in for AndEngine (org.anddev.andengine): the active buffer-object manager; holds no GL buffers.
package org.anddev.andengine.opengl.buffer;

public class BufferObjectManager {
	private static final BufferObjectManager sActiveInstance = new BufferObjectManager();

	public static BufferObjectManager getActiveInstance() {
		return BufferObjectManager.sActiveInstance;
	}

	public void clear() {
	}
}
