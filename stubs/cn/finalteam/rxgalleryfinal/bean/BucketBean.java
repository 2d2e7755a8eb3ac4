// Stand-in for the project's RxGalleryFinal fork (cn.finalteam.rxgalleryfinal.bean.BucketBean), not served by Maven Central.
package cn.finalteam.rxgalleryfinal.bean;

/**
 * One album (media store bucket): its id, name, how many images it holds and the path of its
 * cover image.
 */
public class BucketBean {

    private String bucketId;
    private String bucketName;
    private int imageCount;
    private String cover;

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
