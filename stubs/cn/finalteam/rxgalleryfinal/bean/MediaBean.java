// Stand-in for the project's RxGalleryFinal fork (cn.finalteam.rxgalleryfinal.bean.MediaBean), not served by Maven Central.
package cn.finalteam.rxgalleryfinal.bean;

/**
 * One image of the device's media store: its id, file path and, where the media store has one,
 * the path of its small thumbnail. Two beans are equal when they name the same file.
 */
public class MediaBean {

    private long id;
    private String originalPath;
    private String thumbnailSmallPath;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    /** Empty or null when the media store has no thumbnail for the image. */
    public String getThumbnailSmallPath() {
        return thumbnailSmallPath;
    }

    public void setThumbnailSmallPath(String thumbnailSmallPath) {
        this.thumbnailSmallPath = thumbnailSmallPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaBean)) {
            return false;
        }
        String other = ((MediaBean) o).originalPath;
        return originalPath == null ? other == null : originalPath.equals(other);
    }

    @Override
    public int hashCode() {
        return originalPath == null ? 0 : originalPath.hashCode();
    }
}
