package com.syrovan.poclient.model.data.json;

import java.io.Serializable;

/**
 * 可选的标签 (interest or job) and whether it is picked.
 */
public class PickModel implements Serializable {

    private String title;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
