package com.syrovan.poclient.model.data.json;

/**
 * 头像.
 */
public class PhotoModel {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
