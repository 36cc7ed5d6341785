package cn.ys.zkfl.presenter.impl;

import android.content.Context;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.ext.AliManger;

import com.alibaba.fastjson.JSONObject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class SearchPresenter {

    public SearchPresenter(Context context) {
    }

    /**
     * Caches the affiliate ids (pid, app key, ad zone) that the Taobao pages are opened with.
     */
    public void fetchADZoneInfo() {
        ServiceManager.createService(FqbbLocalHttpService.class).getADZoneInfo()
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<HttpResp>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(HttpResp resp) {
                        if (!resp.isSeqlOne()) {
                            return;
                        }
                        JSONObject r = resp.getRJson();
                        AliManger.getIntance().bindPid(r.getString("pid"));
                        AliManger.getIntance().bindTaokeAppKey(r.getString("appKey"));
                        AliManger.getIntance().bindADZoneId(r.getLongValue("adzoneId"));
                    }
                });
    }

    public interface GdFanliInfoCallback {
        void onGetGdFanliInfo(boolean ok, DispatchGoods good);
    }
}
