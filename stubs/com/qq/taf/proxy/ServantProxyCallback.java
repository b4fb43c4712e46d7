// Stand-in for the TAF async callback base (com.qq.taf.proxy.ServantProxyCallback): the
// generated PrxCallback classes route a reply by function name in _onDispatch.
package com.qq.taf.proxy;

import com.qq.taf.ResponsePacket;

public abstract class ServantProxyCallback {
    protected String sServerEncoding = "GBK";

    public abstract int _onDispatch(String funcName, ResponsePacket response);
}
