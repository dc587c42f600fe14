package com.syrovan.poclient.model.data.json;

import java.util.List;

/**
 * 活动类型列表, kept in PoType.
 */
public class PoTypeInfo {

    private List<PoTypeBean> poTypeList;

    public List<PoTypeBean> getPoTypeList() {
        return poTypeList;
    }

    public void setPoTypeList(List<PoTypeBean> poTypeList) {
        this.poTypeList = poTypeList;
    }
}
