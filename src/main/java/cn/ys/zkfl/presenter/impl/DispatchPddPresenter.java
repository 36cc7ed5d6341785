package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import com.alibaba.fastjson.JSONObject;


/**
 * PDD goods detail: rebate rate, price, promotion page and WeChat URL of a PDD good.
 */
public class DispatchPddPresenter extends BasePresenter {

    public void getDetailById(String pddId, IDetailCallback callback) {
        call(ServiceManager.createService(FqbbLocalHttpService.class).getPddDetail(pddId), resp -> {
            JSONObject r = resp.isSeqlOne() ? resp.getRJson() : new JSONObject();
            callback.onGet(resp.isSeqlOne(), r.getString("fan"), r.getString("price"), r.getString("url"), r.getString("wchatUrl"));
                }, e -> callback.onGet(false, null, null, null, null));
    }

    public interface IDetailCallback {
        /**
         * fan is the rebate rate in percent, price in yuan; url carries the cpsSign parameter.
         */
        void onGet(boolean succ, String fan, String price, String url, String wchatUrl);
    }
}
