/*
 * Shows one ranking page of goods: the recommended list when there is no category id, or one
 * category's list with its subcategory strip and sort tabs. newInstance stores the category in
 * arguments, onCreate reads them, initData builds the shared SearchCondition and the adapter, and
 * onCreateView wires the tab menu, subcategory strip, list and pull-to-refresh. searchGood fetches
 * the first page through the presenter that the parent sets with setSearchPresenter. The first
 * result starts a LivePagedList whose data source hands back that cached page and then fetches
 * later pages synchronously, sharing sc, mList and ds with the fragment. Tab clicks change the
 * sort or ranking type and search again from page 1.
 */
package cn.ys.zkfl.view.flagment.category;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.paging.DataSource;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PageKeyedDataSource;
import android.arch.paging.PagedList;
import android.arch.paging.PositionalDataSource;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.biz.searchgood.CommonSearchStrategy;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.entity.CategoryVo;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.SearchCondition;
import cn.ys.zkfl.presenter.impl.CategorySearchPresenter;
import cn.ys.zkfl.view.adapter.CategoryGoodAdapter;
import cn.ys.zkfl.view.flagment.BaseInnerFragment;
import cn.ys.zkfl.view.flagment.FullCategorysDialogFragment;
import cn.ys.zkfl.view.view.MyRecycleView;
import cn.ys.zkfl.view.view.RankingMenuView;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshHeader;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshLayout;
import cn.ys.zkfl.view.view.SummaryCategoryView;

import java.util.List;

public class CategoryItemFragment extends BaseInnerFragment implements RankingMenuView.TabClickListener, SummaryCategoryView.ItemListener {

    @Bind(R.id.scvCate)
    SummaryCategoryView scvCate;
    @Bind(R.id.rmvMenu)
    RankingMenuView rmvMenu;
    @Bind(R.id.rrvGoods)
    MyRecycleView rrvGoods;
    @Bind(R.id.splParent)
    SimpleRefreshLayout splParent;
    /**
     * Kept after the first inflation so a recreated view reuses the same layout and its bound
     * data.
     */
    private View rootView;
    /**
     * One search condition shared by the first search, refresh, tab clicks and the data source;
     * its "page" key is overwritten by each of them.
     */
    private SearchCondition sc;


    /**
     * -1 marks the recommended page; a category page holds the top-level id chosen in newInstance.
     */
    private int mCid = -1;
    private String mCName = null;
    private CategoryVo passCV;

    /**
     * Creates a fragment for the given category; a null category gives the recommended ranking list.
     */
    public static CategoryItemFragment newInstance(@Nullable CategoryVo vo) {
        Bundle bundle = new Bundle();
        CategoryItemFragment fragment = new CategoryItemFragment();
        fragment.setArguments(bundle);
        if (vo != null) {

            // A child category is filed under its top category: topId 3 with id 12 gives 3, while
            // topId 0 with id 12 gives 12.
            int cid = vo.getTopId() == 0 ? vo.getId() : vo.getTopId();
            String cname = vo.getName();
            // A negative id is not stored, so mCid stays -1 and the page behaves as the
            // recommended list.
            if (cid > -1)
                bundle.putInt("CID", cid);

            if (cname != null)
                bundle.putString("CNAME", cname);

            bundle.putSerializable("CV", vo);
        }
        return fragment;
    }
    private CategoryGoodAdapter mAdapter;
    private CommonSearchStrategy.PagedData<TaoBaoItemVo, Integer> mList;
    private List<SummaryCategoryView.ItemInfo> mTopCates;
    private List<String> mTabs;

    @Override
    public void onCreate(Bundle bundle) {
        // The fields are filled from the arguments written by newInstance; a key that is absent
        // leaves the default value in place.
        if (getArguments() != null) {
            if (getArguments().containsKey("CID"))
                mCid = getArguments().getInt("CID");
            if (getArguments().containsKey("CNAME"))
                mCName = getArguments().getString("CNAME");
            if (getArguments().containsKey("CV"))
                passCV = (CategoryVo) getArguments().getSerializable("CV");
        }
        super.onCreate(bundle);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("CID", mCid);
        outState.putString("CNAME", mCName);
        outState.putSerializable("CV", passCV);
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initData() {

        // The recommended page searches the "category_top_tb" source, and a category page searches
        // "by_category" with its id and name as the keywords.
        if (mCid < 0) {

            if (sc == null)
                sc = SearchCondition.newInstance("category_top_tb");

        } else {

            if (sc == null)
                sc = SearchCondition.newInstance("by_category");
            if (sc != null) {
                sc.updateSearchKeyValue("cid", mCid);
                sc.updateSearchKeyValue("keywords", mCName);
            }
        }

        // The adapter is created only once, so a recreated view shows the same list.
        if (mAdapter == null) {
            mAdapter = new CategoryGoodAdapter();
            mAdapter.setItemListener(new CategoryGoodAdapter.ItemListener() {
                @Override
                public void onItemClicked(int pos, Object o) {

                    // A click after the activity starts finishing, or on an empty item, is
                    // ignored.
                    if (getActivity() == null || getActivity().isFinishing() || o == null)
                        return;


                    if (!(o instanceof TaoBaoItemVo))
                        return;

                    TaoBaoItemVo itemVo = (TaoBaoItemVo) o;

                    // The link source tells the goods page whether the item came from a category
                    // ranking or from the recommended list.
                    if (mCid > -1) {
                        RxBus.getInstance().send(new MainToGoodInfoEvent(new DispatchGoods(itemVo)).addLinkFrom("good_link_from_ranking"));
                    } else {
                        RxBus.getInstance().send(new MainToGoodInfoEvent(new DispatchGoods(itemVo)).addLinkFrom("good_link_from_ranking_recommend"));
                    }


                }
            });
        }
    }


    /**
     * Current paging source, recorded by the factory. While it is null, the next search result
     * builds a new paged list; otherwise the result invalidates the source, and the recreated
     * source serves mList.
     */
    private DataSource ds;

    /**
     * Each source the paging library asks for is stored in ds so that searchGood and onClicked can
     * invalidate or drop it.
     */
    class DataSourceFactory extends DataSource.Factory<Integer, TaoBaoItemVo> {

        @Override
        public DataSource<Integer, TaoBaoItemVo> create() {
            ds = new CategoryPageGoodDataSource();
            return ds;
        }
    }

    private boolean isVisible;
    private boolean isFirstVisible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On reuse only the field bindings are refreshed; the menus, list and refresh listener
        // stay as first set up.
        if (rootView != null) {

            ButterKnife.bind(this, rootView);
            return rootView;
        }


        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Tabs come from setRankingMenuItems, which is called before the view exists; the child
        // count check binds them only once.
        if (mTabs != null && rmvMenu.getChildCount() == 0) {
            rmvMenu.bindData(mTabs);
            rmvMenu.setTabClickListener(this);
        }

        // A page without subcategories hides the strip entirely.
        if (mTopCates == null || mTopCates.size() == 0)
            scvCate.setVisibility(View.GONE);
        else {
            if (scvCate.getChildCount() == 0) {
                scvCate.bindData(mTopCates);
                scvCate.setItemListener(this);
            }
        }

        rrvGoods.setItemAnimator(null);
        rrvGoods.setAdapter(mAdapter);
        // Any exception thrown during layout is swallowed, so a failed layout pass leaves the list
        // as it was.
        rrvGoods.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                }
            }
        });

        // Only pull-down refresh is used; further pages arrive through paging.
        splParent.setPullUpEnable(false);
        SimpleRefreshHeader header = new SimpleRefreshHeader(getContext());
        header.setBackgroundResource(R.color.white);
        splParent.setHeaderView(header);
        splParent.setOnSimpleRefreshListener(new SimpleRefreshLayout.OnSimpleRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 and runs the same search as the first load.
                if (sc != null) {
                    sc.updateSearchKeyValue("page", "1");
                    searchGood(sc);
                }

            }

            @Override
            public void onLoadMore() {

            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The recommended page and pages whose category has a top id load at once; other pages
        // wait until they become visible.
        if (mCid < 0 || (passCV != null && passCV.getTopId() != 0)) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the source makes the next search result start paging again.
        ds = null;
    }


    private void searchGood(SearchCondition condition) {
        if (searchPresenter == null)
            return;

        searchPresenter.searchByCategory(condition, new CategorySearchPresenter.SearchCallBack() {
            @Override
            public void onGet(boolean isSuccess, @Nullable CommonSearchStrategy.PagedData<TaoBaoItemVo, Integer> data, @Nullable String msg) {
                // The refresh indicator is stopped before any checks, so it also stops on failure
                // or empty results.
                if (splParent != null)
                    splParent.onRefreshComplete();

                // Results for a hidden page are dropped unless isToLoadData allows that page to
                // load while hidden.
                if (!isToLoadData())
                    return;

                if (!isSuccess)
                    return;

                if (rrvGoods == null)
                    return;

                // An empty or failed result leaves the list already shown unchanged.
                if (data == null || data.getList() == null || data.getList().size() == 0) {
                    return;
                }

                mList = data;
                // The page size follows the first result: 20 items give pages of 20.
                if (ds == null) {
                    initPaging(data.getList().size());
                } else
                    ds.invalidate();
            }
        });

    }

    public void setSummaryCategory(List<SummaryCategoryView.ItemInfo> items) {

        mTopCates = items;
    }

    public CategoryItemFragment setRankingMenuItems(List<String> items) {

        this.mTabs = items;
        return this;
    }

    /**
     * Page size and initial load hint are both the first page's length, and prefetch distance 5
     * asks for the next page when the list is within 5 items of its end.
     */
    private void initPaging(int len) {
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(len)
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(len)
                .setPrefetchDistance(5)
                .build();
        LiveData<PagedList<TaoBaoItemVo>> liveData = new LivePagedListBuilder<>(new DataSourceFactory(), config).build();

        // The observer is tied to the fragment's lifecycle, and each new paged list replaces the
        // adapter's list.
        liveData.observe(CategoryItemFragment.this, new Observer<PagedList<TaoBaoItemVo>>() {
            @Override
            public void onChanged(@Nullable PagedList<TaoBaoItemVo> taoBaoItemVos) {

                mAdapter.submitList(taoBaoItemVos);
            }


        });


    }


    /**
     * Page keys are page numbers for the recommended list; category pages take the next key from
     * the last result's paged key.
     */
    class CategoryPageGoodDataSource extends PageKeyedDataSource<Integer, TaoBaoItemVo> {
        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, TaoBaoItemVo> callback) {
            // No request is made here: the first page is the result searchGood cached in mList,
            // and with no cache the callback is never called.
            if (mList == null)
                return;

            // The recommended list numbers its pages, so after the initial page 1 the next key is
            // 2.
            Integer k = 2;


            if (mCid > -1)
                k = mList.getPagedKey();

            // The previous key is null, so no earlier page is requested before this one.
            callback.onResult(mList.getList(), null, k);
        }

        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, TaoBaoItemVo> callback) {
            if (sc == null)
                return;


            // Requests the page named by the key and blocks until the presenter returns it.
            sc.updateSearchKeyValue("page", params.key);
            Integer k = params.key - 1;


            if (mList != null && mCid > -1)
                k = mList.getPagedKey();


            callback.onResult(searchPresenter.syncSearch(sc).getList(), k);
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, TaoBaoItemVo> callback) {
            if (sc == null)
                return;

            sc.updateSearchKeyValue("page", params.key);
            CommonSearchStrategy.PagedData<TaoBaoItemVo, Integer> search = searchPresenter.syncSearch(sc);

            // A missing result ends the load without calling the callback, so no further page is
            // requested.
            if (search == null || search.getList() == null)
                return;

            // The latest page is cached so that its paged key decides the next request.
            mList = search;

            // For the recommended list key 2 leads to 3; a category page replaces this with the
            // server's key.
            Integer k = params.key + 1;


            if (mCid > -1)
                k = mList.getPagedKey();


            callback.onResult(search.getList(), k);


        }

    }

    /**
     * Positional variant that turns positions into page numbers.
     */
    class CategoryGoodDataSource extends PositionalDataSource<TaoBaoItemVo> {


        @Override
        public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback callback) {
            if (mList == null)
                return;
        }

        @Override
        public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<TaoBaoItemVo> callback) {
            if (sc == null)
                return;


            // Start position 40 with load size 20 gives page 40 / 20 + 1 = 3.
            int position = params.startPosition / params.loadSize + 1;
            sc.updateSearchKeyValue("page", position);

        }
    }

    /**
     * Runs the first search for pages that load in onViewCreated.
     */
    private void loadData() {
        // A view made again after paging loads from the first page, as the first load does.
        sc.updateSearchKeyValue("page", null);
        searchGood(sc);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;

        // Before the view exists, a callback is queued that loads the list once the view is ready,
        // if the page is still visible then.
        if (rootView == null)
            readyCallBack.add(() -> {
                if (isVisible && rrvGoods != null) {
                    lazyLoadData();
                    isFirstVisible = false;
                }
            });

        // A visible page loads the first time it is shown and again whenever its list is empty.
        if (isVisible && rrvGoods != null && (isFirstVisible || mAdapter.getItemCount() == 0)) {
            lazyLoadData();
            isFirstVisible = false;
        }
    }

    public void lazyLoadData() {
        // The search runs 200 ms later and checks visibility again, because the page may have been
        // swiped away in the meantime.
        rrvGoods.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isToLoadData())
                    return;

                searchGood(sc);
            }
        }, 200);
    }

    private CategorySearchPresenter searchPresenter;

    /**
     * Matches the condition in onViewCreated, so pages that load while hidden also accept their
     * results.
     */
    private boolean isToLoadData() {

        return isVisible || mCid == -1 || (passCV != null && passCV.getTopId() != 0);
    }


    @Override
    public void onClicked(String tabName) {
        if (tabName == null)
            return;

        // Category pages map the tab text to a sortType code, while the recommended page maps it
        // to a search source and ranking type; unknown text returns without searching.
        if (mCid > -1) {
            if (tabName.equals(getString(R.string.txt_comprehensive)))
                sc.updateSearchKeyValue("sortType", 0);
            else if (tabName.equals(getString(R.string.txt_sale_volume)))
                sc.updateSearchKeyValue("sortType", 4);
            else if (tabName.equals(getString(R.string.txt_price)))
                sc.updateSearchKeyValue("sortType", 1);
            else if (tabName.equals(getString(R.string.txt_fanli))) {
                sc.updateSearchKeyValue("sortType", 5);
            } else {
                return;
            }
        } else {
            if (tabName.equals(getString(R.string.txt_taobao_real_time_top))) {
                sc.setCurrentSearchCate("category_top_tb");
                sc.updateSearchKeyValue("type", 21);
            } else if (tabName.equals(getString(R.string.txt_taobao_popular_yesterday))) {
                sc.setCurrentSearchCate("category_top_tb");
                sc.updateSearchKeyValue("type", 23);
            } else if (tabName.equals(getString(R.string.txt_taobao_top_sales))) {
                sc.setCurrentSearchCate("category_top_tb");
                sc.updateSearchKeyValue("type", 24);
            } else if (tabName.equals(getString(R.string.txt_pindd_top_sales))) {
                sc.setCurrentSearchCate("category_top_pdd");
                sc.updateSearchKeyValue("type", "");
            } else {
                return;
            }
        }

        if (sc == null)
            return;

        // Clearing ds makes the result build a new paged list sized by the new first page, instead
        // of reusing the old source.
        ds = null;
        sc.updateSearchKeyValue("page", "1");
        searchGood(sc);
    }


    /**
     * cate tab
     *
     * @param subTab item name
     */
    @Override
    public void onCommonItemClicked(String subTab) {
        // The clicked name is matched against the child category names, and a dialog opens for
        // each matching child.
        if (passCV != null)
            for (CategoryVo item : passCV.getNext()) {
                if (item.getName().equals(subTab)) {
                    SimpleCategoryGoodsFragment.newInstance(item).show(getFragmentManager(), "SimpleCategoryGoodsFragment");
                }
            }
    }

    /**
     * 顶部分类链接按钮
     */
    @Override
    public void onLinkAllItemClicked() {
        // Only a category page has a full category list to open.
        if (mCid > -1)
            FullCategorysDialogFragment.newInstance(mCid).show(getFragmentManager(), "FullCategorysDialogFragment");
    }

    /**
     * Must be called before any search; searchGood does nothing without a presenter.
     */
    public void setSearchPresenter(CategorySearchPresenter searchPresenter) {
        this.searchPresenter = searchPresenter;
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.frag_cate_item_new;
    }


}
