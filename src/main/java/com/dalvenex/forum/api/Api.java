/*
 * Builds and caches one Retrofit ApiService per base URL from ApiConstants.getHost and per client
 * kind. getDefault uses the shared client, and getWallDefault uses one that adds the wallet
 * Authorization header. Bodies declared as String go out as plain text, and other types go through
 * a lenient Gson.
 */
package com.dalvenex.forum.api;

import com.dalvenex.forum.app.AppApplication;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The ApiService of each host type: Retrofit 2 with RxJava, bodies as plain strings, answers
 * through Gson. The wallet's client sends the wallet token as its Authorization header.
 */
public class Api {
    /**
     * Keyed by base URL followed by "true" or "false" for the wallet client, so one host can have
     * two services.
     */
    private static final Map<String, ApiService> services = new HashMap<>();
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    /**
     * newBuilder shares the base client's timeouts and connection pool; the head is read on every
     * request, so a changed wallet head applies without rebuilding, and the header is left out
     * while it is null.
     */
    private static final OkHttpClient walletClient = client.newBuilder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder request = chain.request().newBuilder();
                    String head = AppApplication.getWalletHead();
                    if (head != null) {
                        request.header("Authorization", head);
                    }
                    return chain.proceed(request.build());
                }
            }).build();
    /**
     * Lenient parsing accepts JSON that strict Gson refuses.
     */
    private static final GsonConverterFactory gson = GsonConverterFactory.create(new GsonBuilder().setLenient().create());

    public static ApiService getDefault(int hostType) {
        return get(hostType, false);
    }

    public static ApiService getWallDefault(int hostType) {
        return get(hostType, true);
    }

    /**
     * Synchronized so two threads cannot build two services for the same key.
     */
    private static synchronized ApiService get(int hostType, boolean wallet) {
        String baseUrl = ApiConstants.getHost(hostType);
        String key = baseUrl + wallet;
        ApiService service = services.get(key);
        if (service == null) {
            // Scalars is added before Gson because Retrofit uses the first converter that accepts
            // a type, so String bodies are sent as plain text.
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(wallet ? walletClient : client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(gson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            services.put(key, service);
        }
        return service;
    }
}
