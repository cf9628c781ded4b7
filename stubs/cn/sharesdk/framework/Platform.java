// Stand-in for the sign-in SDK's platform, which is not rebuilt here: no client is valid, no sign-in is stored,
// and each sign-in answers through the listener's onError, as no sign-in service is here.
package cn.sharesdk.framework;

public class Platform {
    private static final int AUTHORIZE = 1;
    private static final int SHOW_USER = 2;
    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    /**
     * Always false here, while the SDK reports whether the platform's client app is installed.
     */
    public boolean isClientValid() {
        return false;
    }

    public void SSOSetting(boolean disable) {
    }

    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        refuse(AUTHORIZE);
    }

    public void showUser(String account) {
        refuse(SHOW_USER);
    }

    private void refuse(int action) {
        listener.onError(this, action, new IllegalStateException("no sign-in service for " + name + " here"));
    }
}
