/*
 * Hosts the React Native component "study", copies the launching intent's "notification" extra
 * into Constant before React starts, and starts the download service for an APK URL.
 */
package com.renvenia.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.ReactContext;
import com.renvenia.study.common.Constant;
import com.renvenia.study.service.FileDownLoadService;

public class MainActivity extends ReactActivity {
    public static ReactContext myContext;

    @Override
    protected String getMainComponentName() {
        return "study";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so the value is already in Constant when JavaScript
        // asks for it through getMessageData. It is null when the intent carries no such extra.
        Constant.NOTIFICATION = getIntent().getStringExtra("notification");
        super.onCreate(savedInstanceState);
    }

    public void update(Context context, String url) {
        // The URL travels as the "apkurl" extra, and AppTest shows the service then enqueues that
        // APK with DownloadManager.
        Intent intent = new Intent(context, FileDownLoadService.class);
        intent.setAction(FileDownLoadService.ACTION_DOWNLOAD);
        intent.putExtra("apkurl", url);
        context.startService(intent);
    }
}
