/*
 * A Glide bitmap transformation that rotates each bitmap by a fixed angle chosen when it is
 * constructed.
 */
package cn.finalteam.rxgalleryfinal.imageloader.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RotateTransformation extends BitmapTransformation {

  /**
   * The angle in degrees that is applied to every bitmap passed to transform.
   */
  private float rotation = 0f;

  public RotateTransformation(Context context, float rotateRotationAngle) {
    super(context);
    rotation = rotateRotationAngle;
  }

  @Override protected Bitmap transform(BitmapPool pool,
      Bitmap toTransform, int outWidth, int outHeight) {
    Matrix matrix = new Matrix();
    matrix.postRotate(rotation);
    // The pool, outWidth and outHeight are not used: the whole source is drawn through the
    // rotation matrix, so a 200x100 input turned by 90 degrees comes out 100x200, and the true
    // flag filters pixels while resampling.
    return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(),
        matrix, true);
  }

  @Override public void updateDiskCacheKey(MessageDigest messageDigest) {

  }
}
