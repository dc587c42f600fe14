/*
 * Empty presenter contract for the chat fragment; it declares no methods.
 */
package com.syrovan.poclient.bpresenter.chat;

public interface ChatFragmentPresenter {
}
