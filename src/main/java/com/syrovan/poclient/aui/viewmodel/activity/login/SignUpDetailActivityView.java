/*
 * Type for the sign-up detail screen's view; it declares no methods.
 */
package com.syrovan.poclient.aui.viewmodel.activity.login;

public interface SignUpDetailActivityView {

}
