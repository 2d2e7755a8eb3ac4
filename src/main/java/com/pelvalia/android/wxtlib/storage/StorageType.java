/*
 * Storage categories, each naming its subdirectory with a trailing "/".
 */
package com.pelvalia.android.wxtlib.storage;

/**
 * 应用存储目录的类别，每类一个子目录。
 */
public enum StorageType {
    /** 图片（拍照、头像） */
    TYPE_IMAGE("image/"),
    /** 临时文件 */
    TYPE_TEMP("temp/");

    /**
     * StorageUtil joins this name under the app storage root.
     */
    private final String directoryName;

    StorageType(String directoryName) {
        this.directoryName = directoryName;
    }

    public String getDirectoryName() {
        return directoryName;
    }
}
