package com.syrovan.poclient.model.data.json;

import java.io.Serializable;

/**
 * 职业 (isSelected: chosen by the user).
 */
public class JobList implements Serializable {

    private int id;
    private String name;
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
