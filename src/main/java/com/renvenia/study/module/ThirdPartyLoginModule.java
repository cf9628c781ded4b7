/*
 * Exposes third-party sign-in to JavaScript as "ThirdPartyLogin". loginAuth passes LoginAuthUtils
 * a listener, and that listener settles the JS promise from whichever callback the SDK invokes:
 * success, error or cancel. The static checks report whether the WeChat, Alipay or QQ client is
 * installed, by asking the package manager for that package.
 */
package com.renvenia.study.module;

import android.content.Context;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.renvenia.study.utils.LoginAuthUtils;

import org.json.JSONObject;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class ThirdPartyLoginModule extends ReactContextBaseJavaModule {

    public ThirdPartyLoginModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ThirdPartyLogin";
    }

    @ReactMethod
    public void loginAuth(String type, String account, boolean isLogined, final Promise promise) {
        new LoginAuthUtils(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                // The result map is turned into a JSON string, so {nickname=Lin} reaches
                // JavaScript as {"nickname":"Lin"}.
                promise.resolve(new JSONObject(result).toString());
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // The throwable's message becomes the rejection message, as in AppTest: "no
                // sign-in service for Wechat here".
                promise.reject(throwable);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                // A cancel is a rejection with code "cancel", not a resolve, so JavaScript must
                // catch it.
                promise.reject("cancel", "sign-in cancelled");
            }
        }).loginAuth(type, account, isLogined);
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean checkAliPayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    /**
     * Only NameNotFoundException is turned into false. Any other exception from the package
     * manager propagates to the caller.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
