/*
 * Drives the group options screen: creating a group, updating its city, area and bar, and loading
 * the bar list. createGroup and updateGroup share groupCall, and getBarList uses barCall;
 * dismissProgress cancels whichever of the two is set. Both group requests show a progress dialog
 * first. They then merge the reply into the DateModel from UserData, or into a new one if none is
 * cached, before calling the view. The bar list is stored on the PoType object obtained through
 * Treasure and then passed to showPoTypes.
 */
package com.syrovan.poclient.bpresenter.main.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.xutil.ActionCallBackString;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.viewmodel.activity.main.PoOptionActivityView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.json.GroupMember;
import com.syrovan.poclient.model.data.json.GroupModel;
import com.syrovan.poclient.model.data.json.PoTypeBean;
import com.syrovan.poclient.model.data.json.PoTypeInfo;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.preference.PoType;
import com.syrovan.poclient.service.APIService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;


public class PoOptionActivityPresenterImpl extends BasePresenter {

    private PoOptionActivityView view;
    private Context context;

    /**
     * Both createGroup and updateGroup assign groupCall, so it only refers to whichever of the two
     * started last.
     */
    private Call groupCall;
    private Call barCall;

    public PoOptionActivityPresenterImpl(Context context, PoOptionActivityView view){
        this.context = context;
        this.view = view;
    }

    @Override
    public void dismissProgress(){
        super.dismissProgress();
        if(groupCall != null){
            groupCall.cancel();
        }
        if(barCall != null){
            barCall.cancel();
        }
    }

    /**
     * The loading indicator shown here is hidden on every callback path except onSuccess.
     */
    public void createGroup(List<String> userIdList,String provinceId,String province,String cityId,String city,String areaId,String area,String barId){
        showProgress(context,"创建团队中...");
        // The parameters go to APIService.createGroup in this order. The reply is handled entirely
        // in onRawResponse, which hides the dialog before parsing.
        groupCall = APIService.createGroup(context, userIdList, provinceId, province, cityId, city, areaId, area, barId, new ActionCallBackString() {
            @Override
            public void onRawResponse(String json) {
                hideProgress();
                try {
                    JSONObject jsonObject = GJSONUtil.parseJsonObject(json);
                    // On "200" the group and its member list are set on the model, while its
                    // activity values stay as they were. The same group object is then passed to
                    // showOptions.
                    if (jsonObject.getString("code").equals("200")) {
                        DateModel dateModel = UserData.getDateModel();
                        if(dateModel == null){
                            dateModel = new DateModel();
                        }

                        GroupModel groupModel = GJSONUtil.parseObject(jsonObject.getString("group"),GroupModel.class);
                        List<GroupMember> groupMemberList = GJSONUtil.parseArray(jsonObject.getString("groupMemberList"),GroupMember.class);
                        dateModel.setGroup(groupModel);
                        dateModel.setGroupMemberList(groupMemberList);
                        dateModel.setHaveRunningGroup(jsonObject.getBoolean("haveRunningGroup"));
                        dateModel.setIsLeader(jsonObject.getBoolean("isLeader"));


                        ToastUtil.showToast(context, "创建成功！");
                        // Users listed under "inOtherGroupMemberList" are named in a second toast.
                        // For nicknames A and B the loop builds "A,B,", and subSequence drops the
                        // last character to give "A,B". The size check ensures there is at least
                        // one trailing comma to remove.
                        List<UserModel> userList = GJSONUtil.parseArray(jsonObject.getString("inOtherGroupMemberList"), UserModel.class);
                        if (userList != null && userList.size() > 0) {
                            String alertString = "";
                            for (UserModel user : userList) {
                                alertString += user.getNickName();
                                alertString += ",";
                            }
                            ToastUtil.showToast(context, alertString.subSequence(0, alertString.length() - 1) + "已在其他队伍中");
                        }

                        view.showOptions(dateModel, groupModel);

                    } else if (jsonObject.getString("code").equals("900")) {
                        ToastUtil.showToast(context, "创建失败！" + jsonObject.getString("message"));
                    } else if (jsonObject.getString("code").equals("901")) {
                        ToastUtil.showToast(context, "创建失败！" + jsonObject.getString("content"));
                    }
                } catch (JSONException e) {
                    // The dialog was already hidden at the top of onRawResponse, so a parse error
                    // leaves only the stack trace.
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int code,String s) {

            }

            @Override
            public void onFailure(int code, String error) {
                hideProgress();
                ToastUtil.showToast(context, error);
            }

            @Override
            public void onError() {
                hideProgress();
                ToastUtil.showToast(context, R.string.general_toast_error_network);
            }
        });
    }

    /**
     * barId, city and area are final because the callback reads them later. groupName, cityId and
     * areaId are only sent to the server, and the local group keeps just city, area and barId.
     */
    public void updateGroup(String groupName,final String barId,String cityId,final String city,String areaId,final String area){
        showProgress(context,"更新中...");
        Map<String,String> params = new HashMap<>();
        params.put("groupName", groupName);
        params.put("barId", barId);
        params.put("cityId", cityId);
        params.put("city", city);
        params.put("areaId", areaId);
        params.put("area", area);
        groupCall = APIService.updateGroup(context, params, new ActionCallBackString() {
            @Override
            public void onRawResponse(String json) {
                hideProgress();

            }

            // Success is handled here instead of in onRawResponse, so the HTTP-style code decides
            // whether the local group is updated.
            @Override
            public void onSuccess(int code,String json) {
                hideProgress();
                // Only code 200 changes local state; other codes passed to onSuccess return
                // silently after hiding the dialog.
                if (code == 200) {
                    DateModel dateModel = UserData.getDateModel();
                    if(dateModel == null){
                        dateModel = new DateModel();
                    }
                    // A missing DateModel, or a missing group inside it, is created fresh.
                    GroupModel groupModel = dateModel.getGroup();
                    if(groupModel == null){
                        groupModel = new GroupModel();
                    }
                    groupModel.setCity(city);
                    groupModel.setArea(area);
                    // barId must be a decimal integer string such as "12". A non-numeric value
                    // makes parseInt throw before the model is cached or the view is told.
                    groupModel.setBarId(Integer.parseInt(barId));
                    dateModel.setGroup(groupModel);
                    // The changed model is written back through UserData before the toast and the
                    // view update, so later readers of getDateModel see the new city, area and
                    // bar.
                    UserData.cacheDateModel(dateModel);

                    JSONObject jsonObject = GJSONUtil.parseJsonObject(json);
                    // The toast shows the "message" field of the same success body.
                    ToastUtil.showToast(context, jsonObject.getString("message"));

                    view.showInfo(city, area, barId);

                }
            }

            @Override
            public void onFailure(int code, String error) {
                hideProgress();
                ToastUtil.showToast(context, error);
            }

            @Override
            public void onError() {
                hideProgress();
                ToastUtil.showToast(context, R.string.general_toast_error_network);
            }
        });

    }

    /**
     * No progress dialog is shown here, which is why the failure paths only show a toast. The call
     * is kept in barCall so dismissProgress can cancel it.
     */
    public void getBarList(){
        barCall = APIService.searchBar(context, new ActionCallBackString() {
            @Override
            public void onRawResponse(String json) {
                JSONObject jsonObject = GJSONUtil.parseJsonObject(json);
                // The null check means a body that does not parse is ignored, with neither a toast
                // nor a view call.
                if (jsonObject != null && jsonObject.getString("code").equals("200")) {
                    List<PoTypeBean> poTypeList = GJSONUtil.parseArray(jsonObject.getString("barList"), PoTypeBean.class);
                    // A missing or empty barList leaves the stored PoType unchanged and skips
                    // showPoTypes.
                    if (poTypeList != null && poTypeList.size() > 0) {
                        // Treasure.get supplies the PoType object. It receives a new PoTypeInfo
                        // wrapping this list before the view gets the same list.
                        PoType poType = Treasure.get(context, PoType.class);
                        PoTypeInfo poTypeData = new PoTypeInfo();
                        poTypeData.setPoTypeList(poTypeList);
                        poType.setPoTypeInfo(poTypeData);

                        view.showPoTypes(poTypeList);
                    }
                }
            }
            @Override
            public void onSuccess(int code,String s) {
            }
            @Override
            public void onFailure(int code, String error) {
                showToast(context, error);
            }
            @Override
            public void onError() {
                showToast(context,context.getResources().getString(R.string.general_toast_error_network));
            }
        });
    }



}
