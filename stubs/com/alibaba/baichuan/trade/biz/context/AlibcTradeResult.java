// Stand-in for the trade SDK, which no registry here serves.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
