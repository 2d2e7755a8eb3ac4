// Stand-in for the project's RxGalleryFinal fork (cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent), not served by Maven Central.
package cn.finalteam.rxgalleryfinal.rxbus.event;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import java.util.List;

/**
 * The images picked in the gallery, in the order they were picked.
 */
public class ImageMultipleResultEvent {

    private final List<MediaBean> result;

    public ImageMultipleResultEvent(List<MediaBean> result) {
        this.result = result;
    }

    public List<MediaBean> getResult() {
        return result;
    }
}
