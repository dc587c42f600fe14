/*
 * Settings screen contract with one callback to draw its settings.
 */
package com.syrovan.poclient.aui.viewmodel.activity.setting;

public interface SettingActivityView {

    /**加载设置
     */
    void showSettings();

}
