package cn.ys.zkfl.presenter.impl.pointsmall;

import cn.ys.zkfl.domain.entity.TixianjiluItem;
import cn.ys.zkfl.presenter.callback.IList;
import cn.ys.zkfl.presenter.impl.BasePresenter;
import cn.ys.zkfl.view.view.pointsmall.TixianjiluView;

/**
 * Pages of past withdrawals. Minimal stand-in written by "user" so the "Me" tab compiles; the owner's version replaces it at merge (money): it has no server part yet, so each call fails.
 */
public class TixianjiluPresent extends BasePresenter {
    public TixianjiluPresent(TixianjiluView view) {
    }

    public void getTixianOrdersSync(Object filter, Integer page, IList<TixianjiluItem> cb) {
        cb.onGet(false, null, "暂无提现记录");
    }
}
