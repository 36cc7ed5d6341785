package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.GoodBasicInfo;
import cn.ys.zkfl.domain.httpservice.FqbbHttpService;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.presenter.callback.IGoodList;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;


/**
 * Goods detail requests: rebate offers, similar goods and image-text details of one item.
 */
public class SearchPresenterV1 extends BasePresenter {

    /**
     * Calls back once per offer of the good (one per coupon); a failure or no offer calls back
     * once with (false, null).
     */
    public void getDiscountInfoForGd(String itemId, SearchPresenter.GdFanliInfoCallback callback) {
        call(ServiceManager.createService(FqbbLocalHttpService.class).getGoodFanliInfo(itemId), resp -> {
            JSONArray offers = resp.isSeqlOne() ? (JSONArray) JSONArray.toJSON(resp.getR()) : null;
            if (offers == null || offers.isEmpty()) {
                callback.onGetGdFanliInfo(false, null);
                return;
            }
            for (int i = 0; i < offers.size(); i++) {
                callback.onGetGdFanliInfo(true, new DispatchGoods(offers.getJSONObject(i).toJavaObject(GoodBasicInfo.class)));
            }
        }, e -> callback.onGetGdFanliInfo(false, null));
    }

    public void fetchSimilarGoods(String itemId, IGoodList callback) {
        call(ServiceManager.createService(FqbbHttpService.class).getSimilarGoods(itemId), o -> {
            JSONArray list = o.getJSONArray("listObjs");
            List<GoodBasicInfo> goods = list == null ? null : list.toJavaList(GoodBasicInfo.class);
            callback.onGet(goods != null, goods, itemId);
        }, e -> callback.onGet(false, null, itemId));
    }

    public void fetchGoodPics(String itemId, GoodPicCallback callback) {
        call(ServiceManager.createService(FqbbLocalHttpService.class).getGoodPics(itemId),
                resp -> callback.onGet(resp.isSeqlOne(), resp.isSeqlOne() ? resp.getRJson() : null),
                e -> callback.onGet(false, null));
    }

    public interface GoodPicCallback {
        void onGet(boolean ok, JSONObject data);
    }
}
