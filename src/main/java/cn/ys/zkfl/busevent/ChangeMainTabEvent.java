/*
 * Bus event naming the main-screen tab to switch to; built without an argument, getTabIndex
 * returns -1.
 */
package cn.ys.zkfl.busevent;

import cn.ys.zkfl.commonlib.utils.RxBus;

public class ChangeMainTabEvent extends RxBus.BusEvent {

    private int mTabIndex = -1;

    public ChangeMainTabEvent() {

    }

    public ChangeMainTabEvent(int tabIndex) {

        this.mTabIndex = tabIndex;

    }


    public int getTabIndex() {
        return mTabIndex;
    }

}
