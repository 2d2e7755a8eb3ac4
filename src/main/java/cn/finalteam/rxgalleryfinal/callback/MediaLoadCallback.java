/*
 * Receives the results of a media query: the loaded media items through one method and the buckets
 * they belong to through the other.
 */
package cn.finalteam.rxgalleryfinal.callback;

import cn.finalteam.rxgalleryfinal.bean.BucketBean;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import java.util.List;

public interface MediaLoadCallback {

  void onMediaLoaded(List<MediaBean> medias);

  void onBucketLoaded(List<BucketBean> medias);
}
