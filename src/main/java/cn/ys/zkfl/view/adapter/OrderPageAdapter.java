/*
 * Shows a fixed list of RecyclerViews as ViewPager pages, using each RecyclerView both as the page
 * view and as the page key. A page is added to the container when it is instantiated and removed
 * when it is destroyed. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged
 * rebuilds every page.
 */
package cn.ys.zkfl.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 自定义订单页面的适配器
 */
public class OrderPageAdapter extends PagerAdapter {

    private List<RecyclerView> list;

    public OrderPageAdapter(List<RecyclerView> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than failing.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list.get(position));

        return list.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the view itself as the key.
        return view == object;
    }
}
