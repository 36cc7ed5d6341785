/*
 * Each method sends one request through BasePresenter.call and reduces the answer to a small
 * callback: a flag plus a list, tip or message. The notice comes from FqbbHttpService, whose JSON
 * answer is read field by field, while the other calls share one FqbbLocalHttpService instance.
 */
package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.entity.OrderInfo;
import cn.ys.zkfl.domain.httpservice.FqbbHttpService;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.presenter.callback.ISimpleCallback;
import cn.ys.zkfl.view.view.LocalOrderView;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

import rx.functions.Action1;

/**
 * The user's orders on the app's server: the notice, the list, lost-order reports and appeals.
 * Callbacks run on the main thread.
 */
public class LocalOrderPresenter extends BasePresenter {
    private final FqbbLocalHttpService service = ServiceManager.createService(FqbbLocalHttpService.class);

    public LocalOrderPresenter(LocalOrderView view) {
    }

    public void getOrderNotice(IOrderTip cb) {
        // s == 1 marks success and r is the tip text. getIntValue yields 0 for a missing s, which
        // counts as failure.
        call(ServiceManager.createService(FqbbHttpService.class).getOrderNotice(),
                o -> cb.onGetOrderTip(o.getIntValue("s") == 1, o.getString("r")), e -> cb.onGetOrderTip(false, null));
    }

    public void getOrderList(Integer orderType, Integer orderChannel, int pageIndex, int pageSize, IOrderList cb) {
        call(service.getOrderList(orderType, orderChannel, pageIndex, pageSize), resp -> {
            // A missing listObjs is treated like a refused request: ok is false and the list is
            // null.
            JSONArray list = resp.isSeqlOne() ? resp.getRJson().getJSONArray("listObjs") : null;
            cb.onGet(list != null, list == null ? null : list.toJavaList(OrderInfo.class));
        }, e -> cb.onGet(false, null));
    }

    public void reportUserOrder(String orderId, ReportOrderCallback cb) {
        call(service.reportLostOrder(orderId), resp -> cb.onReportCallback(resp.isSeqlOne()),
                e -> cb.onReportCallback(false));
    }

    public void appealOrder(String orderId, ISimpleCallback cb) {
        // m is passed on whether or not s is 1, because the server states the appeal outcome in
        // it; a transport error gives a null message.
        call(service.appealOrder(orderId), resp -> cb.onEnd(resp.isSeqlOne(), resp.getM()), e -> cb.onEnd(false, null));
    }

    public interface IOrderTip {
        void onGetOrderTip(boolean ok, String tipMsg);
    }

    public interface IOrderList {
        void onGet(boolean ok, List<OrderInfo> list);
    }

    public interface ReportOrderCallback {
        void onReportCallback(boolean ok);
    }
}
