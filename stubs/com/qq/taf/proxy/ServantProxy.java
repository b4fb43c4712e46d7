// Plain stand-in for the TAF client proxy (com.qq.taf.proxy.ServantProxy), the base of the
// generated PrxHelper classes. The real one keeps TCP sessions to a servant's endpoints; this
// program creates no PrxHelper and sets no endpoint (its requests go as UniPackets over HTTP), so
// a call here has no servant to reach: a blocking call fails and an async one is answered with
// the error code NO_ENDPOINT.
package com.qq.taf.proxy;

import com.qq.taf.ResponsePacket;

import java.util.Map;

public class ServantProxy {
    public static final int NO_ENDPOINT = -1;

    protected String sServerEncoding = "GBK";
    protected int hashCode;

    public ServantProxy taf_hash(int hashCode) {
        this.hashCode = hashCode;
        return this;
    }

    protected byte[] taf_invoke(String funcName, byte[] request, Map context, Map status) {
        throw new IllegalStateException("no TAF endpoint for " + funcName);
    }

    protected void taf_invokeAsync(ServantProxyCallback callback, String funcName, byte[] request,
            Map context, Map status) {
        callback._onDispatch(funcName, new ResponsePacket(NO_ENDPOINT, null));
    }
}
