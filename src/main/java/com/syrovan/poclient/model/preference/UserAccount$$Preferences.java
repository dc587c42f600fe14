/*
 * Implements UserAccount over the app-private useraccount SharedPreferences file. It holds the
 * phone, account, token, login flag, contact-update flag and two super-like counters. Each getter
 * reads one key with a fixed fallback, each setter writes that key with apply, and clear2 empties
 * the whole file at once.
 */
package com.syrovan.poclient.model.preference;

import com.baoyz.treasure.Converter;

public class UserAccount$$Preferences implements UserAccount {

    private android.content.SharedPreferences preferences;
    private Converter.Factory converterFactory;

    public UserAccount$$Preferences(android.content.Context context, Converter.Factory converterFactory) {
        preferences = context.getSharedPreferences("useraccount", android.content.Context.MODE_PRIVATE);
        this.converterFactory = converterFactory;
    }

    public UserAccount$$Preferences(android.content.Context context, Converter.Factory converterFactory, String name) {
        this.converterFactory = converterFactory;
        preferences = context.getSharedPreferences("useraccount" + "_" + name, android.content.Context.MODE_PRIVATE);
    }

    @Override
    public String getPhone() {
        // Phone, account and token read as null when never set, so callers must check for null
        // before using them.
        return preferences.getString("phone", null);
    }

    @Override
    public void setPhone(String phone) {
        preferences.edit().putString("phone", phone).apply();
    }

    @Override
    public String getAccount() {
        return preferences.getString("account", null);
    }

    @Override
    public void setAccount(String account) {
        preferences.edit().putString("account", account).apply();
    }

    @Override
    public String getToken() {
        return preferences.getString("token", null);
    }

    @Override
    public void setToken(String token) {
        preferences.edit().putString("token", token).apply();
    }

    @Override
    public boolean isLogin() {
        return preferences.getBoolean("login", false);
    }

    @Override
    public void setLogin(boolean isLogin) {
        preferences.edit().putBoolean("login", isLogin).apply();
    }

    @Override
    public boolean isNeedUpdateContact() {
        // This key keeps the is prefix (isneedupdatecontact), while the login flag is stored as
        // login. A renamed key would leave old values unread.
        return preferences.getBoolean("isneedupdatecontact", true);
    }

    @Override
    public void setNeedUpdateContact(boolean isNeedUpdateContact) {
        preferences.edit().putBoolean("isneedupdatecontact", isNeedUpdateContact).apply();
    }

    @Override
    public int getSuperLikeConfig() {
        return preferences.getInt("superlikeconfig", 0);
    }

    @Override
    public void setSuperLikeConfig(int superLikeConfig) {
        preferences.edit().putInt("superlikeconfig", superLikeConfig).apply();
    }

    @Override
    public int getUserSuperLike() {
        return preferences.getInt("usersuperlike", 0);
    }

    @Override
    public void setUserSuperLike(int userSuperLike) {
        preferences.edit().putInt("usersuperlike", userSuperLike).apply();
    }

    /**
     * Clears every key in this file in one edit. Afterwards isLogin reads false,
     * isNeedUpdateContact reads true, both counters read 0 and the strings read null. A named
     * instance clears only its own useraccount_name file.
     */
    @Override
    public void clear2() {
        preferences.edit().clear().apply();
    }

}
