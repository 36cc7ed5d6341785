/*
 * Lets the user pick one of their orders, from either of two mall tabs, so an award card can be
 * applied to it; the hosting dialog's buttons call onPositiveClicked and onNegativeClicked.
 * initData builds one adapter per tab, and initView needs them to attach the current tab's adapter
 * and start paging. Each paging pipeline gets its source from one shared factory, which keeps one
 * source per tab in ds and dsPdd; loads go through the presenter with checkedMallType. Tapping an
 * order stores its id in mTargetId, and the positive button sends mCardId and that id to the
 * presenter. A static order count is refreshed on a background thread under a shared lock, and
 * each initial load also overwrites it.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.paging.DataSource;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PageKeyedDataSource;
import android.arch.paging.PagedList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.commonlib.utils.ScreenUtils;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.OrderInfo;
import cn.ys.zkfl.presenter.impl.UserAwardPresenter;
import cn.ys.zkfl.view.activity.BaseActivity;
import cn.ys.zkfl.view.adapter.OrderSelectionAdapter;
import cn.ys.zkfl.view.flagment.BaseInnerFragment;
import cn.ys.zkfl.view.flagment.dialog.BaseDialogFragment;
import cn.ys.zkfl.view.flagment.dialog.NoticeDialogFragment;
import cn.ys.zkfl.view.listener.ItemListener;

import com.didiglobal.booster.instrument.ShadowThread;

import java.util.ArrayList;
import java.util.List;

public class JiachengOrderSelectionFragment extends BaseInnerFragment implements IListSelection {

    @Bind(R.id.rbtnTb)
    RadioButton rbtnTb;
    @Bind(R.id.rbtnPdd)
    RadioButton rbtnPdd;
    @Bind(R.id.rgTabs)
    RadioGroup rgTabs;
    @Bind(R.id.rvOrder)
    RecyclerView rvOrder;
    @Bind(R.id.tvEmpty)
    TextView tvEmpty;
    /**
     * Adapter for mall type 4. Each adapter only receives lists from pipelines built while its own
     * tab was checked.
     */
    OrderSelectionAdapter mAdapter;
    OrderSelectionAdapter mPddAdapter;
    UserAwardPresenter userAwardPresenter;
    // 4: Taobao tab, 5: Pinduoduo tab
    private int checkedMallType = 4;
    /**
     * One factory serves both tabs; checkedMallType, read when paging asks for a source, decides
     * which source it returns.
     */
    DataSourceFactory dsf = new DataSourceFactory();
    /**
     * Built on the first initPaging call and reused until onDestroy clears it, so while it exists
     * later pageSize arguments have no effect.
     */
    PagedList.Config config;
    /**
     * Holds only the latest pipeline; observers added for earlier pipelines keep running.
     */
    LiveData liveData;
    /**
     * Current source for each tab, set by the factory. Null means that tab has not built a
     * pipeline yet, which makes the tab handler call initPaging.
     */
    GoodPageGoodDataSource ds, dsPdd;
    /**
     * Must be set through setCardId before the positive button is pressed; while it is null,
     * onPositiveClicked does nothing.
     */
    private String mCardId;
    /**
     * Id of the last tapped order in either tab. A tab switch does not clear it, so an order
     * tapped on one tab stays selected after switching.
     */
    private String mTargetId;
    /**
     * Shared by all instances and guarded by lock. updateDataFlag only fetches again while this is
     * below 3.
     */
    private static int dataSize = 0;
    private static final Object lock = new Object();
    /**
     * Set by the background thread: true when the last count it saw was above zero.
     */
    static boolean isDataAvailable = false;

    /**
     * Every call starts a background count, so the static flag can still hold its old value when
     * the fragment is returned.
     */
    public static JiachengOrderSelectionFragment newInstance() {
        Bundle args = new Bundle();
        JiachengOrderSelectionFragment fragment = new JiachengOrderSelectionFragment();
        fragment.setArguments(args);
        updateDataFlag();
        return fragment;
    }

    /**
     * The fetch runs off the main thread with no mall type, page 1 and size 99, so the count is at
     * most one such page. For example, from 0 a fetch of 5 orders sets the count to 5 and the flag
     * to true, and later calls skip the fetch. Any exception, including a null result, leaves both
     * values unchanged.
     */
    private static void updateDataFlag() {
        ShadowThread.newThread(() -> {
            synchronized (lock) {
                try {
                    if (dataSize < 3) {
                        dataSize = new UserAwardPresenter().fetchJiachengOrders(null, 1, 99).size();
                    }
                    isDataAvailable = dataSize > 0;
                } catch (Exception e) {
                }
            }
        }, "\u200bcn.ys.zkfl.view.flagment.usercenter.JiachengOrderSelectionFragment").start();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.frag_jiacheng_orders;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        // Sets the list height to the screen width.
        rvOrder.getLayoutParams().height = ScreenUtils.getWidthPixels(getContext());
        // Attaches the adapter for the remembered tab before paging starts, so the first pipeline
        // feeds the list on screen.
        if (checkedMallType == 4) {
            rvOrder.setAdapter(mAdapter);
        } else {
            rvOrder.setAdapter(mPddAdapter);
        }
        tvEmpty.setVisibility(View.GONE);
        // With page size 10, the config below uses 10 items for the first load and a prefetch
        // distance of 10 >> 1 = 5.
        initPaging(10);
    }

    @Override
    protected void initData() {
        mAdapter = new OrderSelectionAdapter();
        mPddAdapter = new OrderSelectionAdapter();
        userAwardPresenter = new UserAwardPresenter();
        // Tapping an item keeps its id as a string, so id 42 is stored as "42"; only the latest
        // tap is kept.
        mAdapter.setItemListener((ItemListener<OrderInfo>) (position, item) -> mTargetId = String.valueOf(item.getId()));
        mPddAdapter.setItemListener((ItemListener<OrderInfo>) (position, item) -> mTargetId = String.valueOf(item.getId()));
        // With both sources cleared, the first visit to each tab builds a new pipeline.
        ds = null;
        dsPdd = null;
    }

    public JiachengOrderSelectionFragment setCardId(String cardId) {
        this.mCardId = cardId;
        return this;
    }

    @OnCheckedChanged(value = {
            R.id.rbtnPdd, R.id.rbtnTb
    })
    public void onTabCheckedChange(RadioButton v, boolean isChecked) {
        // The unchecked button reports too; only the newly checked one acts.
        if (!isChecked) {
            return;
        }
        switch (v.getId()) {
            case R.id.rbtnTb:
                // Must be set before initPaging or invalidate, because the factory and both load
                // methods read it.
                checkedMallType = 4;
                rvOrder.setAdapter(mAdapter);
                if (ds == null) {
                    tvEmpty.setVisibility(View.GONE);
                    initPaging(10);
                } else {
                    // Invalidating makes this tab's pipeline ask the factory again; it gets a
                    // fresh source for type 4 and reloads from page 1.
                    ds.invalidate();
                    // This counts the items the adapter holds right now; the boundary callbacks
                    // set the label again once the reload delivers.
                    if (mAdapter.getItemCount() == 0) {
                        tvEmpty.setVisibility(View.VISIBLE);
                    } else {
                        tvEmpty.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.rbtnPdd:
                checkedMallType = 5;
                rvOrder.setAdapter(mPddAdapter);
                if (dsPdd == null) {
                    tvEmpty.setVisibility(View.GONE);
                    initPaging(10);
                } else {
                    dsPdd.invalidate();
                    if (mPddAdapter.getItemCount() == 0) {
                        tvEmpty.setVisibility(View.VISIBLE);
                    } else {
                        tvEmpty.setVisibility(View.GONE);
                    }
                }
                break;
        }

    }

    private void initPaging(int pageSize) {
        if (config == null) {
            config = new PagedList.Config.Builder().setPageSize(pageSize)
                    .setEnablePlaceholders(false).setInitialLoadSizeHint(pageSize)
                    .setPrefetchDistance(pageSize >> 1).build();
        }
        // The label shows when the first load returns no items and hides once an item reaches
        // either end of the list.
        liveData = new LivePagedListBuilder(dsf, config).setBoundaryCallback(new PagedList.BoundaryCallback() {
            @Override
            public void onZeroItemsLoaded() {
                super.onZeroItemsLoaded();
                // The null checks cover callbacks that arrive after the view field has been
                // cleared.
                if (tvEmpty != null) {
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onItemAtFrontLoaded(@NonNull Object itemAtFront) {
                super.onItemAtFrontLoaded(itemAtFront);
                if (tvEmpty != null) {
                    tvEmpty.setVisibility(View.GONE);
                }

            }

            @Override
            public void onItemAtEndLoaded(@NonNull Object itemAtEnd) {
                super.onItemAtEndLoaded(itemAtEnd);
                if (tvEmpty != null) {
                    tvEmpty.setVisibility(View.GONE);
                }
            }
        }).build();
        // Each list goes to the adapter of the tab this pipeline was built for. Every initPaging
        // call adds another observer.
        final OrderSelectionAdapter adapter = checkedMallType == 5 ? mPddAdapter : mAdapter;
        // The observer is tied to this fragment's lifecycle, so it is removed when the fragment is
        // destroyed.
        liveData.observe(this, (Observer<PagedList>) pagedList -> {
            adapter.submitList(pagedList);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (userAwardPresenter != null)
            userAwardPresenter.onDestroy();
        mTargetId = null;
        mCardId = null;
        // Clearing config makes the next paging setup build a new one.
        config = null;
    }

    @Override
    public void onPositiveClicked(BaseDialogFragment dialog) {
        // Without a presenter or a card id, the click is ignored and the dialog stays open.
        if (userAwardPresenter != null && mCardId != null) {
            if (mTargetId == null) {
                ToastUtil.showToast(R.string.txt_plz_select_order);
            } else {
                // On success the notice is shown on the app's top activity, not this fragment's
                // host, and the dialog closes. On failure the dialog stays open and the returned
                // message appears as a toast.
                userAwardPresenter.useAwardCard(mCardId, mTargetId, (success, desc) -> {
                    if (success) {
                        NoticeDialogFragment.newInstance()
                                .setMessage(R.string.txt_jiacheng_suc)
                                .setButtonTxt(R.string.txt_got_it)
                                .show(((BaseActivity) MyApplication.getMyapplication().getTopActivity())
                                        .getSupportFragmentManager(), "NoticeDialog");
                        dialog.dismissAllowingStateLoss();
                    } else {
                        ToastUtil.showToast(desc);
                    }
                });
            }
        }
    }

    @Override
    public void onNegativeClicked(BaseDialogFragment dialog) {
        // Closes the dialog without touching the selected order or the card id.
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * The factory returns one cached source per tab and keeps it in a field so a tab switch can
     * invalidate it; an invalidated source is replaced by a new one.
     */
    class DataSourceFactory extends DataSource.Factory<Integer, OrderInfo> {
        @Override
        public DataSource<Integer, OrderInfo> create() {
            // Reads checkedMallType when paging asks for a source, so the tab checked at that
            // moment decides which field is used.
            if (checkedMallType == 4) {
                if (ds == null || ds.isInvalid()) {
                    ds = new GoodPageGoodDataSource();
                }
                return ds;
            } else {
                if (dsPdd == null || dsPdd.isInvalid()) {
                    dsPdd = new GoodPageGoodDataSource();
                }
                return dsPdd;
            }
        }
    }

    class GoodPageGoodDataSource extends PageKeyedDataSource<Integer, OrderInfo> {

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, OrderInfo> callback) {
            // Loads page 1 with the size paging asks for, which is 10 here because the initial
            // hint equals the page size.
            List<OrderInfo> orderList = userAwardPresenter.fetchJiachengOrders(checkedMallType, 1, params.requestedLoadSize);
            // A detached fragment skips onResult, so that load never completes. A failed request
            // ends the list empty, so the empty label shows.
            if (orderList != null && !isDetached()) {
                // This also overwrites the static count that updateDataFlag checks, under its lock.
                synchronized (lock) {
                    dataSize = orderList.size();
                }
                // Next key is 2; each loadAfter then hands on its key plus one, so pages 2, 3, 4
                // and so on follow.
                callback.onResult(orderList, null, 2);
            } else if (orderList == null) {
                callback.onResult(new ArrayList<>(), null, null);
            }
        }

        /**
         * Nothing is loaded before page 1, since loadInitial passes null as the previous key.
         */
        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, OrderInfo> callback) {

        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, OrderInfo> callback) {
            // params.key is the page number passed on by the previous load, starting at 2.
            List<OrderInfo> orderList = userAwardPresenter.fetchJiachengOrders(checkedMallType, params.key, params.requestedLoadSize);
            if (orderList != null && !isDetached()) {
                callback.onResult(orderList, params.key + 1);
            } else if (orderList == null) {
                // A failed request ends the list instead of leaving it loading.
                callback.onResult(new ArrayList<>(), null);
            }
        }
    }
}
