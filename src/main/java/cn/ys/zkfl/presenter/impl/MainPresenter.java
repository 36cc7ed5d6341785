package cn.ys.zkfl.presenter.impl;

import android.content.Context;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.httpservice.FqbbHttpService;

import com.alibaba.fastjson.JSONArray;

import rx.schedulers.Schedulers;

/**
 * Data the whole app needs: the rebate rate table of the member levels.
 */
public class MainPresenter extends BasePresenter {

    public MainPresenter(Context context) {
    }

    /**
     * Fills FanManager from r: one {userVipLevel, base, jiacheng} per level.
     */
    public void fetchFxRate() {
        mSubscriptions.add(ServiceManager.createService(FqbbHttpService.class).getFxRate()
                .subscribeOn(Schedulers.io())
                .subscribe(resp -> {
                    if (resp.isSeqlOne()) {
                        for (FanManager.FixFanInfo info : ((JSONArray) JSONArray.toJSON(resp.getR())).toJavaList(FanManager.FixFanInfo.class)) {
                            FanManager.addFanli(info);
                        }
                        FanManager.updateStoreRate();
                    }
                }, e -> {
                }));
    }
}
