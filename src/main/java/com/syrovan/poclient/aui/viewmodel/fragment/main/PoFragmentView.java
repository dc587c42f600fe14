/*
 * Fragment contract that receives a DateModel to display and a call to show loading progress.
 */
package com.syrovan.poclient.aui.viewmodel.fragment.main;

import com.syrovan.poclient.model.data.json.DateModel;

public interface PoFragmentView {

    /**加载日期信息
     * @param dateModel
     */
    void showDate(DateModel dateModel);

    /**加载进度
     */
    void showLoading();

}
