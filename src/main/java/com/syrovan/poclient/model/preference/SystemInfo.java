/*
 * Declares app-wide settings. Each @Default value must match the fallback passed to
 * SharedPreferences in SystemInfo$$Preferences, since that fallback is where reads of an unset key
 * actually get their result.
 */
package com.syrovan.poclient.model.preference;

import com.baoyz.treasure.Default;
import com.baoyz.treasure.Preferences;

@Preferences
public interface SystemInfo {

    void setFirstRun(boolean isFirstRun);

    @Default("true")
    boolean isFirstRun();

    void setFirstPlay(boolean isFirstPlay);

    @Default("true")
    boolean isFirstPlay();

    void setBaseUrl(String baseUrl);

    @Default("http://www.app-server.example:8080")
    String getBaseUrl();

    void setLastAccount(String account);

    @Default("")
    String getLastAccount();
}
