/*
 * Holds the request and paging support shared by the search strategies. Subclasses build an
 * HttpUrl and pass it to getRemoteResult, which makes a blocking GET request on a lazily obtained
 * client and returns the body parsed as a fastjson object, or null on any failure. PagedData pairs
 * a result list with a paging key for the paged strategies, and getTbUrl builds an item page URL
 * from an id.
 */
package cn.ys.zkfl.biz.searchgood;

import android.text.TextUtils;
import android.util.Log;

import cn.ys.zkfl.biz.searchgood.inteface.ISearchGoodStrategy;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.HttpClientManger;
import cn.ys.zkfl.domain.ext.SearchCondition;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class CommonSearchStrategy implements ISearchGoodStrategy {


    /**
     * Created on the first getRemoteResult call from HttpClientManger's search client, then reused
     * by this strategy instance.
     */
    protected OkHttpClient okHttpClient;

    @Override
    public abstract List<TaoBaoItemVo> getTaobaoItems(SearchCondition condition);

    @Override
    public JSONObject getRemoteResult(HttpUrl httpUrl) {

        if (okHttpClient == null) {
            okHttpClient = HttpClientManger.getIntance().getSearchHttpClient();
        }

        Request request = new Request.Builder()
                .url(httpUrl)
                .build();

        Log.i("CommonSearchStrategy", "httpUrl =" + httpUrl.toString());

        // execute() is synchronous and blocks the calling thread until the response arrives or
        // fails.
        try {
            Response response = okHttpClient.newCall(request).execute();
            // Only a successful status code is parsed. The body is read in full, and a body that
            // is not valid JSON throws, which the catch turns into null.
            if (response.isSuccessful()) {
                String ret = response.body().string();
                return JSONObject.parseObject(ret);
            }
            // A response with an unsuccessful status is closed here, and the method falls through
            // to return null.
            response.close();
        } catch (Exception e) {
            Log.e("CommonSearchStrategy", "search failed", e);
            return null;
        }
        return null;
    }


    /**
     * Returns an empty string for a null or empty id; otherwise the id goes into the item page URL
     * as its "id" query value.
     */
    protected String getTbUrl(String itemId) {
        if (TextUtils.isEmpty(itemId)) {
            return "";
        }

        StringBuffer str = new StringBuffer();

        str.append("https://").append("item.taobao.com").append("/item.htm?id=" + itemId);

        return str.toString();
    }


    /**
     * Pairs one page of results with the key that locates it. The ranking strategies use an
     * Integer holding the server's "currentPage", and that key is 0 when the field is absent.
     */
    public static class PagedData<T, G> {
        List<T> list;

        G pagedKey;

        public PagedData(List<T> list, G pagedKey) {
            this.list = list;
            this.pagedKey = pagedKey;
        }

        public List<T> getList() {
            return list;
        }

        public void setList(List<T> list) {
            this.list = list;
        }

        public G getPagedKey() {
            return pagedKey;
        }

        public void setPagedKey(G pagedKey) {
            this.pagedKey = pagedKey;
        }
    }

}
