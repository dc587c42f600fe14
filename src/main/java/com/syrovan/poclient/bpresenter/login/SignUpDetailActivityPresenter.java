/*
 * Contract with one callback that receives the selected items as a string list.
 */
package com.syrovan.poclient.bpresenter.login;

import java.util.ArrayList;

/**
 * Presenter 接口
 *
 */
public interface SignUpDetailActivityPresenter {


    void onItemsSelected(ArrayList<String> path);
}
