/*
 * Handles the back key only once the native side reports "1" for finished resource loading, and
 * then asks SDKManager to run its exit flow. Every key, back included, still goes on to the base
 * handler.
 */
package com.fenbetra.mbzj;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {
	

	public LuaGLSurfaceView(final Context context) {
		super(context);
		
	}
	
	@Override
	public boolean onKeyDown(final int _keyCode, final KeyEvent _keyEvent) {
	
		if(_keyCode==KeyEvent.KEYCODE_BACK){ 
			if(NativeConnector.getIsFinishLoadingRes().equals("1"))//等资源加载完成后才执行返回键的逻辑
			{
				Log.i("onKeyDown:","loadingfinish");
				SDKManager.getInstance().doExit();
				
			}
			else
			{
			Log.i("onKeyDown:","loadingunfinish");
			}
		}
	
	    return super.onKeyDown(_keyCode, _keyEvent);
	}
}
