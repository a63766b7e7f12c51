package com.ellarel.android.domain.restApis;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds and holds the shared Retrofit instance.
 */

public class ApiClient {

    /**
     * Created on first call to getClient and reused for every later call.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {

        if (retrofit == null) {

            // Read, write and connect each wait up to one minute before the call fails.
            OkHttpClient okHttpClient = new OkHttpClient.Builder().readTimeout(1, TimeUnit.MINUTES).
                    writeTimeout(1, TimeUnit.MINUTES)
                    .connectTimeout(1, TimeUnit.MINUTES).build();

            // Relative paths in ApiInterface resolve against this base URL, so it keeps its
            // trailing slash. The api.base.url property points it at another server.
            // Callbacks are delivered on the Android main thread.
            retrofit = new Retrofit.Builder().baseUrl(System.getProperty("api.base.url", "https://crm.example/mobileapp/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient) //required if you want to set timeout
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
