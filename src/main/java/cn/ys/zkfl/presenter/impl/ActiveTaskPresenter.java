package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reports the user's actions that count toward the active tasks.
 */
public class ActiveTaskPresenter {

    /**
     * action 3 = recommend click, 4 = good detail shown (goodType 2 Taobao, 3 PDD).
     */
    public static void reportActive(int action, String itemId, Integer goodType, Cb cb) {
        ServiceManager.createService(FqbbLocalHttpService.class).reportActive(action, itemId, goodType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> cb.onResult(resp.isSeqlOne(), resp.getR()), e -> cb.onResult(false, null));
    }

    public interface Cb {
        void onResult(boolean isOk, Object data);
    }
}
