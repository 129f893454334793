// Stand-in for the trade SDK, which no registry here serves.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native
}
