/*
 * Tracks one owner's Rx subscriptions and named event listeners on top of a static BUS map shared
 * by all instances. on creates a subject per listener and records it in both BUS and this
 * instance's mine map, post feeds every subject under a tag, and clear drops only this instance's
 * subjects and subscriptions.
 */
package com.dalvenex.common.baserx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps one owner's subscriptions and event listeners. Events go through one process-wide bus:
 * post on any instance reaches every listener of that name.
 */
public class RxManager {
    /**
     * Tag to every live subject in the process; all access is guarded by synchronizing on this
     * map.
     */
    private static final Map<Object, List<Subject<Object, Object>>> BUS = new HashMap<>();

    /**
     * This instance's own subjects by tag, kept so clear can take exactly these out of BUS.
     */
    private final Map<Object, List<Subject<Object, Object>>> mine = new HashMap<>();
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public <T> void on(String eventName, Action1<T> action1) {
        // Each call gets its own subject, so two listeners on one name are removed independently;
        // the serialized wrapper passes posts from several threads through one at a time.
        Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());
        register(BUS, eventName, subject);
        register(mine, eventName, subject);
        @SuppressWarnings("unchecked")
        Observable<T> observable = (Observable<T>) subject;
        // Delivery moves to the main thread, and an error is only printed.
        mCompositeSubscription.add(observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    public void add(Subscription m) {
        mCompositeSubscription.add(m);
    }

    public void clear() {
        mCompositeSubscription.unsubscribe();
        // Example: two managers listening on "A" leave two subjects under "A" in BUS; clearing one
        // removes only its subject, and the key disappears once the last owner clears.
        synchronized (BUS) {
            for (Map.Entry<Object, List<Subject<Object, Object>>> entry : mine.entrySet()) {
                List<Subject<Object, Object>> all = BUS.get(entry.getKey());
                if (all != null) {
                    all.removeAll(entry.getValue());
                    if (all.isEmpty()) {
                        BUS.remove(entry.getKey());
                    }
                }
            }
        }
        mine.clear();
    }

    public void post(Object tag, Object content) {
        List<Subject<Object, Object>> subjects;
        synchronized (BUS) {
            List<Subject<Object, Object>> all = BUS.get(tag);
            // The subjects are copied under the lock and fed outside it, so a listener that
            // registers or clears meanwhile does not disturb the loop; a tag nobody listens to
            // does nothing.
            subjects = all == null ? new ArrayList<Subject<Object, Object>>() : new ArrayList<>(all);
        }
        for (Subject<Object, Object> subject : subjects) {
            subject.onNext(content);
        }
    }

    private static void register(Map<Object, List<Subject<Object, Object>>> map, Object tag, Subject<Object, Object> subject) {
        // Locks BUS for both maps, so mine is also only changed under that lock.
        synchronized (BUS) {
            List<Subject<Object, Object>> list = map.get(tag);
            if (list == null) {
                list = new ArrayList<>();
                map.put(tag, list);
            }
            list.add(subject);
        }
    }
}
