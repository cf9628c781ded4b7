/*
 * Runs a ShareSDK third-party login for a named platform. It first drops any stored authorization
 * so the login page is always shown, then attaches the caller's listener. Depending on isLogined,
 * it either requests the user's profile with showUser or only authorizes, and the listener
 * receives the result.
 */
package com.renvenia.study.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class LoginAuthUtils {
    private PlatformActionListener platformActionListener;

    public LoginAuthUtils(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    public void loginAuth(String type, String account, boolean isLogined) {
        Platform plat = ShareSDK.getPlatform(type);
        if (plat.isClientValid()) {
            //若客户端有效，则启用SSO的方式授权，无需跳到集成平台授权页
            plat.SSOSetting(false);
        }
        //先清除授权信息，确保每次都是走登录页面
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        //对SDK事件监听
        plat.setPlatformActionListener(platformActionListener);
        if (isLogined) {
            // A null or blank account is sent as null rather than as an empty string.
            if (account == null || "".equals(account.trim())) {
                plat.showUser(null);
            } else {
                plat.showUser(account);
            }
        } else {
            plat.authorize();//单独授权
        }
    }
}
