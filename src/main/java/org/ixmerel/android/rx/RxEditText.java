/*
 * Turns a TextView's edits into an RxJava Observable of strings. Each subscription adds its own
 * TextWatcher, and that watcher's removal is tied to the subscription's lifetime.
 */
package org.ixmerel.android.rx;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;
import rx.android.schedulers.AndroidSchedulers;

public class RxEditText {

    private RxEditText() {
    }

    /**
     * Emits the whole text after every change. The watcher is added on the main thread, whatever
     * scheduler the chain subscribes on, and removed when the subscriber unsubscribes.
     */
    public static Observable<String> bind(final TextView textView) {
        // Nothing is emitted on subscribe, so the current text is not delivered until the first
        // edit; two subscribers add two separate watchers.
        return Observable.create((Subscriber<? super String> sub) -> {
            final TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Removal may be posted to the main thread when unsubscription happens
                    // elsewhere, so an edit can still reach the watcher in between and must be
                    // dropped.
                    if (!sub.isUnsubscribed())
                        sub.onNext(s.toString());
                }
            };
            textView.addTextChangedListener(watcher);
            sub.add(new MainThreadSubscription() {
                @Override
                protected void onUnsubscribe() {
                    textView.removeTextChangedListener(watcher);
                }
            });
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
