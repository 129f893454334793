// Stand-in for the trade SDK, which no registry here serves: no shop is opened here, so the affiliate ids go unused.
package com.alibaba.baichuan.trade.biz.core.taoke;

public class AlibcTaokeParams {
    public AlibcTaokeParams(String first, String second, String third) {
    }
}
