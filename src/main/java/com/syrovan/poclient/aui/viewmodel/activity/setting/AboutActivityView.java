package com.syrovan.poclient.aui.viewmodel.activity.setting;

/**
 * 类描述: 关于界面View
 */

public interface AboutActivityView {

    /**加载应用信息
     * @param version
     * @param buildCode
     */
    void showAppInfo(String version, String buildCode);

    /**当前版本已是最新版本
     */
    void showUpToDate();

}
