package com.dorsavo.grabit.data.network;

import e.a.a.i;
import e.c.f_2;
import e.c.x;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;

public interface MediaService {

    @f_2
    Call<ResponseBody> fetch(@x String path);

    class MediaServiceBuilder {

        /**
         * Builds a new OkHttp client and Retrofit instance on every call. Connect and read each
         * allow up to 100 seconds before a stalled request fails.
         */
        public MediaService build2() {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                    .connectTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS);

            OkHttpClient okHttpClient = httpClient.build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https:" + "www.media.example")
                    .client(okHttpClient)
                    .addConverterFactory(e.b.a.a_2.a())
                    .addCallAdapterFactory(i.a())
                    .build();
            return retrofit.create(MediaService.class);
        }
    }
}
