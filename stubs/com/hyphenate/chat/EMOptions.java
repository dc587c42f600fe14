// Stand-in for the Hyphenate (Easemob) IM SDK, which cannot run here: client options. The
// stand-in never logs in by itself, which is what autoLogin false asks for.
package com.hyphenate.chat;

public class EMOptions {

    private boolean autoLogin = true;

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
