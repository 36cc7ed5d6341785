package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.entity.RemoteTbPo;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import com.alibaba.fastjson.JSONArray;

import java.util.List;


/**
 * The user's synced Taobao orders with the state of their rebate tracking.
 */
public class RemoteOrderPresenter extends BasePresenter {

    public void getRemoteOrders(IRemoteOrderList cb) {
        call(ServiceManager.createService(FqbbLocalHttpService.class).getTbTrackOrders(), (HttpResp resp) -> {
            List<RemoteTbPo> list = resp.isSeqlOne() && resp.getR() instanceof JSONArray
                    ? ((JSONArray) resp.getR()).toJavaList(RemoteTbPo.class) : null;
            cb.onGet(list != null, list);
        }, e -> cb.onGet(false, null));
    }

    public interface IRemoteOrderList {
        void onGet(boolean ok, List<RemoteTbPo> list);
    }
}
