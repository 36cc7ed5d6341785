// Stand-in for Baichuan's AlibcShowParams (not served): where to come back from a trade page (getBackUrl: read by tests).
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    private String backUrl;

    public AlibcShowParams(OpenType openType, boolean close) {
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public String getBackUrl() {
        return backUrl;
    }
}
