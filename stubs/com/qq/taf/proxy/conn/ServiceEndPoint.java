// Plain stand-in for the TAF connection wrapper (com.qq.taf.proxy.conn.ServiceEndPoint): only
// named by ServiceEndPointListener, which nothing calls.
package com.qq.taf.proxy.conn;

public class ServiceEndPoint {
}
