/*
 * Exposes a React Native module that takes the WeChat payment fields from a JavaScript map, fills
 * a PayReq and sends it through the WeChat OpenSDK, which opens the WeChat app to pay. Nothing is
 * returned to JavaScript here; the method only launches the request. A private helper asks for
 * phone-state and external-storage permissions together when either one is missing, tagging the
 * request with a fixed request code.
 */
package com.renvenia.study.module;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayModule extends ReactContextBaseJavaModule {
    private Context context;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The activity's permission-result callback receives this code, which is how it can tell this
     * request apart from others.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1002;
    public static ReactContext myContext;

    @Override
    public String getName() {
        return "NUPayment";
    }

    public PayModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }


    @ReactMethod
    public void wxPayWithParam(ReadableMap readableMap) {
        Log.e("readableMap", readableMap.toString());
        // The API object and its registration both use the same "appid" from the map, and
        // registration happens before sendReq.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, readableMap.getString("appid"));
        wxApi.registerApp(readableMap.getString("appid"));
        PayReq payReq = new PayReq();
        // Each PayReq field is copied from one lowercase key sent by JavaScript, for example
        // "partnerid" into partnerId and "package" into packageValue.
        payReq.appId = readableMap.getString("appid");
        payReq.partnerId = readableMap.getString("partnerid");
        payReq.prepayId = readableMap.getString("prepayid");
        payReq.packageValue = readableMap.getString("package");
        payReq.nonceStr = readableMap.getString("noncestr");
        payReq.timeStamp = readableMap.getString("timestamp");
        payReq.sign = readableMap.getString("sign");
        //打开微信进行支付
        wxApi.sendReq(payReq);
    }


    //权限请求
    private void requestPermission() {
        // The condition is true if either permission is missing, and then both are requested
        // together in one dialog.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getCurrentActivity(), new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_CODE);
        }
    }

}
