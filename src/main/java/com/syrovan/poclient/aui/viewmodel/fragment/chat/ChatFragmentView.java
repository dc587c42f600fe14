/*
 * Empty view contract for the chat fragment; it declares no callbacks.
 */
package com.syrovan.poclient.aui.viewmodel.fragment.chat;

public interface ChatFragmentView {

}
