/*
 * Shows the user's award cards on four pager pages, one per status tab, and keeps the radio tabs
 * and the pager in step both ways. initView builds the four page fragments and the pager adapter.
 * Checking a tab moves the pager, and swiping the pager checks the matching tab. Each side skips
 * the change when it is already in place, so the two listeners do not call each other in a loop.
 * update refreshes the card count through the presenter and refreshes every page, and the rule
 * label opens a notice dialog.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.commonlib.utils.ScreenUtils;
import cn.ys.zkfl.presenter.impl.UserAwardPresenter;
import cn.ys.zkfl.view.Layout.MyViewPager;
import cn.ys.zkfl.view.flagment.BaseInnerFragment;
import cn.ys.zkfl.view.flagment.dialog.NoticeDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class MyAwardsFragment extends BaseInnerFragment {
    @Bind(R.id.rbtnRecent)
    RadioButton rbtnRecent;
    @Bind(R.id.rbtnUnused)
    RadioButton rbtnUnused;
    @Bind(R.id.rbtnUsed)
    RadioButton rbtnUsed;
    @Bind(R.id.rbtnDisabled)
    RadioButton rbtnDisabled;
    @Bind(R.id.rgTabs)
    RadioGroup rgTabs;
    @Bind(R.id.vpList)
    MyViewPager vpList;
    UserAwardPresenter userAwardPresenter;
    AwardsStatusAdapter awardsAdapter;
    /**
     * Pages 0 to 3, matched to the recent, unused, used and disabled tabs by onRadioCheckChanged.
     * The adapter swaps in any page the child manager kept.
     */
    List<AwardTabFragment> frags;
    @Override
    protected int getRootLayoutId() {
        return R.layout.frag_my_awards;
    }

    public static MyAwardsFragment newInstance() {
        
        Bundle args = new Bundle();
        MyAwardsFragment fragment = new MyAwardsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The presenter outlives view rebuilds and is only created when missing.
        if (userAwardPresenter == null) {
            userAwardPresenter = new UserAwardPresenter();
        }
        awardsAdapter = new AwardsStatusAdapter(getChildFragmentManager());
        frags = new ArrayList<>(4);
        for (int i = 0; i < 4; i++) {
            // Each page is created with its own index, 0 to 3.
            AwardTabFragment fragment = AwardTabFragment.newInstance(i);
            frags.add(fragment);
        }
        vpList.setAdapter(awardsAdapter);
        // A limit of 3 with four pages keeps every page alive, so switching tabs never recreates
        // one.
        vpList.setOffscreenPageLimit(3);
        vpList.setMaxHeight(ScreenUtils.getWidthPixels(getContext()));
        vpList.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Assumes the group's children are the four buttons in page order, so child i is
                // checked for page i.
                View view = rgTabs.getChildAt(position);
                if (view != null) {
                    RadioButton btn = (RadioButton) view;
                    // Checking the button calls onRadioCheckChanged, which skips setCurrentItem
                    // because the pager is already on that page.
                    if (!btn.isChecked()) {
                        rgTabs.check(view.getId());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {


    }

    @OnCheckedChanged(value = {
            R.id.rbtnDisabled, R.id.rbtnRecent, R.id.rbtnUnused, R.id.rbtnUsed
    })
    public void onRadioCheckChanged(RadioButton v, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        switch (v.getId()) {
            case R.id.rbtnDisabled:
                // The current-page test stops the loop back from onPageSelected.
                if (vpList.getCurrentItem() != 3) {
                    vpList.setCurrentItem(3);
                }
                break;
            case R.id.rbtnRecent:
                if (vpList.getCurrentItem() != 0) {
                    vpList.setCurrentItem(0);
                }
                break;
            case R.id.rbtnUnused:
                if (vpList.getCurrentItem() != 1) {
                    vpList.setCurrentItem(1);
                }
                break;
            case R.id.rbtnUsed:
                if (vpList.getCurrentItem() != 2) {
                    vpList.setCurrentItem(2);
                }
                break;
        }
    }

    /**
     * Can run before initView: the presenter is created if missing, and the page loop is skipped
     * while frags is null.
     */
    public void update() {
        if (userAwardPresenter == null) {
            userAwardPresenter = new UserAwardPresenter();
        }
        userAwardPresenter.updateAwardCardCount();
        if (frags != null && frags.size() > 0) {
            for (int i = 0; i < frags.size(); i++) {
                frags.get(i).refresh();
            }
        }
    }

    @OnClick(R.id.tvAwardRule)
    public void onViewClicked() {
        // Shown through getFragmentManager, the manager this fragment belongs to, not the child
        // manager that holds the pages.
        NoticeDialogFragment.newInstance()
                .setButtonTxt(R.string.txt_got_it)
                .setMessage(R.string.txt_award_card_rule_content)
                .setTitle(R.string.txt_award_card_rule)
                .show(getFragmentManager(), "NoticeDialogFragment");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (userAwardPresenter != null)
            userAwardPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * Serves pages from frags, so getCount is 4 once initView has run.
     */
    private class AwardsStatusAdapter extends FragmentPagerAdapter {

        public AwardsStatusAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only called when the child manager has no page kept for this position; otherwise
            // instantiateItem returns the kept page.
            return frags.get(position);
        }

        @Override
        public int getCount() {
            return frags.size();
        }

        // The child manager hands back the page it kept from an earlier view; frags follows it,
        // so update() refreshes the pages shown.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object page = super.instantiateItem(container, position);
            frags.set(position, (AwardTabFragment) page);
            return page;
        }
    }
}
