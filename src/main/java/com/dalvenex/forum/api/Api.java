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
    private static final Map<String, ApiService> services = new HashMap<>();

    public static ApiService getDefault(int hostType) {
        return get(hostType, false);
    }

    public static ApiService getWallDefault(int hostType) {
        return get(hostType, true);
    }

    private static synchronized ApiService get(int hostType, boolean wallet) {
        String baseUrl = ApiConstants.getHost(hostType);
        String key = baseUrl + wallet;
        ApiService service = services.get(key);
        if (service == null) {
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS);
            if (wallet) {
                client.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder request = chain.request().newBuilder();
                        String head = AppApplication.getWalletHead();
                        if (head != null) {
                            request.header("Authorization", head);
                        }
                        return chain.proceed(request.build());
                    }
                });
            }
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client.build())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            services.put(key, service);
        }
        return service;
    }
}
