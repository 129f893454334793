// Stand-in for the trade SDK, which no registry here serves.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess(int code, String msg, String result);

    void onFailure(int code, String msg);
}
