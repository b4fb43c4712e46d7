package com.qq.taf.proxy.conn;

/** 服务地址事件通知接口*/
public interface ServiceEndPointListener {

    /** session创建时，回调通知*/
    void onSessionOpen(ServiceEndPoint wrapper);

    /** session关闭或无可用session时，回调通知*/
    void onSessionClose(ServiceEndPoint wrapper);

    /** 底层连接被全部关闭时，回调通知*/
    void onAllSessoinClose(ServiceEndPoint wrapper);

    /** 分组全部session断开后，重新创建同组的session后回调通知*/
    void onResetGrid(ServiceEndPoint wrapper, int index);
}
