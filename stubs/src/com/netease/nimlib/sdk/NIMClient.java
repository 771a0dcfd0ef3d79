// Stand-in for the NetEase IM SDK: hands out its services.
package com.netease.nimlib.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Each service here is a class made once by reflection and cached, unlike the SDK, whose services
 * are interfaces.
 */
public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            try {
                service = type.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException("no IM service " + type.getName(), e);
            }
            services.put(type, service);
        }
        return (T) service;
    }
}
