// Stand-in for the project's RxGalleryFinal fork (cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable), not served by Maven Central.
package cn.finalteam.rxgalleryfinal.rxbus;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

/**
 * An observer of one bus event type whose subclasses get each event in onEvent. An exception
 * thrown there is logged and does not end the subscription.
 */
public abstract class RxBusResultDisposable<T> extends DisposableObserver<T> {

    private static final String TAG = "RxBusResultDisposable";

    @Override
    public void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            Log.e(TAG, "onEvent failed", e);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "bus error", e);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onEvent(T t) throws Exception;
}
