/*
 * Stand-in for the GameView SDK's sign-in callback (com.gv.sdk).
 */
package com.gv.sdk;

import android.os.Bundle;

public interface GameViewSdkCallback {
	void onSucess(Bundle bundle);

	void onFial();

	void onCancel();
}
