/*
 * Stand-in for the Cocos2d-x engine's GL view (org.cocos2dx.lib). No renderer is set: the engine's
 * drawing is not part of this project. The view takes focus, so that key events reach it.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private static Cocos2dxGLSurfaceView sInstance = null;

	public Cocos2dxGLSurfaceView(final Context context) {
		super(context);
		setFocusableInTouchMode(true);
		sInstance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return sInstance;
	}
}
