/*
 * Builds OkHttp clients and Retrofit instances that share one static SSL socket factory. Both
 * builders read the field when they are called, so setSslSocketFactory must run first for it to
 * take effect. createRetrofit adds Gson conversion, an RxJava call adapter and an interceptor that
 * stamps every request with the app's Accept-Language.
 */
package com.galdarel.zkyutils.download;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.galdarel.zkyutils.BaseApplication;
import com.galdarel.zkyutils.utils.DensityUtils;

import javax.net.ssl.SSLSocketFactory;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

public class RetrofitFactory {

    private static SSLSocketFactory sslSocketFactory;

    public static void setSslSocketFactory(SSLSocketFactory s) {
        sslSocketFactory = s;
    }

    public static OkHttpClient createHttpClient() {
        OkHttpClient client = new OkHttpClient();
        // Unlike createRetrofit, this sets the field on every client, whatever the scheme and even
        // while it is still null.
        client.setSslSocketFactory(sslSocketFactory);

        return client;
    }

    public static Retrofit createRetrofit(String url) {
        OkHttpClient client = new OkHttpClient();
        if (url.startsWith("https") && sslSocketFactory != null) {
            client.setSslSocketFactory(sslSocketFactory);
        }
        // The language is computed again for each request, so a locale change applies to later
        // calls without rebuilding the client.
        client.interceptors().add((Interceptor.Chain chain) -> {
            Request request = chain.request();
            String language = DensityUtils.getAcceptLanguage(BaseApplication.instance);
            // header replaces any Accept-Language the caller already set instead of adding a
            // second one.
            request = request.newBuilder()
                    .header("Accept-Language", language)
                    .method(request.method(), request.body())
                    .build();
            return chain.proceed(request);
        });

        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
    }

}
