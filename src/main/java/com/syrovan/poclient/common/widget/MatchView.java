/*
 * A ViewGroup that holds a list of group members for measuring. With no members it measures like a
 * plain ViewGroup; otherwise it takes its size from measureDimension. It places no children in
 * onLayout.
 */
package com.syrovan.poclient.common.widget;

import android.view.ViewGroup;

import com.syrovan.poclient.model.data.json.GroupMember;

import java.util.List;

public class MatchView extends ViewGroup {

    private List<GroupMember> members;

    /**
     * Only stores the list; no new measure or layout pass is requested here.
     */
    public void setData(List<GroupMember> members){
        this.members = members;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(members == null || members.size() == 0){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }else{
            int width = measureDimension(widthMeasureSpec, true);
            int height = measureDimension(widthMeasureSpec, false);

            setMeasuredDimension(width, height);
        }
    }

    // always measures to zero
    private int measureDimension(int measureSpec, boolean isWidth){
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);
        int result = 0;
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    protected MatchView() {
        super(null);
    }
}
