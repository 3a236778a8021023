/*
 * Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib), which ships with the engine and not
 * from a package registry. It shows the view that onCreateView() makes; the GL thread is stood in for
 * by a Handler on the main looper, so a run or a test drains it by idling that looper.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
	private static Context sContext = null;
	private final Handler mGLThread = new Handler(Looper.getMainLooper());
	protected Cocos2dxGLSurfaceView mGLSurfaceView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		mGLSurfaceView = onCreateView();
		setContentView(mGLSurfaceView);
		mGLSurfaceView.requestFocus();
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	public void runOnGLThread(final Runnable runnable) {
		mGLThread.post(runnable);
	}

	public static Context getContext() {
		return sContext;
	}
}
