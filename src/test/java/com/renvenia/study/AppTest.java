/*
 * Robolectric tests of the app's native side, run on the real MainApplication with React's
 * Arguments and the sign-in Platform shadowed. Each test instance builds fresh modules through
 * StartExample.modules, using a context whose event emitter records each event as "name data" in
 * events. A test then calls a module as JavaScript would and checks what reaches Android: started
 * services, DownloadManager requests, package checks, SDK logs, promise outcomes and HTTP headers.
 */
package com.renvenia.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.renvenia.study.common.Constant;
import com.renvenia.study.module.NotificationModule;
import com.renvenia.study.module.PayModule;
import com.renvenia.study.module.ThirdPartyLoginModule;
import com.renvenia.study.module.UpdModule;
import com.renvenia.study.service.FileDownLoadService;
import com.renvenia.study.utils.HttpUtils;
import com.renvenia.study.utils.TimeZoneUtils;
import com.renvenia.study.wxapi.WXPayEntryActivity;
import com.allen.library.RxHttpUtils;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Robolectric applies shadows only to instrumented classes, so the React bridge and sign-in
 * packages are listed here for the two shadows to take effect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppTest.ShadowArguments.class, AppTest.SignInService.class},
        instrumentedPackages = {"com.facebook.react.bridge", "cn.sharesdk.framework"})
public class AppTest {
    /** Arguments.createMap() needs React Native's native library, which this JVM can't load. */
    @Implements(Arguments.class)
    public static class ShadowArguments {
        @Implementation
        public static WritableMap createMap() {
            // JavaOnlyMap is a plain Java map, so its toString gives the {errCode=0.0, errStr=...}
            // form that the pay test matches.
            return new JavaOnlyMap();
        }
    }

    /** A sign-in service: authorize() holds the listener, and the test answers through it. */
    @Implements(Platform.class)
    public static class SignInService {
        /**
         * Static and overwritten by each authorize call, so it always holds the listener of the
         * latest sign-in.
         */
        static PlatformActionListener listener;
        @RealObject
        Platform platform;

        @Implementation
        protected void authorize() {
            // Reads the listener that setPlatformActionListener stored, and sends no onError. The
            // test then answers through it as the SDK would.
            listener = ReflectionHelpers.getField(platform, "listener");
        }
    }

    // The application Robolectric builds from the manifest, which
    // startsAsMainApplicationWithItsModules checks is MainApplication.
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    // JUnit makes a new instance per test, so every test gets new modules and an empty events
    // list.
    private final Map<String, NativeModule> modules = StartExample.modules(new ReactApplicationContext(app) {
        @Override
        public <T extends JavaScriptModule> T getJSModule(Class<T> module) {
            // Every getJSModule call gets this emitter; asking for any other JS module type fails
            // in cast with ClassCastException.
            return module.cast((DeviceEventManagerModule.RCTDeviceEventEmitter) (name, data) -> events.add(name + " " + data));
        }
    });

    // Declared only so it can throw Exception, because the modules field initializer calls
    // StartExample.modules, which declares it.
    public AppTest() throws Exception {
    }

    @Test
    public void startsAsMainApplicationWithItsModules() {
        assertSame(MainApplication.getInstance(), app);
        // Set.of makes the check ignore registration order.
        assertEquals(Set.of("SystemMessagePush", "NUPayment", "updApplication", "ThirdPartyLogin"), modules.keySet());
    }

    @Test
    public void updAppDownloadsTheApkIntoDownloads() {
        String url = "https://www.backend.example/study.apk";
        ((UpdModule) modules.get("updApplication")).updApp(url);
        // getNextStartedService takes the intent that updApp started, and handleIntent runs the
        // service's work synchronously on this thread.
        Robolectric.buildIntentService(FileDownLoadService.class, shadowOf(app).getNextStartedService())
                .create().handleIntent();

        // The service records the download's id under "downloadid" in the "download" preferences;
        // -1 means nothing was stored.
        long id = app.getSharedPreferences("download", 0).getLong("downloadid", -1);
        DownloadManager downloads = app.getSystemService(DownloadManager.class);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
        assertEquals(Uri.parse(url), request.getUri());
        assertEquals("application/vnd.android.package-archive", request.getMimeType());
        // The APK must land in the public Download folder.
        assertTrue(request.getDestination().getPath().contains("/Download/"));
    }

    @Test
    public void isInstallAnswersForEachClient() {
        NotificationModule push = (NotificationModule) modules.get("SystemMessagePush");
        String[] clients = {"com.tencent.mm", "com.eg.android.AlipayGphone", "com.tencent.mobileqq"};
        // Each code is the client's index here: 0 for WeChat, 1 for Alipay, 2 for QQ.
        for (int code = 0; code < clients.length; code++) {
            Answer before = new Answer();
            push.isInstall(code, before);
            PackageInfo client = new PackageInfo();
            client.packageName = clients[code];
            shadowOf(app.getPackageManager()).installPackage(client);
            Answer after = new Answer();
            push.isInstall(code, after);
            // Each client must read false before its package is installed and true after, and the
            // assertion message names the package that failed.
            assertEquals(clients[code], List.of(false, true), List.of(before.resolved, after.resolved));
        }
    }

    @Test
    public void getMessageDataHandsOnTheNotification() {
        // Set directly, as MainActivity.onCreate would set it from the intent.
        Constant.NOTIFICATION = "Lesson at nine";
        Answer answer = new Answer();
        ((NotificationModule) modules.get("SystemMessagePush")).getMessageData(answer);
        assertEquals("Lesson at nine", answer.resolved);
    }

    @Test
    public void payResponseReachesJavaScriptAsOneEvent() {
        for (int errCode : new int[] {0, -2}) {
            events.clear();
            // create runs onCreate, which hands the SDK a plain intent that holds no response.
            WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
            PayResp resp = new PayResp();
            resp.errCode = errCode;
            resp.errStr = "answer " + errCode;
            activity.onResp(resp);
            // Exactly one event per response, with errCode printed as a double: 0 becomes 0.0.
            assertEquals(List.of("WXPayResult {errCode=" + (double) errCode + ", errStr=answer " + errCode + "}"), events);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void wxPayWithParamHandsTheMapToWeChat() {
        JavaOnlyMap order = JavaOnlyMap.of("appid", "wx0123456789", "prepayid", "wx2017", "sign", "C380BEC2");
        // Checked both with a sign and without one.
        for (JavaOnlyMap map : List.of(order, JavaOnlyMap.of("appid", "wx0123456789", "prepayid", "wx2017"))) {
            ShadowLog.clear();
            ((PayModule) modules.get("NUPayment")).wxPayWithParam(map);
            // The joined log is also the assertion message, so a failure prints everything the SDK
            // logged.
            String log = ShadowLog.getLogs().stream().map(item -> item.msg).collect(Collectors.joining("\n"));
            // The SDK must log the app id it read from the map and a failed sendReq.
            assertTrue(log, log.contains("appId = wx0123456789") && log.contains("sendReq failed"));
        }
    }

    @Test
    public void loginAuthSettlesThePromise() {
        ThirdPartyLoginModule login = (ThirdPartyLoginModule) modules.get("ThirdPartyLogin");
        Answer standIn = new Answer();
        // Wechat with isLogined true is answered by the stub Platform's onError, so its exception
        // message is the rejection.
        login.loginAuth("Wechat", "lin", true, standIn);
        assertEquals("no sign-in service for Wechat here", standIn.rejected);

        Answer completed = new Answer();
        // QQ with isLogined false reaches the shadowed authorize, which leaves the listener for
        // the test to answer.
        login.loginAuth("QQ", "", false, completed);
        HashMap<String, Object> result = new HashMap<>();
        result.put("nickname", "Lin");
        SignInService.listener.onComplete(null, 1, result);
        // The result map arrives as its JSON string.
        assertEquals("{\"nickname\":\"Lin\"}", completed.resolved);

        Answer cancelled = new Answer();
        login.loginAuth("QQ", "", false, cancelled);
        SignInService.listener.onCancel(null, 1);
        assertEquals("sign-in cancelled", cancelled.rejected);
    }

    // Sends one GET through the client RxHttpUtils holds and returns the request as the server saw
    // it. The server answers with one empty response and is shut down when the try block ends.
    private static RecordedRequest sendThroughKeptClient() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse());
            RxHttpUtils.getInstance().getOkClient().newCall(new Request.Builder().url(server.url("/")).build()).execute().close();
            return server.takeRequest();
        }
    }

    @Test
    public void requestsCarryTheAppHeaders() throws Exception {
        // Before any other init, the client set up by MainApplication already adds the device
        // header.
        assertEquals("android", sendThroughKeptClient().getHeader("device"));
        // An offset of GMT-05:00 should appear in the timezone header as "-5".
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
        // Rebuilding the client with a language and a token adds both headers to the next request.
        HttpUtils.initHttp("en", "t1");
        RecordedRequest request = sendThroughKeptClient();
        assertEquals(List.of("android", "en", "t1", "-5"),
                Stream.of("device", "language", "token", "timezone").map(request::getHeader).toList());
    }

    @Test
    public void createGmtOffsetString() {
        // 19800000 ms is 5.5 hours, so both flags true give the GMT prefix and a colon:
        // "GMT+05:30". -12600000 ms is -3.5 hours, and both flags false drop both: "-0330".
        assertEquals("GMT+05:30", TimeZoneUtils.createGmtOffsetString(true, true, 19800000));
        assertEquals("-0330", TimeZoneUtils.createGmtOffsetString(false, false, -12600000));
    }
}
