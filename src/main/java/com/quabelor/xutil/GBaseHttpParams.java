/*
 * Holds the data for one request: url, params, headers, an optional FormBody and file-upload data.
 * File parts are collected in the nested FileBuilder, whose fields are static and so shared by
 * every FileBuilder. The usual order is reset(), then addParams/addFile, then applyFileBuilder
 * here. The three file lists are parallel: index i in each describes the same file.
 */
package com.quabelor.xutil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

public class GBaseHttpParams {

    private String url;
    /**
     * Package-private, so same-package code can read this map directly as well as through
     * getParams.
     */
    Map<String, String> params = new HashMap<>();//参数
    Map<String, String> headers = new HashMap<>();//头部
    Map<String, String> fileParams;//上传文件时的参数
    FormBody formBody;
    private ArrayList<String> fileNames;
    private ArrayList<String> fileFormNames;
    private ArrayList<File> files;

    public GBaseHttpParams() {
        fileParams = new HashMap<>();
        fileNames = new ArrayList<>();
        fileFormNames = new ArrayList<>();
        files = new ArrayList<>();
    }

    public GBaseHttpParams(String url) {
        this.url = url;
        fileParams = new HashMap<>();
        fileNames = new ArrayList<>();
        fileFormNames = new ArrayList<>();
        files = new ArrayList<>();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getFileParams() {
        return fileParams;
    }

    public ArrayList<String> getFileNames() {
        return fileNames;
    }

    public ArrayList<String> getFileFormNames() {
        return fileFormNames;
    }

    public ArrayList<File> getFiles() {
        return files;
    }

    public void addParams(Map<String, String> params) {
        this.params.putAll(params);
    }

    /**
     * addHeaders and addHeaderMap both merge into the current headers, so an existing key takes
     * the new value.
     */
    public void addHeaders(Map<String, String> headers) {
        this.headers.putAll(headers);
    }

    public void addHeaderMap(Map<String, String> headers) {
        this.headers.putAll(headers);
    }

    /**
     * Stores a copy, so later changes to the caller's map do not show here.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = new HashMap<>(headers);
    }

    /**
     * For GET requests: the params go into the query string.
     */
    public void setQueryParams(Map<String, String> params) {
        // setQueryParams and setBodyParams both replace the same params map, so whichever runs
        // last wins.
        this.params = new HashMap<>(params);
    }

    /**
     * For POST requests: the params become the url-encoded form body (unless a FormBody is set).
     */
    public void setBodyParams(Map<String, String> params) {
        this.params = new HashMap<>(params);
    }

    public void setFormBody(FormBody formBody) {
        this.formBody = formBody;
    }

    public FormBody getFormBody() {
        return formBody;
    }

    /**
     * Params are merged, and builder values win on duplicate keys. The three lists are taken by
     * reference and replace any earlier ones, so a second call drops the first builder's files. If
     * files are added again without reset(), they appear in this object too. Example: reset,
     * addFile A, apply; then addFile B, and this object's files holds A and B.
     */
    public void applyFileBuilder(FileBuilder fileBuilder) {

        fileParams.putAll(fileBuilder.getParams());
        fileNames = fileBuilder.getFileNames();
        fileFormNames = fileBuilder.getFileFormNames();
        files = fileBuilder.getFiles();
    }


    /**
     * All collections are static, so separate FileBuilder objects read and write the same lists
     * and map.
     */
    public static class FileBuilder {

        public static FileBuilder instance = null;

        private static Map<String, String> params;
        private static ArrayList<String> fileNames;
        private static ArrayList<String> fileFormNames;
        private static ArrayList<File> files;

        public FileBuilder() {
        }

        /**
         * Creates the shared instance lazily under a class lock, with a second null check in case
         * another thread created it first.
         */
        public FileBuilder getInstance() {
            if (instance == null) {
                synchronized (GBaseHttpParams.class) {
                    if (instance == null) {
                        instance = new FileBuilder();
                    }
                }
            }
            return instance;
        }

        /**
         * Must run before addParams or addFile, because the static collections stay null until
         * then. Returns this builder.
         */
        public FileBuilder reset() {

            fileNames = new ArrayList<>();
            fileFormNames = new ArrayList<>();
            files = new ArrayList<>();
            // Fresh collections mean lists already handed to a GBaseHttpParams are left as they
            // were.
            params = new HashMap<>();

            return this;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public FileBuilder addParams(Map<String, String> params) {

            this.params.putAll(params);
            return this;
        }


        /**
         * Appends one entry to each list, keeping their indices aligned.
         */
        public FileBuilder addFile(UpLoadFile uploadFile) {

            fileNames.add(uploadFile.getFileName());
            fileFormNames.add(uploadFile.getFileFormName());
            files.add(uploadFile.getFile());

            return this;
        }

        /**
         * Returns the same builder; nothing is copied or checked.
         */
        public FileBuilder build() {

            return this;
        }


        public ArrayList<String> getFileNames() {
            return fileNames;
        }

        public ArrayList<String> getFileFormNames() {
            return fileFormNames;
        }

        public ArrayList<File> getFiles() {
            return files;
        }
    }


}
