package com.syrovan.poclient.aui.viewmodel.activity.setting;

/**
 * 类描述: 账户安全界面View
 */

public interface AccountSecureActivityView {
}
