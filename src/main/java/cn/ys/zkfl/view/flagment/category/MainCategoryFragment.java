/*
 * Builds the category ranking pager. initData creates one search presenter, the category presenter
 * and a pager adapter that holds only the recommended CategoryItemFragment. onViewCreated attaches
 * the adapter and tab strip, then requests the top categories. The answer arrives in onTopCateGet,
 * which appends one CategoryItemFragment per category and rebinds the tab strip with the new
 * titles. Each page gets the shared search presenter, the common ranking tabs and its child
 * categories as summary items. onDestroy releases both presenters.
 */
package cn.ys.zkfl.view.flagment.category;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.Bind;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.domain.entity.CategoryVo;
import cn.ys.zkfl.presenter.impl.CategoryPresenter;
import cn.ys.zkfl.presenter.impl.CategorySearchPresenter;
import cn.ys.zkfl.view.Layout.MyViewPager;
import cn.ys.zkfl.view.adapter.CategoryRankAdapter;
import cn.ys.zkfl.view.flagment.BaseFragment;
import cn.ys.zkfl.view.view.CategoryView;
import cn.ys.zkfl.view.view.SummaryCategoryView;

import com.flyco.tablayout.SlidingTabLayout;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Category ranking page: a recommended tab followed by one tab per top category.
 */
public class MainCategoryFragment extends BaseFragment implements CategoryView {

    @Bind(R.id.stlClass1)
    SlidingTabLayout stlClass1;
    @Bind(R.id.vpMain)
    MyViewPager vpMain;
    private CategoryRankAdapter cateAdapter;
    private CategoryPresenter categoryPresenter;

    public static MainCategoryFragment newInstance() {
        Bundle bundle = new Bundle();
        MainCategoryFragment fragment = new MainCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.frag_classification;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * A single presenter is handed to every page and released in onDestroy.
     */
    private CategorySearchPresenter searchPresenter;

    @Override
    protected void initData() {
        searchPresenter = new CategorySearchPresenter();
        // The presenter reports back through the CategoryView callbacks that this fragment
        // implements.
        categoryPresenter = new CategoryPresenter(this);
        cateAdapter = new CategoryRankAdapter(getChildFragmentManager());
        CategoryItemFragment itemFragment = CategoryItemFragment.newInstance(null);
        itemFragment.setSearchPresenter(searchPresenter);
        itemFragment.setRankingMenuItems(Arrays.asList(getResources().getStringArray(R.array.arr_ranking_recommended)));

        List<RxFragment> fragments = new ArrayList<>();
        fragments.add(itemFragment);
        cateAdapter.setFragmentList(fragments);
        cateAdapter.setPageTitles(Collections.singletonList(getString(R.string.txt_recommended)));


    }


    @Override
    public boolean isFloatEnable() {
        return true;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Up to five pages on each side stay alive, so switching tabs keeps their loaded lists.
        vpMain.setOffscreenPageLimit(5);
        vpMain.setAdapter(cateAdapter);
        stlClass1.setViewPager(vpMain);
        // The categories arrive later in onTopCateGet.
        categoryPresenter.getSimpleCategorys();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchPresenter != null)
            searchPresenter.onDestroy();

        if (categoryPresenter != null)
            categoryPresenter.onDestroy();

    }

    @Override
    public void onChildCateGet(boolean isSuccess, List<CategoryVo> categories) {

    }



    @Override
    public void onTopCateGet(boolean isSuccess, List<CategoryVo> categories) {
        // On failure or an empty answer, only the recommended tab remains.
        if (!isSuccess || categories == null || categories.size() == 0)
            return;

        // The tab strip is null once the view is unbound; the result is then ignored.
        if (stlClass1 == null)
            return;

        List<RxFragment> fragments = new ArrayList<>(categories.size());
        // Titles start with the recommended page so that title i matches pager page i after the
        // append.
        List<String> titles = new ArrayList<>(categories.size() + 1);
        titles.add(getString(R.string.txt_recommended));

        for (CategoryVo item : categories) {
            // An exception while building one category is swallowed, and the loop goes on with the
            // next category.
            try {
                CategoryItemFragment cif = CategoryItemFragment.newInstance(item);
                cif.setSearchPresenter(searchPresenter);
                cif.setRankingMenuItems(Arrays.asList(getResources().getStringArray(R.array.arr_ranking_common)));
                if (!fragments.contains(cif))
                    fragments.add(cif);

                titles.add(item.getName());


                // Each child becomes a summary item made of its image and name;
                // CategoryItemFragment later matches clicks on these names.
                List<SummaryCategoryView.ItemInfo> items = new ArrayList<>(item.getNext().size());
                for (CategoryVo child : item.getNext()) {
                    items.add(new SummaryCategoryView.ItemInfo(child.getImg(), child.getName()));
                }

                cif.setSummaryCategory(items);

            } catch (Exception e) {
            }
        }


        // The new pages follow the recommended page already in the adapter.
        cateAdapter.appendFragmentList(fragments);
        cateAdapter.setPageTitles(titles);
        cateAdapter.notifyDataSetChanged();
        // The strip is bound again with explicit titles so it shows the new tabs.
        stlClass1.setViewPager(vpMain, titles.toArray(new String[]{}));

    }


}
