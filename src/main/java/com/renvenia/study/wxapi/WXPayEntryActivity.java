package com.renvenia.study.wxapi;

import android.app.Activity;

import com.facebook.react.bridge.ReactContext;

public class WXPayEntryActivity extends Activity {
    public static ReactContext myContext;
}
