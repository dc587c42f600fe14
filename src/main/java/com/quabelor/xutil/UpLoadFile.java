package com.quabelor.xutil;

import java.io.File;

/**
 * One file part of a multipart upload: the form field name, the file name sent to the server and
 * the file itself.
 */
public class UpLoadFile {

    private String fileFormName;
    private String fileName;
    private File file;

    public UpLoadFile(String fileFormName, String fileName, File file) {
        this.fileFormName = fileFormName;
        this.fileName = fileName;
        this.file = file;
    }

    public String getFileFormName() {
        return fileFormName;
    }

    public String getFileName() {
        return fileName;
    }

    public File getFile() {
        return file;
    }
}
