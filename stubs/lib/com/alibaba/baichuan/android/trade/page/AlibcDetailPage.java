// Stand-in for Baichuan's AlibcDetailPage (not served): an item's detail page (itemId: read by tests).
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage extends AlibcBasePage {
    public final String itemId;

    public AlibcDetailPage(String itemId) {
        this.itemId = itemId;
    }
}
