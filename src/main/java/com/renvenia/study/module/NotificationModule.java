/*
 * Exposes a React Native module to JavaScript that returns the stored notification text, reports
 * whether certain third-party apps are installed, and can end the process. The constructor stores
 * the React context in static fields of MainActivity and WXPayEntryActivity, so those classes hold
 * the bridge context once this module has been created. The static sendEvent helper emits a named
 * device event with a map payload to JavaScript listeners through whichever context it is given.
 */
package com.renvenia.study.module;

import android.content.Context;

import com.renvenia.study.MainActivity;
import com.renvenia.study.common.Constant;
import com.renvenia.study.wxapi.WXPayEntryActivity;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class NotificationModule extends ReactContextBaseJavaModule {
    private Context context;
    private ReactApplicationContext reactApplicationContext;


    public NotificationModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
        reactApplicationContext = reactContext;
        MainActivity.myContext = reactContext;
        WXPayEntryActivity.myContext = reactContext;
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name, not the class name.
        return "SystemMessagePush";
    }


    @ReactMethod
    public void getMessageData(Promise promise) {
        // Null is mapped to "" so the promise always resolves with a string.
        promise.resolve(Constant.NOTIFICATION == null ? "" : Constant.NOTIFICATION);
    }

    @ReactMethod
    public void isInstall(int code, Promise promise) {
        // Code 0 checks isWeixinAvilible, 1 checkAliPayInstalled and 2 isQQClientAvailable; any
        // other code resolves nothing, so a JavaScript await on it never finishes.
        if (code == 0) {
            if (ThirdPartyLoginModule.isWeixinAvilible(context)) {
                promise.resolve(true);
            } else {
                promise.resolve(false);
            }
        } else if (code == 1) {
            if (ThirdPartyLoginModule.checkAliPayInstalled(context)) {
                promise.resolve(true);
            } else {
                promise.resolve(false);
            }
        } else if (code == 2) {
            if (ThirdPartyLoginModule.isQQClientAvailable(context)) {
                promise.resolve(true);
            } else {
                promise.resolve(false);
            }
        }

    }

    @ReactMethod
    public void exitApp() {
        // Ends the whole process at once, without running activity lifecycle callbacks.
        System.exit(0);
    }

    public static void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
        // Listeners registered on the JavaScript DeviceEventEmitter under eventName receive
        // params.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

}
