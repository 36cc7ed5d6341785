/*
 * Builds one OkHttp client and one Retrofit instance when the class loads, and hands out service
 * proxies bound to them, so every service shares the base URL, 10-second connect and read
 * timeouts, fastjson conversion and RxJava call adaptation. Cookies from responses are merged by
 * name into a JSON object kept in SPUtils and replayed on every request. clearCookies empties that
 * object, and because the jar rereads preferences per request, the next call already goes out
 * without cookies.
 */
package cn.ys.zkfl;

import cn.ys.zkfl.commonlib.utils.SPUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Makes the Retrofit services of the app's own server.
 */
public class ServiceManager {
    public static final String BASE_URL = "http://www.zhekoufl.com";

    private static final String KEY_COOKIES = "http_cookies";

    /**
     * Carries the login session: the server's cookies are kept in SPUtils, so they outlive a
     * restart.
     */
    private static final CookieJar COOKIES = new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // Merges rather than replaces: a response updates only the names it sets, and only
            // name and value are kept, dropping expiry, path and domain.
            JSONObject stored = stored();
            for (Cookie c : cookies) {
                stored.put(c.name(), c.value());
            }
            SPUtils.putString(KEY_COOKIES, stored.toJSONString());
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = new ArrayList<>();
            JSONObject stored = stored();
            for (String name : stored.keySet()) {
                // The domain is taken from the request, so every stored cookie goes to whatever
                // host is called; a "sid" saved from one host is rebuilt for the next host.
                cookies.add(new Cookie.Builder().name(name).value(stored.getString(name)).domain(url.host()).build());
            }
            return cookies;
        }
    };

    private static JSONObject stored() {
        JSONObject o = JSONObject.parseObject(SPUtils.getString(KEY_COOKIES, "{}"));
        // An empty object stands in when parsing yields null, so both callers can iterate and put
        // without a check.
        return o == null ? new JSONObject() : o;
    }

    /**
     * Forgets the login session.
     */
    public static void clearCookies() {
        SPUtils.putString(KEY_COOKIES, "{}");
    }

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .cookieJar(COOKIES)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private static final Retrofit RETROFIT = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(CLIENT)
            .addConverterFactory(new Retrofit2ConverterFactory())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();

    /**
     * Each call builds a new proxy on the shared Retrofit; the interface's relative paths resolve
     * against BASE_URL.
     */
    public static <T> T createService(Class<T> service) {
        return RETROFIT.create(service);
    }
}
