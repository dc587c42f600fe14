/*
 * Preferences screen contract that takes one int value to update the display.
 */
package com.syrovan.poclient.aui.viewmodel.activity.setting;

public interface PreferencesActivityView {

    void updatePreference(int isTimeTips);
}
