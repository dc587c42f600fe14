package com.syrovan.poclient.model.data.json;

import com.alibaba.fastjson.JSON;

/**
 * 最新版本, parsed from "appVersion".
 */
public class AppVersionBean {

    private int version;
    private String url;
    private String content;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
