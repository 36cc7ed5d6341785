/*
 * Shows one tab of the user's award cards as a paged RecyclerView list. The tab type from the
 * arguments picks filter flags, which every page load passes to the presenter; each page is
 * fetched by page number starting at 1 and returned directly as a list. A factory hands the paging
 * library one cached data source. Each initPaging call, on view creation or refresh, builds a new
 * LiveData of paged lists, removes the old one's observers and submits each list to the adapter,
 * while a boundary callback toggles the empty view. Tapping a card of type 2 or 3 opens a confirm
 * dialog with the matching selection fragment when that class reports data, and a notice dialog
 * otherwise.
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
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.domain.entity.AwardCardInfo;
import cn.ys.zkfl.presenter.impl.UserAwardPresenter;
import cn.ys.zkfl.view.adapter.MyAwardsAdapter;
import cn.ys.zkfl.view.flagment.dialog.ConfirmDialogFragment;
import cn.ys.zkfl.view.flagment.dialog.NoticeDialogFragment;

import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

public class AwardTabFragment extends RxFragment {
    /**
     * Stays 0 when there is no TYPE argument; only 1, 2 and 3 set filters, and any other value
     * loads unfiltered.
     */
    private int tabType;

    public static AwardTabFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        AwardTabFragment fragment = new AwardTabFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("TYPE")) {
            tabType = getArguments().getInt("TYPE");
        }
        // initData runs once per fragment instance, so the adapter, the presenter and the
        // selection fragments outlive view recreation.
        initData();
    }

    @Bind(R.id.rvTab)
    RecyclerView rvTab;
    @Bind(R.id.tvEmpty)
    TextView tvEmpty;
    /**
     * Built on the first initPaging and reused after that.
     */
    PagedList.Config config;
    LiveData liveData;
    /**
     * Created with the fragment; its create returns the cached ds every time.
     */
    DataSourceFactory dsf = new DataSourceFactory();

    MyAwardsAdapter mAdapter;
    private UserAwardPresenter userAwardPresenter;

    TixianSelectionFragment tixianSelectionFragment;
    JiachengOrderSelectionFragment jiachengSelectionFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_award_tab, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvTab.setLayoutManager(new LinearLayoutManager(getContext()));
        // mAdapter comes from initData in onCreate, which runs before this, so the same adapter is
        // attached again whenever the view is recreated.
        rvTab.setAdapter(mAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_divider3));
        rvTab.addItemDecoration(itemDecoration);
        initPaging(10);
    }

    /**
     * Builds a fresh LiveData, whose first load fetches page 1 again.
     */
    public void refresh() {
        initPaging(10);
    }

    protected void initData() {
        mAdapter = new MyAwardsAdapter();
        userAwardPresenter = new UserAwardPresenter();

        if (tixianSelectionFragment == null) {
            tixianSelectionFragment = TixianSelectionFragment.newInstance();
        }
        if (jiachengSelectionFragment == null) {
            jiachengSelectionFragment = JiachengOrderSelectionFragment.newInstance();
        }
        // Card type 2 is the tixian card and type 3 the jiacheng card; taps on any other type do
        // nothing.
        mAdapter.setItemListener((position, awardCardInfo) -> {
            switch (awardCardInfo.getCardType()) {
                case 2:
                    // 提现卡
                    if (tixianSelectionFragment == null) {
                        break;
                    }
                    // isDataAvailable is a static flag on the selection fragment class and is read
                    // at the moment of the tap.
                    if (TixianSelectionFragment.isDataAvailable) {
                        // The same selection fragment instance is reused on each tap and given
                        // this card's id before it is shown inside the confirm dialog.
                        ConfirmDialogFragment.newInstance()
                                .setNegativeButtonTxt(R.string.txt_cancel)
                                .setPositiveButtonTxt(R.string.txt_use_right_now)
                                .setTitle(R.string.txt_select_item_to_acc_tixian)
                                .setTip(R.string.tip_tixian_card)
                                .setSubContentView(tixianSelectionFragment
                                        .setCardId(String.valueOf(awardCardInfo.getId())))
                                .show(getChildFragmentManager(), "ConfirmDialogFragment");
                    } else {
                        NoticeDialogFragment.newInstance()
                                .setMessage(R.string.txt_no_tixian)
                                .setButtonTxt(R.string.txt_got_it)
                                .show(getChildFragmentManager(), "NoticeDialogFragment");
                    }
                    break;
                case 3:
                    // 加成卡
                    if (jiachengSelectionFragment == null) {
                        break;
                    }
                    if (JiachengOrderSelectionFragment.isDataAvailable) {
                        ConfirmDialogFragment.newInstance()
                                .setNegativeButtonTxt(R.string.txt_cancel)
                                .setPositiveButtonTxt(R.string.txt_use_right_now)
                                .setTitle(R.string.txt_select_item_to_jiacheng)
                                .setSubContentView(jiachengSelectionFragment
                                        .setCardId(String.valueOf(awardCardInfo.getId())))
                                .setTip(R.string.tip_jiacheng_card)
                                .show(getChildFragmentManager(), "ConfirmDialogFragment");
                    } else {
                        NoticeDialogFragment.newInstance()
                                .setMessage(R.string.txt_no_jiacheng_order)
                                .setButtonTxt(R.string.txt_got_it)
                                .show(getChildFragmentManager(), "NoticeDialogFragment");
                    }
                    break;
            }
        });
    }

    /**
     * The single data source shared by every paged list this fragment builds, created lazily by
     * the factory.
     */
    GoodPageGoodDataSource ds;

    private void initPaging(int loadSize) {
        // Only the first call builds the config, so a later loadSize is ignored. With 10: pages of
        // 10, an initial hint of 10, a prefetch distance of 10 >> 1 = 5 items, and no
        // placeholders.
        if (config == null) {
            config = new PagedList.Config.Builder()
                    .setPageSize(loadSize)
                    .setEnablePlaceholders(false)
                    .setInitialLoadSizeHint(loadSize)
                    .setPrefetchDistance(loadSize >> 1)
                    .build();
        }
        // The previous LiveData's observer goes, so observers do not pile up.
        if (liveData != null) {
            liveData.removeObservers(this);
        }
        liveData = new LivePagedListBuilder(dsf, config)
                .setBoundaryCallback(new PagedList.BoundaryCallback() {
                    @Override
                    public void onZeroItemsLoaded() {
                        super.onZeroItemsLoaded();
                        // tvEmpty is null after unbind, so callbacks that arrive once the view is
                        // gone are skipped.
                        if (tvEmpty != null) {
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onItemAtEndLoaded(@NonNull Object itemAtEnd) {
                        // Fires when loaded items exist and the end of the loaded data is reached,
                        // so the empty view is hidden.
                        super.onItemAtEndLoaded(itemAtEnd);
                        if (tvEmpty != null) {
                            tvEmpty.setVisibility(View.GONE);
                        }
                    }
                })
                .build();

        // The fragment is the owner, so observing stops when it is destroyed; each new paged list
        // replaces the one the adapter shows.
        liveData.observe(this, (Observer<PagedList>) list -> mAdapter.submitList(list));
    }

    /**
     * Hands out the same data source on every create call instead of a new one.
     */
    class DataSourceFactory extends DataSource.Factory<Integer, AwardCardInfo> {
        @Override
        public DataSource<Integer, AwardCardInfo> create() {
            if (ds == null) {
                ds = new GoodPageGoodDataSource();
            }
            return ds;
        }
    }

    class GoodPageGoodDataSource extends PageKeyedDataSource<Integer, AwardCardInfo> {
        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, AwardCardInfo> callback) {
            // Tab 1 gives filterAC false, tab 2 gives filterAC true, tab 3 gives filterSB false,
            // and any other tab leaves both null.
            Boolean filterAC = null, filterSB = null;
            switch (tabType) {
                case 1:
                    filterAC = false;
                    break;
                case 2:
                    filterAC = true;
                    break;
                case 3:
                    filterSB = false;
                    break;
            }
            // The first load always asks for page 1, with requestedLoadSize taken from the initial
            // load hint (10 here).
            List<AwardCardInfo> list = userAwardPresenter.fetchUserAwardCardListSync(1, params.requestedLoadSize, filterAC, filterSB);
            // Once detached the callback is never invoked, so the list receives no items for this load.
            if (isDetached()) {
                return;
            }
            // A failed fetch ends the list empty, so the empty view shows.
            if (list == null) {
                callback.onResult(new ArrayList<>(), null, null);
                return;
            }
            // There is no previous key and the next key is 1 + 1 = 2, so paging only moves
            // forward.
            callback.onResult(list, null, 1 + 1);
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, AwardCardInfo> callback) {
            Boolean filterAC = null, filterSB = null;
            switch (tabType) {
                case 1:
                    filterAC = false;
                    break;
                case 2:
                    filterAC = true;
                    break;
                case 3:
                    filterSB = false;
                    break;
            }
            // params.key is the page number; for example, key 2 fetches page 2 and hands on 3 as
            // the next key.
            List<AwardCardInfo> list = userAwardPresenter.fetchUserAwardCardListSync(params.key, params.requestedLoadSize, filterAC, filterSB);
            if (isDetached()) {
                return;
            }
            // A failed fetch ends the list instead of leaving it loading.
            if (list == null) {
                callback.onResult(new ArrayList<>(), null);
                return;
            }
            callback.onResult(list, params.key + 1);
        }

        /**
         * loadInitial gives no previous key, so there is no page before the first one to load
         * here.
         */
        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, AwardCardInfo> callback) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the views are released here; the adapter and the data source stay with the
        // fragment.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter belongs to the fragment rather than its view, so it is released here and
        // not in onDestroyView.
        if (userAwardPresenter != null) {
            userAwardPresenter.onDestroy();
        }
    }


}
