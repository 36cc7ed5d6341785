package cn.ys.zkfl.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.busevent.ChangeMainTabEvent;
import cn.ys.zkfl.busevent.LogoutToMainEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.receiver.NotificationBroadcast;
import cn.ys.zkfl.service.DataGetterService;
import cn.ys.zkfl.view.flagment.usercenter.UserCenterFragment;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.view.flagment.DiscoveryFragment;
import cn.ys.zkfl.view.flagment.PDDDetailFragment;
import cn.ys.zkfl.view.flagment.good.GoodDetailFragment;
import cn.ys.zkfl.view.flagment.OrderListFragment;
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
        // A logout (from the user center or account settings) shows the logged-out user center.
        RxBus.getInstance().toObservable(LogoutToMainEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(event -> {
                    if (tabs[TAB_UC] != null) ((UserCenterFragment) tabs[TAB_UC]).updateLoginStatus();
                });
        RxBus.getInstance().toObservable(MainToGoodInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::openGood);
        switchTab(TAB_HOME);
        startService(new Intent(this, DataGetterService.class));
        // Opened by a tap on a push notification: NotificationBroadcast reports the click.
        if (savedInstanceState == null && getIntent().hasExtra("MSG")) {
            sendBroadcast(new Intent(this, NotificationBroadcast.class).putExtras(getIntent()));
        }
    }

    public void clickMyOrder() {
        switchTab(TAB_ORDER);
    }

    /**
     * A PDD good opens PDDDetailFragment, any other good GoodDetailFragment, over this screen.
     */
    private void openGood(MainToGoodInfoEvent event) {
        DispatchGoods good = event.getGoodItem();
        String url = event.getGoodUrl();
        if (good != null && good.getGoodFromType() == 3) {
            PDDDetailFragment.newInstance(good.getItemOutId()).show(getSupportFragmentManager(), "PDDDetailFragment");
        } else if (good == null && CommonUtils.isPddItemDetail(url)) {
            PDDDetailFragment.newUrlInstance(url).show(getSupportFragmentManager(), "PDDDetailFragment");
        } else {
            (good != null ? GoodDetailFragment.newInstance(good) : GoodDetailFragment.newInstance(url))
                    .show(getSupportFragmentManager(), "GoodDetailFragment");
        }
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
            // A tab restored with the activity is reused.
            tabs[index] = getSupportFragmentManager().findFragmentByTag("tab" + index);
        }
        if (tabs[index] == null) {
            tabs[index] = newTab(index);
            if (tabs[index] != null) {
                ft.add(R.id.fl_main_content, tabs[index], "tab" + index);
            }
        } else {
            ft.show(tabs[index]);
        }
        ft.commitAllowingStateLoss();
        ((RadioButton) rgTabs.getChildAt(index)).setChecked(true);
    }

    private Fragment newTab(int index) {
        switch (index) {
            case TAB_UC:
                return UserCenterFragment.newInstance();
            case TAB_DISCOVERY:
                return DiscoveryFragment.newInstance();
            case TAB_ORDER:
                return OrderListFragment.newInstance();
            case TAB_HOME:
                return MainCategoryFragment.newInstance();
            default:
                return null;
        }
    }
}
