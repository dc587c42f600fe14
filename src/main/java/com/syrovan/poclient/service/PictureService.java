/*
 * Builds picture service addresses: a fixed upload address, and per-file picture addresses from a
 * base that can be replaced.
 */
package com.syrovan.poclient.service;

/**
 * 用于图片服务
 */

public class PictureService {
    /**
     * Fixed when the class loads; setBaseUrl does not change it.
     */
    public static final String uploadUrl = "http://www.server.example:8080" + "/app/common/upload";
    private static String baseUrl = "http://www.server.example:8080";

    public static void setBaseUrl(String baseUrl) {
        PictureService.baseUrl = baseUrl;
    }

    public static String getPictureUrl(String fileId) {
        return baseUrl + "/app/common/redirectPicture?fileId=" + fileId + "&style=50p";
    }
}
