/*
 * A mutable holder for a single media item, read and replaced through its getter and setter; the
 * item starts out null.
 */
package cn.finalteam.rxgalleryfinal.model.holder;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

public class MediaHolder {

  private MediaBean media;

  public MediaBean getMedia() {
    return media;
  }

  public void setMedia(MediaBean media) {
    this.media = media;
  }
}
