/*
 * Holds the pages of a ViewPager and their tab titles in two separate lists, where position n of
 * one matches position n of the other. Pages can be replaced or added to, while the titles are
 * swapped as a whole list.
 */
package cn.ys.zkfl.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the category tabs and their titles.
 */
public class CategoryRankAdapter extends FragmentPagerAdapter {
    /**
     * The adapter owns this list: setFragmentList empties and refills it rather than keeping the
     * caller's list.
     */
    private final List<RxFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public CategoryRankAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragmentList(List<RxFragment> list) {
        fragments.clear();
        fragments.addAll(list);
    }

    public void appendFragmentList(List<RxFragment> list) {
        fragments.addAll(list);
    }

    public void setPageTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // There may be fewer titles than pages; a page with no title at its position gets null.
        return position < titles.size() ? titles.get(position) : null;
    }
}
