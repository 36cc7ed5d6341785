package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.entity.RemoteTbPo;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The user's synced Taobao orders with the state of their rebate tracking.
 */
public class RemoteOrderPresenter extends BasePresenter {

    public void getRemoteOrders(IRemoteOrderList cb) {
        mSubscriptions.add(ServiceManager.createService(FqbbLocalHttpService.class).getTbTrackOrders()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((HttpResp resp) -> {
                    List<RemoteTbPo> list = resp.isSeqlOne() && resp.getR() instanceof JSONArray
                            ? ((JSONArray) resp.getR()).toJavaList(RemoteTbPo.class) : null;
                    cb.onGet(list != null, list);
                }, e -> cb.onGet(false, null)));
    }

    public interface IRemoteOrderList {
        void onGet(boolean ok, List<RemoteTbPo> list);
    }
}
