/*
 * Downloads an APK in the background. The IntentService handles each intent in turn on a worker
 * thread and stops itself when no more intents are waiting. An intent with ACTION_DOWNLOAD and an
 * "apkurl" extra is handed to the system DownloadManager. The returned download id is then stored
 * in the "download" preferences under "downloadid", where it can be read back to identify the
 * finished download.
 */
package com.renvenia.study.service;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

public class FileDownLoadService extends IntentService {

    public static final String ACTION_DOWNLOAD="action_download";

    private DownloadManager downloadManager;

    public FileDownLoadService() {
        super("file download");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("create","on create");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents with any other action are ignored.
        if(ACTION_DOWNLOAD.equals(intent.getAction())){
            String apkurl=intent.getStringExtra("apkurl");
            downloadManager= (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request=new DownloadManager.Request(Uri.parse(apkurl));
            // 下载路径
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,System.currentTimeMillis()+".apk");
            // 下载中及完成后显示通知
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The APK MIME type lets the system hand the finished file to the package installer.
            request.setMimeType("application/vnd.android.package-archive");
            long downloadid=downloadManager.enqueue(request);

            // 将下载请求 ID 保存到 SharedPreferences
            SharedPreferences prefs= getSharedPreferences("download",MODE_PRIVATE);
            // Only the latest id is kept, because each new download overwrites the previous one;
            // apply writes the value asynchronously.
            prefs.edit().putLong("downloadid",downloadid).apply();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
