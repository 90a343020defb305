/*
 * Declares the HTTP call used to download media and builds a Retrofit implementation of it. fetch
 * takes its URL per call through @Url and returns the raw response body, leaving any parsing to
 * the caller.
 */
package com.dorsavo.grabit.data.network;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;

public interface MediaService {

    @GET
    Call<ResponseBody> fetch(@Url String path);

    class MediaServiceBuilder {

        public MediaService build() {
            // Opening a connection and each read may take up to 100 seconds before failing; every
            // build call creates a new client and Retrofit instance.
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                    .connectTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS);

            OkHttpClient okHttpClient = httpClient.build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https:" + "www.media.example")
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            return retrofit.create(MediaService.class);
        }
    }
}
