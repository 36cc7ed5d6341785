package cn.ys.zkfl.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.busevent.ChangeMainTabEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.view.flagment.category.MainCategoryFragment;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The main screen: one tab each for home, discovery, orders and the user center.
 */
public class MainActivity extends BaseActivity {
    public static final int TAB_HOME = 0;
    public static final int TAB_DISCOVERY = 1;
    public static final int TAB_ORDER = 2;
    public static final int TAB_UC = 3;

    private RadioGroup rgTabs;
    private final Fragment[] tabs = new Fragment[4];
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rgTabs = findViewById(R.id.rg_main_tabs);
        rgTabs.setOnCheckedChangeListener((group, checkedId) ->
                switchTab(group.indexOfChild(group.findViewById(checkedId))));
        RxBus.getInstance().toObservable(ChangeMainTabEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(event -> switchTab(event.getTabIndex()));
        switchTab(TAB_HOME);
    }

    public void clickMyOrder() {
        switchTab(TAB_ORDER);
    }

    private void switchTab(int index) {
        if (index < 0 || index >= tabs.length || index == currentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0 && tabs[currentTab] != null) {
            ft.hide(tabs[currentTab]);
        }
        currentTab = index;
        if (tabs[index] == null) {
            tabs[index] = newTab(index);
            if (tabs[index] != null) {
                ft.add(R.id.fl_main_content, tabs[index]);
            }
        } else {
            ft.show(tabs[index]);
        }
        ft.commitAllowingStateLoss();
        ((RadioButton) rgTabs.getChildAt(index)).setChecked(true);
    }

    private Fragment newTab(int index) {
        switch (index) {
            case TAB_HOME:
                return MainCategoryFragment.newInstance();
            default:
                return null;
        }
    }
}
