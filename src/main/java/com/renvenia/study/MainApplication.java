/*
 * Application entry point for the React Native app. On start it stores itself as a static
 * singleton and prepares the HTTP client that RxHttpUtils keeps. Its host supplies React's main
 * package plus the app's StudyPackage, with developer support turned off.
 */
package com.renvenia.study;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.renvenia.study.module.StudyPackage;
import com.renvenia.study.utils.HttpUtils;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {
    private static MainApplication instance;

    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // StartExample reaches this protected method by reflection and keeps only the
            // StudyPackage modules.
            return Arrays.asList(new MainReactPackage(), new StudyPackage());
        }
    };

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until onCreate has run. AppTest checks that it is the
        // application Robolectric creates.
        instance = this;
        // AppTest shows that requests sent through the client prepared here already carry the
        // "device: android" header.
        HttpUtils.initHttp();
    }
}
