// Stand-in for the Baidu location SDK: delivers the fix set by stub.location.latitude / longitude / type on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings: stub.location.latitude (default 39.9087), stub.location.longitude (default 116.3975),
 * stub.location.type (default 161, a network fix).
 */
public class LocationClient {
    /**
     * Delivers a fixed location read from system properties 300 ms after start, then again every
     * scanSpan ms. Unlike the Baidu SDK, which locates the device, it ignores the context,
     * location mode, coordinate type and address option.
     */
    private static final long FIRST_FIX_DELAY = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = new BDLocation(
                    Double.parseDouble(System.getProperty("stub.location.latitude", "39.9087")),
                    Double.parseDouble(System.getProperty("stub.location.longitude", "116.3975")),
                    Integer.parseInt(System.getProperty("stub.location.type", "161")));
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.postDelayed(deliver, FIRST_FIX_DELAY);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }
}
