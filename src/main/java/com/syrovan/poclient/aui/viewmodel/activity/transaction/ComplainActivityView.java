package com.syrovan.poclient.aui.viewmodel.activity.transaction;

/**
 * View contract for the complaint screen; it only posts the system dialog event.
 */
public interface ComplainActivityView {

    /**发送系统消息
     */
    void postSystemDialogEvent();

}
