// Stand-in for the project's RxGalleryFinal fork (cn.finalteam.rxgalleryfinal.bean.BucketBean), not served by Maven Central.
package cn.finalteam.rxgalleryfinal.bean;

/**
 * One album (media store bucket), the element type of MediaLoadCallback.onBucketLoaded; no app
 * line reads its members.
 */
public class BucketBean {
}
