// Stand-in for Baichuan's AlibcTradeResult (not served): the outcome of a trade page (carries nothing here).
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
