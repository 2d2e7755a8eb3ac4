// Stand-in for the project's RxGalleryFinal fork (cn.finalteam.rxgalleryfinal.rxbus.RxBus), not served by Maven Central.
package cn.finalteam.rxgalleryfinal.rxbus;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The gallery's event bus: events posted reach, on the posting thread, every observer of their
 * type. It also holds subscriptions (the gallery's and any a caller adds) until they are removed.
 */
public class RxBus {

    private static volatile RxBus defaultInstance;

    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    /** Keeps a subscription until remove is called for it. */
    public void add(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    /** Disposes a subscription and forgets it. */
    public void remove(Disposable disposable) {
        if (disposable != null) {
            disposables.remove(disposable);
        }
    }
}
