package cn.ys.zkfl.presenter.impl.pointsmall;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.presenter.callback.ISimpleCallback;
import cn.ys.zkfl.presenter.impl.BasePresenter;

import rx.Observable;

/**
 * Withdrawals to Alipay: creates a cash order, cancels the ones in audit.
 */
public class TixianPresent extends BasePresenter {

    public void createCashOrder(String alipayAccount, String realName, float money, ISimpleCallback callback) {
        run(ServiceManager.createService(FqbbLocalHttpService.class)
                .createCashOrder(alipayAccount, realName, String.valueOf(money)), callback);
    }

    public void cancelAllDoingCashOrder(ISimpleCallback callback) {
        run(ServiceManager.createService(FqbbLocalHttpService.class).cancelAllCashOrders(), callback);
    }

    /** Answers on the main thread: the server's message on a refusal, a network tip on an error. */
    private void run(Observable<HttpResp> call, ISimpleCallback callback) {
        call(call, resp -> callback.onEnd(resp.isSeqlOne(), resp.getM()),
                e -> callback.onEnd(false, MyApplication.getContext().getString(R.string.msg_network_error)));
    }
}
