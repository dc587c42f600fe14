/*
 * Implements SystemInfo over the app-private SharedPreferences file systeminfo, with one key per
 * property: first-run and first-play flags, the server base address and the last account. Every
 * setter writes with apply, which updates the in-memory map at once and saves to disk in the
 * background. A read right after a set therefore sees the new value even before it reaches disk.
 */
package com.syrovan.poclient.model.preference;

import com.baoyz.treasure.Converter;

public class SystemInfo$$Preferences implements SystemInfo {

    private android.content.SharedPreferences preferences;
    private Converter.Factory converterFactory;

    public SystemInfo$$Preferences(android.content.Context context, Converter.Factory converterFactory) {
        preferences = context.getSharedPreferences("systeminfo", android.content.Context.MODE_PRIVATE);
        this.converterFactory = converterFactory;
    }

    public SystemInfo$$Preferences(android.content.Context context, Converter.Factory converterFactory, String name) {
        this.converterFactory = converterFactory;
        preferences = context.getSharedPreferences("systeminfo" + "_" + name, android.content.Context.MODE_PRIVATE);
    }

    @Override
    public void setFirstRun(boolean isFirstRun) {
        preferences.edit().putBoolean("firstrun", isFirstRun).apply();
    }

    @Override
    public boolean isFirstRun() {
        // Both first flags default to true, so a fresh install reads true until something stores
        // false.
        return preferences.getBoolean("firstrun", true);
    }

    @Override
    public void setFirstPlay(boolean isFirstPlay) {
        preferences.edit().putBoolean("firstplay", isFirstPlay).apply();
    }

    @Override
    public boolean isFirstPlay() {
        return preferences.getBoolean("firstplay", true);
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        preferences.edit().putString("baseurl", baseUrl).apply();
    }

    @Override
    public String getBaseUrl() {
        return preferences.getString("baseurl", "http://www.app-server.example:8080");
    }

    @Override
    public void setLastAccount(String account) {
        preferences.edit().putString("lastaccount", account).apply();
    }

    @Override
    public String getLastAccount() {
        // An unset last account reads as the empty string, not null.
        return preferences.getString("lastaccount", "");
    }

}
