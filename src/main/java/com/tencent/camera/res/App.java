/*
 * Application that stores itself in a static field when constructed, so getApplication is non-null
 * even before onCreate, which then hands it to AppContext.
 */
package com.tencent.camera.res;

import android.app.Application;

import com.tencent.util.AppContext;

public class App extends Application {
	private static App instance = null;
	public App (){
		instance = this;
	}
	
	static final Application getApplication() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppContext.setContext(this);
	}
}
