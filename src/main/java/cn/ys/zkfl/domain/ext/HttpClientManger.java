/*
 * Provides a lazily created singleton that owns one OkHttpClient. initContext must run first: it
 * stores the Context and builds the client with a 10 MiB disk cache (when a cache directory
 * exists), a 5-second connect, read and write timeout, and CacheInterceptor. Until then
 * getSearchHttpClient returns null. The interceptor reads the stored Context through the holder,
 * so it depends on that same initialization. When the network type reads "disconnect", it rewrites
 * each request to use only the cache.
 */
package cn.ys.zkfl.domain.ext;

import android.content.Context;

import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.okhttp.NetWorkUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClientManger {

    public static HttpClientManger getIntance() {
        return httpClientHolder.INTANCE;
    }

    private static class httpClientHolder {
        private static HttpClientManger INTANCE = new HttpClientManger();

    }

    private OkHttpClient mSearchHttpClient;

    private Context context;

    /**
     * Each call builds and replaces the client, so earlier references keep working with their old
     * configuration. The cache is skipped when getCachePath returns null.
     */
    public void initContext(Context context) {
        this.context = context;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        File baseDir = CommonUtils.getCachePath(context);
        if (baseDir != null) {
            final File cacheDir = new File(baseDir, "HttpResponseCache1");
            // Maximum size 1024 × 1024 × 10 = 10,485,760 bytes, stored under the
            // "HttpResponseCache1" subdirectory.
            final Cache cache = new Cache(cacheDir, 1024 * 1024 * 10);
            builder.cache(cache);
        }
        builder.addInterceptor(new CacheInterceptor());
        mSearchHttpClient = builder.connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
    }

    public OkHttpClient getSearchHttpClient() {
        return mSearchHttpClient;
    }

    static class CacheInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Uses the singleton's context field, so requests made through this interceptor before
            // initContext pass a null Context to getNetworkTypeName.
            String netType = NetWorkUtils.getNetworkTypeName(httpClientHolder.INTANCE.context);
            if (netType.equals("disconnect")) {
                // FORCE_CACHE makes OkHttp answer from cache only; if no usable cached response
                // exists, it returns a 504 response rather than going to the network.
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)  //不去网络直接拿缓存
                        .build();
            }
            return chain.proceed(request);
        }
    }
}
