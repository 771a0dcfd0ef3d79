/*
 * Checks how RxHelper.handleResult and RxSubscriber handle server answers and HTTP errors, and how
 * RxManager's named events travel. Every outcome is written to the shared list got as a "data:" or
 * "error:" string. subscribe blocks until its own entry appears, so later assertions can read the
 * entries by index in call order.
 */
package com.dalvenex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvenex.common.basebean.BaseRespose;
import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxManager;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.testsupport.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;
import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class RxTest {
    private final List<String> got = new ArrayList<>();

    private <T> void subscribe(Observable<BaseRespose<T>> answer) {
        // The size before subscribing lets the wait finish only on this subscription's own entry.
        // If neither callback ever fires, Looper.waitFor fails the test after its 15-second limit.
        final int before = got.size();
        answer.compose(RxHelper.<T>handleResult()).subscribe(new RxSubscriber<T>(RuntimeEnvironment.getApplication(), false) {
            @Override
            protected void _onNext(T t) {
                got.add("data:" + t);
            }

            @Override
            protected void _onError(String message) {
                got.add("error:" + message);
            }
        });
        Looper.waitFor(() -> got.size() > before);
    }

    private static BaseRespose<String> answer(String errcode, String errmsg, String data) {
        BaseRespose<String> r = new BaseRespose<>();
        r.errcode = errcode;
        r.errmsg = errmsg;
        r.data = data;
        return r;
    }

    @Test
    public void handleResultGivesDataOrTheServersMessage() {
        // Each call waits for its own entry, so an errcode of "0" is expected to pass data
        // through, and "1" to arrive as an error carrying errmsg.
        subscribe(Observable.just(answer("0", "ok", "帖子")));
        subscribe(Observable.just(answer("1", "请选择安全提问以及填写正确的答案", null)));
        assertEquals("data:帖子", got.get(0));
        assertEquals("error:请选择安全提问以及填写正确的答案", got.get(1));
    }

    @Test
    public void http401ReachesTheScreenAs401() {
        // An HTTP 401 answer with an empty body; the subscriber is expected to report just "401".
        Response<Object> unauthorized = Response.error(401, ResponseBody.create(MediaType.parse("text/plain"), ""));
        subscribe(Observable.<BaseRespose<String>>error(new HttpException(unauthorized)));
        assertEquals("error:401", got.get(0));
    }

    @Test
    public void eventsCrossInstancesUntilCleared() {
        RxManager listener = new RxManager();
        listener.on("LOGIN", new Action1<Object>() {
            @Override
            public void call(Object o) {
                got.add(String.valueOf(o));
            }
        });
        // Posting from separate RxManager instances checks that listeners hear events from other
        // instances. The LOGIN_OUT event has no listener, so exactly one entry is awaited.
        new RxManager().post("LOGIN", "小明");
        new RxManager().post("LOGIN_OUT", "ignored");
        Looper.waitFor(() -> got.size() == 1);
        assertEquals("小明", got.get(0));

        listener.clear();
        new RxManager().post("LOGIN", "again");
        // Runs any pending delivery, so the list would grow if the cleared listener still received
        // events.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, got.size());
        assertTrue(got.contains("小明"));
    }
}
