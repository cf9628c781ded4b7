/*
 * Starts the app under Robolectric and calls each native module of StudyPackage as JavaScript
 * would, printing what each answers. The same modules method is how AppTest builds the modules it
 * tests.
 */
package com.renvenia.study;

import static org.robolectric.Shadows.shadowOf;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.renvenia.study.module.NotificationModule;
import com.renvenia.study.module.PayModule;
import com.renvenia.study.module.StudyPackage;
import com.renvenia.study.module.ThirdPartyLoginModule;
import com.renvenia.study.module.UpdModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The README's start, not a test: Robolectric creates the app from the manifest; this does the JavaScript
 * side's part, calling the native modules of the app's own package, and prints what they answer.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /** By JS name, the modules of the app's own package among MainApplication's packages. */
    @SuppressWarnings("unchecked")
    public static Map<String, NativeModule> modules(ReactApplicationContext context) throws Exception {
        // getPackages is protected on ReactNativeHost, so it is opened by reflection. invoke still
        // dispatches to MainApplication's override.
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        // Robolectric's application is MainApplication, so the cast to ReactApplication holds.
        ReactApplication app = (ReactApplication) RuntimeEnvironment.getApplication();
        Map<String, NativeModule> modules = new HashMap<>();
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(app.getReactNativeHost())) {
            // Only StudyPackage is asked for modules, so MainReactPackage's modules never enter
            // the map.
            if (reactPackage instanceof StudyPackage) {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    // Keyed by JS name, so a module that repeats a name replaces the earlier one.
                    modules.put(module.getName(), module);
                }
            }
        }
        return modules;
    }

    @Test
    public void start() throws Exception {
        Map<String, NativeModule> modules = modules(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        System.out.println(RuntimeEnvironment.getApplication() + " started with " + modules.keySet());

        NotificationModule push = (NotificationModule) modules.get("SystemMessagePush");
        Answer installed = new Answer();
        // Code 0 is WeChat, which is not installed under Robolectric, so this prints "resolved
        // false".
        push.isInstall(0, installed);
        System.out.println("SystemMessagePush.isInstall(0): " + installed);
        Answer message = new Answer();
        push.getMessageData(message);
        System.out.println("SystemMessagePush.getMessageData(): " + message);

        ((UpdModule) modules.get("updApplication")).updApp("https://www.backend.example/study.apk");
        // getNextStartedService takes the service intent that updApp started, and its extras show
        // the URL under "apkurl".
        System.out.println("updApplication.updApp started " + shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService().getExtras());

        Answer login = new Answer();
        ((ThirdPartyLoginModule) modules.get("ThirdPartyLogin")).loginAuth("Wechat", null, false, login);
        System.out.println("ThirdPartyLogin.loginAuth(Wechat): " + login);

        ((PayModule) modules.get("NUPayment")).wxPayWithParam(JavaOnlyMap.of("appid", "wx0123456789",
                "partnerid", "1900000109", "prepayid", "wx2017", "sign", "C380BEC2"));
        // Keeps only log lines whose tag starts with MicroMsg, so just those lines are printed.
        ShadowLog.getLogs().stream().filter(item -> item.tag.startsWith("MicroMsg"))
                .forEach(item -> System.out.println("NUPayment.wxPayWithParam, the SDK: " + item.msg));
    }
}
