/*
 * Declares the client calls of a remote service with three operations, login, refreshPic and
 * verifyPic. Each comes in a blocking form and an async_ form, and each form has overloads with
 * and without a context Map. Blocking calls return an int and deliver the LoginRsp through the
 * holder argument. Async calls return nothing and report to the VkeyLoginPrxCallback passed in.
 */
package Qrom;

import java.util.Map;

public interface VkeyLoginPrx
{
    public int login(LoginReq req, LoginRspHolder rsp);
    public int login(LoginReq req, LoginRspHolder rsp, Map context);
    public int refreshPic(RefreshReq req, LoginRspHolder rsp);
    public int refreshPic(RefreshReq req, LoginRspHolder rsp, Map context);
    public int verifyPic(VerifyReq req, LoginRspHolder rsp);
    public int verifyPic(VerifyReq req, LoginRspHolder rsp, Map context);
    public void async_login(VkeyLoginPrxCallback callback, LoginReq req);
    public void async_login(VkeyLoginPrxCallback callback, LoginReq req, Map context);
    public void async_refreshPic(VkeyLoginPrxCallback callback, RefreshReq req);
    public void async_refreshPic(VkeyLoginPrxCallback callback, RefreshReq req, Map context);
    public void async_verifyPic(VkeyLoginPrxCallback callback, VerifyReq req);
    public void async_verifyPic(VkeyLoginPrxCallback callback, VerifyReq req, Map context);
}
