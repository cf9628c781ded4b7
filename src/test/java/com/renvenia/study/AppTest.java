package com.renvenia.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.renvenia.study.common.Constant;
import com.renvenia.study.module.NotificationModule;
import com.renvenia.study.module.UpdModule;
import com.renvenia.study.service.FileDownLoadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, NativeModule> modules = StartExample.modules(new ReactApplicationContext(app));

    public AppTest() throws Exception {
    }

    @Test
    public void startsAsMainApplicationWithItsModules() {
        assertSame(MainApplication.getInstance(), app);
        assertEquals(Set.of("SystemMessagePush", "NUPayment", "updApplication", "ThirdPartyLogin"), modules.keySet());
    }

    @Test
    public void updAppDownloadsTheApkIntoDownloads() {
        String url = "https://www.backend.example/study.apk";
        ((UpdModule) modules.get("updApplication")).updApp(url);
        Robolectric.buildIntentService(FileDownLoadService.class, shadowOf(app).getNextStartedService())
                .create().handleIntent();

        long id = app.getSharedPreferences("download", 0).getLong("downloadid", -1);
        DownloadManager downloads = app.getSystemService(DownloadManager.class);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
        assertEquals(Uri.parse(url), request.getUri());
        assertEquals("application/vnd.android.package-archive", request.getMimeType());
        assertTrue(request.getDestination().getPath().contains("/Download/"));
    }

    @Test
    public void isInstallAnswersForEachClient() {
        NotificationModule push = (NotificationModule) modules.get("SystemMessagePush");
        String[] clients = {"com.tencent.mm", "com.eg.android.AlipayGphone", "com.tencent.mobileqq"};
        for (int code = 0; code < clients.length; code++) {
            Answer before = new Answer();
            push.isInstall(code, before);
            PackageInfo client = new PackageInfo();
            client.packageName = clients[code];
            shadowOf(app.getPackageManager()).installPackage(client);
            Answer after = new Answer();
            push.isInstall(code, after);
            assertEquals(clients[code], List.of(false, true), List.of(before.resolved, after.resolved));
        }
    }

    @Test
    public void getMessageDataHandsOnTheNotification() {
        Constant.NOTIFICATION = "Your lesson starts at nine";
        Answer answer = new Answer();
        ((NotificationModule) modules.get("SystemMessagePush")).getMessageData(answer);
        assertEquals("Your lesson starts at nine", answer.resolved);
    }
}
