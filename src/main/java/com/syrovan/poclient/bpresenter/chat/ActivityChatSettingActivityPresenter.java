/*
 * Empty contract implemented by the chat settings presenter; it declares no methods.
 */
package com.syrovan.poclient.bpresenter.chat;

public interface ActivityChatSettingActivityPresenter {

}
