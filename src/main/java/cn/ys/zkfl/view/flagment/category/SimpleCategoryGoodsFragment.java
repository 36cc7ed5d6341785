/*
 * Shows a full-screen dialog holding a category goods list. newInstance builds the list fragment
 * and stores the category name in the arguments. onCreate reads the name back and gives the list a
 * search presenter and ranking menu labels, then onViewCreated attaches the list to the container
 * and shows the title. The back button dismisses the dialog, onDestroy releases the presenter and
 * onDestroyView unbinds the views.
 */
package cn.ys.zkfl.view.flagment.category;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.domain.entity.CategoryVo;
import cn.ys.zkfl.presenter.impl.CategorySearchPresenter;

import com.trello.rxlifecycle.components.support.RxDialogFragment;

import java.util.Arrays;

public class SimpleCategoryGoodsFragment extends RxDialogFragment {

    /**
     * Built only in newInstance and held in a field rather than in the arguments, so it exists
     * only on an instance made through newInstance.
     */
    private CategoryItemFragment categoryItemFragment;
    private CategorySearchPresenter searchPresenter;

    //类目名称
    private String cateName;

    @Bind(R.id.ibtnBack)
    ImageButton ibtnBack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.lContainer)
    LinearLayout lContainer;


    public static SimpleCategoryGoodsFragment newInstance(CategoryVo categoryVo) {
        Bundle args = new Bundle();
        SimpleCategoryGoodsFragment fragment = new SimpleCategoryGoodsFragment();
        fragment.setArguments(args);
        // With a null category neither the list fragment nor the name is set, so the dialog opens
        // empty and without a title.
        if (null != categoryVo) {
            fragment.categoryItemFragment = CategoryItemFragment.newInstance(categoryVo);
            if (null != categoryVo.getName()) {
                args.putString("CNAME", categoryVo.getName());
            }

        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog itself is built after onCreate, so the full-screen style has to be set here
        // to take effect.
        setStyle(STYLE_NORMAL, R.style.fullScreenDialog);
        if (null != getArguments() && getArguments().containsKey("CNAME")) {
            cateName = getArguments().getString("CNAME");
        }

        searchPresenter = new CategorySearchPresenter();
        if (null != categoryItemFragment) {
            categoryItemFragment.setSearchPresenter(searchPresenter);
            // The ranking menu labels come from a string array resource, wrapped by Arrays.asList
            // as a fixed-size list.
            categoryItemFragment.setRankingMenuItems(Arrays.asList(getContext().getResources().getStringArray(R.array.arr_ranking_common)));
        }

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = View.inflate(getContext(), R.layout.frag_simple_category_goods, null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {

            super.show(manager, tag);
        } catch (Exception e) {

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager childFM = getChildFragmentManager();
        FragmentTransaction ft = childFM.beginTransaction();
        // The field is null without a category, or in a dialog the system restored: its manager
        // restores the list itself.
        if (null != categoryItemFragment)
            ft.add(R.id.lContainer, categoryItemFragment).show(categoryItemFragment);
        // The commit happens even when there is no list, as an empty transaction.
        // commitAllowingStateLoss lets the add go through even if the host has already saved its
        // state.
        ft.commitAllowingStateLoss();
        if (null != cateName) {
            tvTitle.setText(cateName);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != searchPresenter) {
            searchPresenter.onDestroy();
        }
    }

    @OnClick(R.id.ibtnBack)
    public void onViewClicked() {
        // Allowing state loss lets the back button close the dialog even after the host has saved
        // its state.
        dismissAllowingStateLoss();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment does not keep the destroyed views.
        ButterKnife.unbind(this);
    }
}
