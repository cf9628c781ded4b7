// Stand-in for the sign-in SDK, which is not rebuilt here: it hands out platforms that have no sign-in service.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
