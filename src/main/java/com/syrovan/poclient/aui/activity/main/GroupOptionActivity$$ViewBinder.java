/*
 * Wires every view that GroupOptionActivity declares as a field to its layout view, and clears
 * those fields again. bind looks up each view by resource id inside source through the finder,
 * casts it to the field's type and stores it on target. Three of the views, the complete button,
 * the select-type layout and the match button, also get a click listener that passes the clicked
 * view to target.onClick, so one handler tells them apart by id. unbind nulls every field that
 * bind set, so it pairs with an earlier bind on the same target.
 */
package com.syrovan.poclient.aui.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;
import com.syrovan.poclient.common.widget.FixRowGridView;

/**
 * The type bound T extends GroupOptionActivity, so the binder can reach the activity's
 * package-private fields and its onClick method.
 */
public class GroupOptionActivity$$ViewBinder<T extends GroupOptionActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * finder hides what kind of container source is, so the same lookups work for an activity or a
     * view. Each field is set on its own, so the order of the steps does not matter. The single
     * local view is reused for every lookup.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: if the layout has no view with this id, findRequiredView fails,
        // and the quoted field description names the field in its message.
        view = finder.findRequiredView(source, R.id.layout_option, "field 'layoutOption'");
        target.layoutOption = finder.castView(view, R.id.layout_option, "field 'layoutOption'");
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
        target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
        view = finder.findRequiredView(source, R.id.gv_area, "field 'gvArea'");
        target.gvArea = finder.castView(view, R.id.gv_area, "field 'gvArea'");
        view = finder.findRequiredView(source, R.id.layout_type, "field 'LayoutType'");
        target.LayoutType = finder.castView(view, R.id.layout_type, "field 'LayoutType'");
        view = finder.findRequiredView(source, R.id.iv_icon_1, "field 'ivType1'");
        target.ivType1 = finder.castView(view, R.id.iv_icon_1, "field 'ivType1'");
        view = finder.findRequiredView(source, R.id.iv_icon_2, "field 'ivType2'");
        target.ivType2 = finder.castView(view, R.id.iv_icon_2, "field 'ivType2'");
        view = finder.findRequiredView(source, R.id.iv_icon_3, "field 'ivType3'");
        target.ivType3 = finder.castView(view, R.id.iv_icon_3, "field 'ivType3'");
        view = finder.findRequiredView(source, R.id.iv_icon_4, "field 'ivType4'");
        target.ivType4 = finder.castView(view, R.id.iv_icon_4, "field 'ivType4'");
        // The four click areas are declared as plain View on the activity, so the found view is
        // stored directly and needs no cast.
        view = finder.findRequiredView(source, R.id.type_click_area_1, "field 'clickArea1'");
        target.clickArea1 = view;
        view = finder.findRequiredView(source, R.id.type_click_area_2, "field 'clickArea2'");
        target.clickArea2 = view;
        view = finder.findRequiredView(source, R.id.type_click_area_3, "field 'clickArea3'");
        target.clickArea3 = view;
        view = finder.findRequiredView(source, R.id.type_click_area_4, "field 'clickArea4'");
        target.clickArea4 = view;
        view = finder.findRequiredView(source, R.id.tv_type_1, "field 'tvType1'");
        target.tvType1 = finder.castView(view, R.id.tv_type_1, "field 'tvType1'");
        view = finder.findRequiredView(source, R.id.tv_type_2, "field 'tvType2'");
        target.tvType2 = finder.castView(view, R.id.tv_type_2, "field 'tvType2'");
        view = finder.findRequiredView(source, R.id.tv_type_3, "field 'tvType3'");
        target.tvType3 = finder.castView(view, R.id.tv_type_3, "field 'tvType3'");
        view = finder.findRequiredView(source, R.id.tv_type_4, "field 'tvType4'");
        target.tvType4 = finder.castView(view, R.id.tv_type_4, "field 'tvType4'");
        // The description names both the field and the onClick handler, so a failed lookup shows
        // that this id backs the click binding as well.
        view = finder.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
        target.btnComplete = finder.castView(view, R.id.btn_complete, "field 'btnComplete'");
        // DebouncingOnClickListener drops further clicks until its re-enable step, posted to the
        // main thread, has run. A quick double tap on this button therefore reaches target.onClick
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_pick, "field 'layoutPick'");
        target.layoutPick = finder.castView(view, R.id.layout_pick, "field 'layoutPick'");
        view = finder.findRequiredView(source, R.id.layout_select_type, "field 'layoutSelectType' and method 'onClick'");
        target.layoutSelectType = finder.castView(view, R.id.layout_select_type, "field 'layoutSelectType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.lv_contacts, "field 'lvContacts'");
        target.lvContacts = finder.castView(view, R.id.lv_contacts, "field 'lvContacts'");
        view = finder.findRequiredView(source, R.id.btn_match, "field 'btnMatch' and method 'onClick'");
        target.btnMatch = finder.castView(view, R.id.btn_match, "field 'btnMatch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the same fields that bind set, so the activity no longer holds references to its
     * views. The click listeners stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.layoutOption = null;
        target.tvCity = null;
        target.gvArea = null;
        target.LayoutType = null;
        target.ivType1 = null;
        target.ivType2 = null;
        target.ivType3 = null;
        target.ivType4 = null;
        target.clickArea1 = null;
        target.clickArea2 = null;
        target.clickArea3 = null;
        target.clickArea4 = null;
        target.tvType1 = null;
        target.tvType2 = null;
        target.tvType3 = null;
        target.tvType4 = null;
        target.btnComplete = null;
        target.layoutPick = null;
        target.layoutSelectType = null;
        target.tvType = null;
        target.ivIcon = null;
        target.lvContacts = null;
        target.btnMatch = null;
    }
}
