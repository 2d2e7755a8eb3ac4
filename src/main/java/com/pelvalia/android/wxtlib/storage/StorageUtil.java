/*
 * Resolves and creates a category directory under the app's external files directory or, failing
 * that, its internal files directory.
 */
package com.pelvalia.android.wxtlib.storage;

import android.content.Context;

import com.pelvalia.android.wxtlib.app.AppContext;

import java.io.File;

/**
 * 应用私有存储下的目录：外部存储的应用目录（不需要存储权限），不可用时用内部存储。
 */
public class StorageUtil {

    private StorageUtil() {
    }

    /**
     * 返回 &lt;应用目录&gt;/&lt;类别目录&gt;/&lt;subDirectory&gt; 的绝对路径（以 "/" 结尾），目录不存在时创建。
     *
     * @param subDirectory 子目录，如 "cameras/"
     */
    public static String getDirectoryPath(String subDirectory, StorageType type) {
        Context context = AppContext.getContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        // Example: TYPE_IMAGE with "cameras/" gives <root>/image/cameras; a null subDirectory
        // stops at <root>/image.
        File dir = new File(new File(root, type.getDirectoryName()), subDirectory == null ? "" : subDirectory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // getAbsolutePath has no trailing separator, so one is appended.
        return dir.getAbsolutePath() + File.separator;
    }
}
