/*
 * Passes itself and an app token to com.a.a.a.a_2.a once the process starts.
 */
package com.pridatro.kiwi;

import android.app.Application;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
         super.onCreate();
         
         com.a.a.a.a_2.a(this, "YOUR_APP_TOKEN");
    }
}
