/*
 * Supplies one page per photo path, loading each into a zoomable PhotoView through Glide with
 * placeholder and error images. An optional tap listener is attached to each page's view as that
 * page is bound.
 */
package cn.finalteam.rxgalleryfinal.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.rxgalleryfinal.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoDetailAdapter extends BaseSlideAdapter {

  private Context context;

  private final List<String> photos;

  private PhotoViewAttacher.OnPhotoTapListener photoTapListener;

  public PhotoDetailAdapter(Context context, List<String> photos) {
    this.context = context;
    this.photos = photos;
  }

  @Override public View getView(int position, View convertView, ViewGroup container) {
    // A recycled view is reused as it is; only a missing one is inflated, without attaching it to
    // a parent.
    if (convertView == null) {
      convertView = View.inflate(container.getContext(), R.layout.gallery_media_image_preview_item, null);
    }
    PhotoView photoView = (PhotoView) convertView.findViewById(R.id.iv_media_image);

    RequestOptions options = new RequestOptions()
        .error(R.drawable.no_image_homepage)
        .placeholder(R.drawable.loading_img_big);
    // The application context keeps the request independent of the activity. Loading into a reused
    // view replaces its earlier request, so the page shows only its own path.
    Glide.with(context.getApplicationContext())
        .load(photos.get(position))
        .apply(options)
        .into(photoView);

    // The listener is applied only while binding, so it must be set before pages are created; a
    // later setPhotoTapListener call does not reach views that are already bound.
    if (photoTapListener != null) {
      photoView.setOnPhotoTapListener(photoTapListener);
    }

    return convertView;
  }

  @Override public int getCount() {
    // The list must be non-null, and its size is the page count.
    return photos.size();
  }

  public void setPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener photoTapListener) {
    this.photoTapListener = photoTapListener;
  }
}
