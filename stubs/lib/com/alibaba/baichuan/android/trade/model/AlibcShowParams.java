// Stand-in for Baichuan's AlibcShowParams (not served): how to show a trade page and where to come back.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    public final OpenType openType;
    private String backUrl;

    public AlibcShowParams(OpenType openType, boolean close) {
        this.openType = openType;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public String getBackUrl() {
        return backUrl;
    }
}
