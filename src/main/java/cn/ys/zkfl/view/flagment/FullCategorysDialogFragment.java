/*
 * Builds a full-screen dialog that asks CategoryPresenter for the children of the category id in
 * its arguments. When they arrive, it appends one title and one SummaryCategoryView for each
 * second-level entry to a vertical LinearLayout inside a ScrollView. Each tap is mapped back to a
 * CategoryVo and opens SimpleCategoryGoodsFragment over this dialog. The presenter is created in
 * onCreate and released in onDestroy, so it outlives the view for the whole fragment.
 */
package cn.ys.zkfl.view.flagment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.domain.entity.CategoryVo;
import cn.ys.zkfl.presenter.impl.CategoryPresenter;
import cn.ys.zkfl.view.flagment.category.SimpleCategoryGoodsFragment;
import cn.ys.zkfl.view.view.CategoryView;
import cn.ys.zkfl.view.view.SummaryCategoryView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen list of all sub-categories of a top category, grouped by the second level; a tap
 * opens that category's goods (the "all" item of a group opens the group's).
 */
public class FullCategorysDialogFragment extends BaseFulScreenDialogFragment implements CategoryView {
    /**
     * Created with this fragment as its CategoryView, so results come back through onChildCateGet
     * and onTopCateGet.
     */
    private CategoryPresenter presenter;
    /**
     * Null until onCreateView builds it; onChildCateGet checks it, so results that arrive before
     * then are dropped.
     */
    private LinearLayout groups;

    /**
     * The id is stored under "CID" and read back in onCreateView to request the children.
     */
    public static FullCategorysDialogFragment newInstance(int cid) {
        Bundle args = new Bundle();
        args.putInt("CID", cid);
        FullCategorysDialogFragment fragment = new FullCategorysDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CategoryPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_simple_category_goods, container, false);
        ((TextView) root.findViewById(R.id.tvTitle)).setText(R.string.txt_full_category);
        root.findViewById(R.id.ibtnBack).setOnClickListener(v -> dismissAllowingStateLoss());
        // The groups can be taller than the screen, so the single vertical LinearLayout is wrapped
        // in a ScrollView, which takes one child.
        ScrollView scroll = new ScrollView(getContext());
        groups = new LinearLayout(getContext());
        groups.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(groups);
        ((ViewGroup) root.findViewById(R.id.lContainer)).addView(scroll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The result arrives in onChildCateGet: each second-level category followed by its children.
        presenter.getChildCategorys(getArguments().getInt("CID"));
        return root;
    }

    @Override
    public void onChildCateGet(boolean ok, List<CategoryVo> categories) {
        // The ok flag is not consulted. Only a missing container or a null list ends the call
        // without adding views.
        if (groups == null || categories == null) {
            return;
        }
        // Converts 12 dp to pixels for the title padding. At density 2.0 this gives 24 px; the
        // cast drops any fraction.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (final CategoryVo group : categories) {
            // Only level-2 entries start a group; their children come from getNext(). Entries at
            // any other level in the list are skipped.
            if (group.getLevel() != 2) {
                continue;
            }
            // A null child list is treated as empty, so the group still gets its title and a
            // SummaryCategoryView with no items.
            final List<CategoryVo> children = group.getNext() == null ? new ArrayList<>() : group.getNext();
            TextView title = new TextView(getContext());
            title.setText(group.getName());
            title.setPadding(pad, pad, pad, 0);
            groups.addView(title);
            List<SummaryCategoryView.ItemInfo> items = new ArrayList<>();
            for (CategoryVo vo : children) {
                items.add(new SummaryCategoryView.ItemInfo(vo.getImg(), vo.getName()));
            }
            SummaryCategoryView view = new SummaryCategoryView(getContext(), null);
            view.bindData(items);
            view.setItemListener(new SummaryCategoryView.ItemListener() {
                @Override
                public void onCommonItemClicked(String subTab) {
                    // The view reports only the tapped name, so the child is found again by name.
                    // Every child with an equal name opens, so two children sharing a name open
                    // two dialogs.
                    for (CategoryVo vo : children) {
                        if (vo.getName().equals(subTab)) {
                            open(vo);
                        }
                    }
                }

                @Override
                public void onLinkAllItemClicked() {
                    open(group);
                }
            });
            groups.addView(view);
        }
    }

    /**
     * Shown through the same fragment manager as this dialog, under a fixed tag, so it stacks on
     * top of this list.
     */
    private void open(CategoryVo vo) {
        SimpleCategoryGoodsFragment.newInstance(vo).show(getFragmentManager(), "SimpleCategoryGoodsFragment");
    }

    /**
     * Left empty because this screen only ever asks for children.
     */
    @Override
    public void onTopCateGet(boolean ok, List<CategoryVo> categories) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter that was created in onCreate.
        presenter.onDestroy();
    }
}
