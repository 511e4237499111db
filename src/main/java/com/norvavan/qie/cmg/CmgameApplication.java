/*
 * Application subclass whose onCreate only loads the native library megjb.
 */
package com.norvavan.qie.cmg;

import android.app.Application;

public class CmgameApplication extends Application {


    @Override
    public void onCreate() {
        // 加载计费动态库
    	System.loadLibrary("megjb");
    }
}
