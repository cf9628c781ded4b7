/*
 * Exposes a React Native module named "updApplication" whose updApp passes a URL from JavaScript
 * to MainActivity.update together with the module's context.
 */
package com.renvenia.study.module;

import android.content.Context;

import com.renvenia.study.MainActivity;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class UpdModule extends ReactContextBaseJavaModule {
    private Context context;


    public UpdModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @Override
    public String getName() {
        return "updApplication";
    }

    @ReactMethod
    public void updApp(String url) {
        // A throwaway MainActivity instance is created only to call update; the module's context
        // is passed in, not the instance.
        new MainActivity().update(context, url);
    }

}
