/*
 * Receives WeChat's pay result. WeChat launches this activity and the SDK parses the intent, then
 * calls back onResp. A pay response is forwarded to JavaScript as one "WXPayResult" event carrying
 * errCode and errStr, and the activity then closes.
 */
package com.renvenia.study.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.renvenia.study.module.NotificationModule;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String PAY_RESULT_EVENT = "WXPayResult";
    /**
     * Static, so whatever context is stored here when WeChat starts the activity is the one the
     * event goes through.
     */
    public static ReactContext myContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types send no event, but they still reach finish below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WritableMap result = Arguments.createMap();
            // AppTest shows that JavaScript sees this as a double, for example errCode=-2.0.
            result.putInt("errCode", resp.errCode);
            result.putString("errStr", resp.errStr);
            NotificationModule.sendEvent(myContext, PAY_RESULT_EVENT, result);
        }
        // finish runs for every response, so the activity never stays open after the SDK answers.
        finish();
    }
}
