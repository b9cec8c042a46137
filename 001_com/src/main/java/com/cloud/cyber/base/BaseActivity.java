/*
 * Registers each live activity subclass in ActivityListManage.map under its simple class name, and
 * logs its creation and destruction.
 */
package com.cloud.cyber.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public abstract class BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The key is the simple class name, so a second instance of the same class replaces the
		// first one's entry.
		ActivityListManage.map.put(this.getClass().getSimpleName(), this);
		Log.i(this.getClass().getSimpleName(), "onCreate");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the entry only if it still points to this instance, so a newer instance stored
		// under the same name stays registered.
		if (ActivityListManage.map.get(this.getClass().getSimpleName()) == this) {
			ActivityListManage.map.remove(this.getClass().getSimpleName());
		}
		Log.i(this.getClass().getSimpleName(), "onDestroy");
	}
	
}
