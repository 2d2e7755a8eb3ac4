// Stand-in for the project's RxGalleryFinal fork (cn.finalteam.rxgalleryfinal.RxGalleryFinal, the picker builder), not served by Maven Central.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.ui.activity.MediaPickerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the image picker: with(context).selected(list).subscribe(observer).openGallery().
 * openGallery starts MediaPickerActivity, which lists the device's images (media store) with the
 * given ones already ticked. When the user taps 完成 the ticked images are posted on the RxBus as an
 * ImageMultipleResultEvent, which the subscribed observer receives on the main thread; leaving the
 * picker any other way posts nothing. The observer is removed from the bus when the picker closes.
 * At most six images can be ticked.
 */
public class RxGalleryFinal {

    /** The callers' photo grids hold six images and cannot show more; they set no limit themselves. */
    private static final int MAX_SIZE = 6;

    private static String imgSaveDir;
    private static RxGalleryFinal pending;

    private final Context context;
    private final List<MediaBean> selected = new ArrayList<>();
    private int optionMode;
    private int optionValue;
    private RxBusResultDisposable<ImageMultipleResultEvent> subscriber;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    /** The folder the gallery saves images into (see ImageSaveUtils). */
    public static void setImgSaveDir(String path) {
        imgSaveDir = path;
    }

    public static String getImgSaveDir() {
        return imgSaveDir;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    /** Images shown as already picked; null means none. */
    public RxGalleryFinal selected(List<MediaBean> list) {
        selected.clear();
        if (list != null) {
            selected.addAll(list);
        }
        return this;
    }

    /**
     * The fork's two-number setting; both callers pass (801, 2). What it chose is not known from the
     * callers, so this stand-in keeps the numbers and its picker does not use them.
     */
    public RxGalleryFinal options(int mode, int value) {
        optionMode = mode;
        optionValue = value;
        return this;
    }

    /** The observer that gets the picked images. */
    public RxGalleryFinal subscribe(RxBusResultDisposable<ImageMultipleResultEvent> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    /** Starts the picker; a picker request still open is closed first. */
    public void openGallery() {
        if (pending != null) {
            pending.close();
        }
        if (subscriber != null) {
            RxBus.getDefault().add(RxBus.getDefault().toObservable(ImageMultipleResultEvent.class)
                    .subscribeWith(subscriber));
        }
        pending = this;
        Intent intent = new Intent(context, MediaPickerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The request the open picker serves, or null. */
    public static RxGalleryFinal getPendingRequest() {
        return pending;
    }

    public List<MediaBean> getSelected() {
        return selected;
    }

    public int getMaxSize() {
        return MAX_SIZE;
    }

    /** Posts the picked images to the subscribed observer. */
    public void deliver(List<MediaBean> picked) {
        RxBus.getDefault().post(new ImageMultipleResultEvent(picked));
    }

    /** Ends the request: its observer leaves the bus. */
    public void close() {
        if (subscriber != null) {
            RxBus.getDefault().remove(subscriber);
        }
        if (pending == this) {
            pending = null;
        }
    }
}
