package com.syrovan.poclient.common.EventBus;

import android.widget.ImageView;

/**
 * 点了卡片上的头像：打开该成员的资料页，imageView 与 imageIndex 用于进入动画
 */
public class EnterProfileDetailEvent {
    private String userId;
    private ImageView imageView;
    private int imageIndex;

    public EnterProfileDetailEvent(String userId, ImageView imageView, int imageIndex) {
        this.userId = userId;
        this.imageView = imageView;
        this.imageIndex = imageIndex;
    }

    public String getUserId() {
        return userId;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getImageIndex() {
        return imageIndex;
    }
}
