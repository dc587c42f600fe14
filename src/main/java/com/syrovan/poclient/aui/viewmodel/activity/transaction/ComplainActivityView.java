package com.syrovan.poclient.aui.viewmodel.activity.transaction;

/**
 * View contract for the complaint screen; it is only told when the complaint is sent.
 */
public interface ComplainActivityView {

    /**举报已提交
     */
    void onComplainSent();

}
