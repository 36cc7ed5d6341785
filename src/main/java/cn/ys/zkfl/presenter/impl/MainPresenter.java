package cn.ys.zkfl.presenter.impl;

import android.content.Context;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.httpservice.FqbbHttpService;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import rx.schedulers.Schedulers;

/**
 * Fills FanManager's rate table from the server.
 */
public class MainPresenter extends BasePresenter {

    public MainPresenter(Context context) {
    }

    /**
     * r: one {userVipLevel, base, jiacheng} per member level.
     */
    public void fetchFxRate() {
        mSubscriptions.add(ServiceManager.createService(FqbbHttpService.class).getFxRate()
                .subscribeOn(Schedulers.io())
                .subscribe(r -> {
                    if (!r.isSeqlOne()) return;
                    for (Object o : (List<?>) r.getR()) {
                        FanManager.addFanli(((JSONObject) o).toJavaObject(FanManager.FixFanInfo.class));
                    }
                    FanManager.updateStoreRate();
                }, e -> {
                }));
    }
}
