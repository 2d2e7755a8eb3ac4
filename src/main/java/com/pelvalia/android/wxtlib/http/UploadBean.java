/*
 * Mutable holder pairing a file with an untyped extra object, a status code and a name, all set
 * through plain accessors.
 */
package com.pelvalia.android.wxtlib.http;

import java.io.File;

/**
 * 一个待上传的文件及其上传状态。
 */
public class UploadBean {

    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_UPLOADING = 1;
    public static final int STATUS_FAILURE = 3;

    private File file;
    /**
     * Opaque payload that the bean only stores and returns.
     */
    private Object obj;
    /**
     * A new bean reports STATUS_UPLOADING until setStatus changes it.
     */
    private int status = STATUS_UPLOADING;
    private String newName;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }
}
