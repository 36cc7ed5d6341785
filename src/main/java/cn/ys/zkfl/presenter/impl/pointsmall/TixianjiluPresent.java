package cn.ys.zkfl.presenter.impl.pointsmall;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.entity.TixianjiluItem;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.presenter.callback.IList;
import cn.ys.zkfl.presenter.impl.BasePresenter;
import cn.ys.zkfl.presenter.impl.UserAwardPresenter;
import cn.ys.zkfl.view.view.pointsmall.TixianjiluView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the user's withdrawals, newest first.
 */
public class TixianjiluPresent extends BasePresenter {
    private static final int PAGE_SIZE = 10;
    private final TixianjiluView view;

    public TixianjiluPresent(TixianjiluView view) {
        this.view = view;
    }

    /**
     * Blocking: call it off the main thread. The callback and the view hear on this thread.
     * status is not sent (all withdrawals are listed).
     */
    public void getTixianOrdersSync(Integer status, Integer page, IList<TixianjiluItem> callback) {
        try {
            HttpResp resp = ServiceManager.createService(FqbbLocalHttpService.class).getCashOrders(page, PAGE_SIZE).execute().body();
            if (resp == null || !resp.isSeqlOne()) {
                String msg = resp == null ? null : resp.getM();
                view.onLoadDataFail(msg);
                callback.onGet(false, null, msg);
                return;
            }
            List<TixianjiluItem> list = new ArrayList<>();
            UserAwardPresenter.parseDuihuanItem(resp.getRJson(), list);
            view.onLoadDataSuccess(page, PAGE_SIZE, page == 1, list, list.size() < PAGE_SIZE);
            callback.onGet(true, list, null);
        } catch (Exception e) {
            view.onLoadDataFail(e.getMessage());
            callback.onGet(false, null, e.getMessage());
        }
    }
}
