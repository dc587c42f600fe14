/*
 * Main screen view contract: show a generic error or a titled alert.
 */
package com.syrovan.poclient.aui.viewmodel.activity.main;

public interface MainActivityView {

    void showError();

    void showAlert(String title, String content);

}
