// Stand-in for Baichuan's OpenType (not served): how a trade page opens.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native
}
