/*
 * Plain data holder for one recommendation card, with images, avatars, a bar icon or type image,
 * type, location, title and recommendation ID. Setters store the given references and getters
 * return them unchanged, so lists are shared with the caller. Nothing is validated, and fields
 * left unset stay null, or 0 for barResId.
 */
package com.syrovan.poclient.aui.custom.cardview;

import java.util.List;

public class CardDataItem {
    // 项目/职位图片
    List<Integer> indexList;
    // 头像
    private List<String> avatarUrls;

    public List<String> getAvatarUrls() {
        return avatarUrls;
    }

    public void setAvatarUrls(List<String> avatarUrls) {
        this.avatarUrls = avatarUrls;
    }

    // 框架条
    private int barResId;
    //拼搭 or 职位
    private String type;
    //地址
    private String location;
    // 标题
    private String title;
    // 推荐项目ID
    private String recommendId;

    public List<String> getAvatarIds() {
        return avatarIds;
    }

    public void setAvatarIds(List<String> avatarIds) {
        this.avatarIds = avatarIds;
    }

    // 项目头像ID
    private List<String> avatarIds;

    public List<Integer> getIndexList() {
        return indexList;
    }

    public void setIndexList(List<Integer> indexList) {
        this.indexList = indexList;
    }

    private List<String> identifyList;


    public List<String> getIdentifyList() {
        return identifyList;
    }

    public void setIdentifyList(List<String> identifyList) {
        this.identifyList = identifyList;
    }


    public int getBarResId() {
        return barResId;
    }

    public void setBarResId(int barResId) {
        this.barResId = barResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    // 类型图标地址，不为空时优先于barResId显示
    private String typeImageUrl;

    public String getTypeImageUrl() {
        return typeImageUrl;
    }

    public void setTypeImageUrl(String typeImageUrl) {
        this.typeImageUrl = typeImageUrl;
    }

    /**
     * Includes every field except title and typeImageUrl.
     */
    @Override
    public String toString() {
        // Each list is printed through its own toString, and null fields come out as the text
        // "null".
        return "CardDataItem{" +
                "avatarUrls=" + avatarUrls +
                ", avatarIds=" + avatarIds +
                ", indexList=" + indexList +
                ", identifyList=" + identifyList +
                ", barResId=" + barResId +
                ", type='" + type + '\'' +
                ", location='" + location + '\'' +
                ", recommendId='" + recommendId + '\'' +
                '}';
    }
}
