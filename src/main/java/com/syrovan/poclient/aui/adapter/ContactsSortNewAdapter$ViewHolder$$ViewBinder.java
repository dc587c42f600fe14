/*
 * Fills the view fields of a contacts list row holder from an inflated row. bind looks up each
 * view by its resource id, casts it to the field's type and assigns it, and unbind clears the same
 * seven fields so the holder no longer references the row's views.
 */
package com.syrovan.poclient.aui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrovan.poclient.R;

/**
 * Butter Knife finds this binder through its class name when a ContactsSortNewAdapter.ViewHolder
 * is bound.
 */
public class ContactsSortNewAdapter$ViewHolder$$ViewBinder<T extends ContactsSortNewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The description string names the field in the error raised when the layout lacks the id,
        // so a missing view fails at bind time instead of leaving a null field.
        target.layoutRoot = finder.castView((View) finder.findRequiredView(source, R.id.layoutroot, "field 'layoutRoot'"), R.id.layoutroot, "field 'layoutRoot'");
        target.layoutLetter = finder.castView((View) finder.findRequiredView(source, R.id.layout_letter, "field 'layoutLetter'"), R.id.layout_letter, "field 'layoutLetter'");
        target.tvLetter = finder.castView((View) finder.findRequiredView(source, R.id.tv_letter, "field 'tvLetter'"), R.id.tv_letter, "field 'tvLetter'");
        target.imgHead = finder.castView((View) finder.findRequiredView(source, R.id.iv_head, "field 'imgHead'"), R.id.iv_head, "field 'imgHead'");
        target.imgFade = finder.castView((View) finder.findRequiredView(source, R.id.iv_fade, "field 'imgFade'"), R.id.iv_fade, "field 'imgFade'");
        target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.btn_chat_bubble = finder.castView((View) finder.findRequiredView(source, R.id.btn_chat_bubble, "field 'btn_chat_bubble'"), R.id.btn_chat_bubble, "field 'btn_chat_bubble'");
    }

    @Override
    public void unbind(T target) {
        // Must cover the same fields as bind; any field left out keeps its view after unbinding.
        target.layoutRoot = null;
        target.layoutLetter = null;
        target.tvLetter = null;
        target.imgHead = null;
        target.imgFade = null;
        target.tvName = null;
        target.btn_chat_bubble = null;
    }
}
