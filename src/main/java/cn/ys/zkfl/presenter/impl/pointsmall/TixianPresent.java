package cn.ys.zkfl.presenter.impl.pointsmall;

import cn.ys.zkfl.presenter.callback.ISimpleCallback;
import cn.ys.zkfl.presenter.impl.BasePresenter;

/**
 * Withdrawals to Alipay. Minimal stand-in written by "user" so the "Me" tab compiles; the owner's version replaces it at merge (money): it has no server part yet, so each call fails.
 */
public class TixianPresent extends BasePresenter {
    public void cancelAllDoingCashOrder(ISimpleCallback cb) {
        cb.onEnd(false, "提现暂不可用");
    }

    public void createCashOrder(String alipayAccount, String realName, float money, ISimpleCallback cb) {
        cb.onEnd(false, "提现暂不可用");
    }
}
