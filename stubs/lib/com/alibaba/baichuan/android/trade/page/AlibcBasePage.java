// Stand-in for Baichuan's trade page base type (not served): a page AlibcTrade.show can open.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
}
