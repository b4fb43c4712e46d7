package com.qq.taf.proxy.conn;

import org.apache.mina.core.session.IoSession;

/** 服务地址Session事件监听接口*/
interface EndPointEventListen {

    /** session创建成功回调*/
    void onSessionOpened(IoSession session) throws Exception;

    /** session创建失败回调*/
    void onSessionOpenedFailed();

    /** session接收到消息回调*/
    void onMessageReceived(IoSession session, Object obj) throws Exception;

    /** session消息发送后回调*/
    void onMessageSent(IoSession session, Object obj) throws Exception;

    /** session异常回调*/
    void onExceptionCaught(IoSession session, Throwable cause) throws Exception;

    /** session关闭回调*/
    void onSessionClosed(IoSession session) throws Exception;

    /** 获取监听的连接key*/
    String getListenKey();
}
