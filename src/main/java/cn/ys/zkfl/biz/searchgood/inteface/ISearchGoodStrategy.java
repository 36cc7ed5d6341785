package cn.ys.zkfl.biz.searchgood.inteface;

import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.SearchCondition;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * One goods source: builds the request from the condition and maps the reply to items.
 */
public interface ISearchGoodStrategy {
    List<TaoBaoItemVo> getTaobaoItems(SearchCondition condition);

    /**
     * The 2xx body as JSON, or null.
     */
    JSONObject getRemoteResult(HttpUrl httpUrl);
}
