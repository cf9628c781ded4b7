package com.renvenia.study.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.renvenia.study.StartExample;
import com.renvenia.study.module.PayModule;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PayTest.ShadowArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class PayTest {
    /** Arguments.createMap() needs React Native's native library, which this JVM can't load. */
    @Implements(Arguments.class)
    public static class ShadowArguments {
        @Implementation
        public static WritableMap createMap() {
            return new JavaOnlyMap();
        }
    }

    private final List<Object> events = new ArrayList<>();
    private final ReactApplicationContext javaScript = new ReactApplicationContext(RuntimeEnvironment.getApplication()) {
        @Override
        public <T extends JavaScriptModule> T getJSModule(Class<T> module) {
            return module.cast((DeviceEventManagerModule.RCTDeviceEventEmitter) (name, data) -> events.add(name + " " + data));
        }
    };
    private final PayModule pay = (PayModule) StartExample.modules(javaScript).get("NUPayment");

    public PayTest() throws Exception {
    }

    @Test
    public void payResponseReachesJavaScriptAsOneEvent() {
        for (int errCode : new int[] {0, -2}) {
            events.clear();
            WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
            PayResp resp = new PayResp();
            resp.errCode = errCode;
            resp.errStr = "answer " + errCode;
            activity.onResp(resp);
            assertEquals(List.of("WXPayResult {errCode=" + (double) errCode + ", errStr=answer " + errCode + "}"), events);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void wxPayWithParamHandsTheMapToWeChat() {
        JavaOnlyMap order = JavaOnlyMap.of("appid", "wx0123456789", "partnerid", "1900000109", "prepayid", "wx2017",
                "package", "Sign=WXPay", "noncestr", "5K8264", "timestamp", "1412000000", "sign", "C380BEC2");
        JavaOnlyMap withoutSign = JavaOnlyMap.of("appid", "wx0123456789", "prepayid", "wx2017");
        for (JavaOnlyMap map : List.of(order, withoutSign)) {
            ShadowLog.clear();
            pay.wxPayWithParam(map);
            String log = ShadowLog.getLogs().stream().map(item -> item.msg).collect(Collectors.joining("\n"));
            assertTrue(log, log.contains("appId = wx0123456789") && log.contains("sendReq failed"));
        }
    }
}
