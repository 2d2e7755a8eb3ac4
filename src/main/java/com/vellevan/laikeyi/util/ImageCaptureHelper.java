/*
 * Takes photos with the system camera and crops images to a square head picture with uCrop, naming
 * each output file from a random UUID with its dashes removed. takePhoto remembers the file it
 * hands to the camera, so getPhotoFile can return that file when the result comes back. The single
 * eagerly created instance holds this state between the two calls.
 */
package com.vellevan.laikeyi.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;

import com.pelvalia.android.wxtlib.storage.StorageType;
import com.pelvalia.android.wxtlib.storage.StorageUtil;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.UUID;

public class ImageCaptureHelper {


    private static ImageCaptureHelper instance = new ImageCaptureHelper ();

    private File photoFile;

    private ImageCaptureHelper() {
    }

    public static ImageCaptureHelper getInstance() {
        return instance;
    }

    /**
     * replaceAll treats the single hyphen as a regex. The ".jpg" suffix passes through unchanged,
     * giving 32 hex characters plus ".jpg".
     */
    public static String removeDashes(String strUUID) {
        return strUUID.replaceAll ("-", "");
    }


    public static void startCrop(@NonNull Uri uri, Activity activity) {
        // Each call crops into a fresh getHeadFile path. A later getHeadFile call yields a
        // different name, so it cannot be used to locate this crop's output.
        UCrop uCrop = UCrop.of (uri, Uri.fromFile (ImageCaptureHelper.getInstance ().getHeadFile ()))
                .withAspectRatio (1, 1)
                .withMaxResultSize (1000, 1000);
        UCrop.Options options = new UCrop.Options ();
        options.setCompressionFormat (Bitmap.CompressFormat.JPEG);

        // Compression quality, hint for lossy compression formats
        options.setCompressionQuality (100);


        options.setToolbarColor (Color.BLACK);
        options.setStatusBarColor (Color.BLACK);
        // Zero rows and zero columns hide the crop grid lines.
        options.setCropGridColumnCount (0);
        options.setCropGridRowCount (0);
        options.setToolbarTitle ("选取");
        options.setAllowedGestures (UCropActivity.SCALE, UCropActivity.NONE, UCropActivity.SCALE);
        options.setHideBottomControls (true);
        uCrop.withOptions (options);
        uCrop.start (activity);
    }

    public void takePhoto(Activity activity, int requestCode) {
        Intent intent = new Intent (MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = new File (StorageUtil.getDirectoryPath ("cameras/", StorageType.TYPE_IMAGE));
        if (!photoFile.exists ()) {
            photoFile.mkdirs ();
        }
        this.photoFile = new File (photoFile, removeDashes (UUID.randomUUID ().toString () + ".jpg"));
        // The authority must match the FileProvider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile (activity, "com.vellevan.laikeyi.fileprovider", this.photoFile);
        intent.putExtra (MediaStore.EXTRA_OUTPUT, uri);
        // The caller matches requestCode in onActivityResult and then reads the image through
        // getPhotoFile.
        activity.startActivityForResult (intent, requestCode);
    }

    public File getPhotoFile() {
        // Without an earlier takePhoto, this returns a new path where no file exists yet, and its
        // directory is not created.
        if (photoFile == null) {
            File photoFile = new File (StorageUtil.getDirectoryPath ("cameras/", StorageType.TYPE_IMAGE));
            this.photoFile = new File (photoFile, removeDashes (UUID.randomUUID ().toString () + ".jpg"));
        }
        return photoFile;
    }

    public File getHeadFile() {
        File photoFile = new File (StorageUtil.getDirectoryPath ("head/", StorageType.TYPE_IMAGE));
        if (!photoFile.exists ()) {
            photoFile.mkdirs ();
        }
        return new File (photoFile, removeDashes (UUID.randomUUID ().toString () + ".jpg"));
    }
}
