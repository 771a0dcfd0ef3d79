// Stand-in for the RxPermissions library (RxJava 1): asks for runtime permissions through Android's own check and request.
package com.tbruyelle.rxpermissions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.AsyncSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissionsStandIn";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits true once when every permission is granted (asking for the missing ones), false otherwise. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new rx.functions.Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return ask(permissions);
            }
        });
    }

    /** For compose(): each upstream event asks for the permissions and emits the answer. */
    public Observable.Transformer<Object, Boolean> ensure(final String... permissions) {
        return new Observable.Transformer<Object, Boolean>() {
            @Override
            public Observable<Boolean> call(Observable<Object> trigger) {
                return trigger.concatMap(new Func1<Object, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Object o) {
                        return ask(permissions);
                    }
                });
            }
        };
    }

    private boolean allGranted(String... permissions) {
        for (String p : permissions) {
            if (activity.checkPermission(p, android.os.Process.myPid(), android.os.Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private Observable<Boolean> ask(String... permissions) {
        // An empty permission list counts as all granted here, so it emits true, whereas
        // RxPermissions throws IllegalArgumentException when no permission is given.
        if (allGranted(permissions) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return Observable.just(true);
        }
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        AsyncSubject<Boolean> answer = AsyncSubject.create();
        fragment.answers.put(fragment.nextCode, answer);
        fragment.requestPermissions(permissions, fragment.nextCode++);
        return answer;
    }

    /** Headless fragment that receives the answer of the system permission request. */
    public static class RequestFragment extends Fragment {
        final java.util.Map<Integer, AsyncSubject<Boolean>> answers = new java.util.HashMap<>();
        int nextCode = 42;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            AsyncSubject<Boolean> answer = answers.remove(requestCode);
            if (answer == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            answer.onNext(granted);
            answer.onCompleted();
        }
    }
}
