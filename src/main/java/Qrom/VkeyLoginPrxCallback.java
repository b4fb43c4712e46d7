/*
 * Routes each reply of the three remote calls to the matching abstract handler, which a subclass
 * implements. _onDispatch looks up the function name and sends a nonzero iRet to that call's
 * _exception handler. Otherwise it decodes an int result from tag 0 and a LoginRsp from tag 2 of
 * the reply buffer, then calls the success handler. Reply strings are decoded with
 * sServerEncoding, which starts as GBK and can be changed through setServerEncoding before replies
 * arrive.
 */
package Qrom;

public abstract class VkeyLoginPrxCallback extends com.qq.taf.proxy.ServantProxyCallback
{
    public int setServerEncoding(String encoding)
    {
        sServerEncoding = encoding;
        return 0;
    }
    protected String sServerEncoding = "GBK";
    /**
     * binarySearch needs this array sorted. The names are in alphabetical order, and their indexes
     * 0, 1 and 2 are the case labels below, so a new name must keep that order and the cases must
     * be renumbered.
     */
    protected String[] __Qrom__VkeyLogin_all = {"login", "refreshPic", "verifyPic"};
    public abstract void callback_login(int ret, LoginRsp rsp);
    public abstract void callback_login_exception(int ret);
    public abstract void callback_refreshPic(int ret, LoginRsp rsp);
    public abstract void callback_refreshPic_exception(int ret);
    public abstract void callback_verifyPic(int ret, LoginRsp rsp);
    public abstract void callback_verifyPic_exception(int ret);
    public final int _onDispatch(String pFuncName, com.qq.taf.ResponsePacket response)
    {
        // An unknown name gives a negative index, and the method returns -1 without calling any
        // handler.
        int nIdx = java.util.Arrays.binarySearch(__Qrom__VkeyLogin_all, pFuncName);
        if(nIdx < 0 || nIdx >= 3)
            return -1;
        switch(nIdx)
        {
        
        case 0: 
            {
                // A nonzero iRet is passed to the handler and returned unchanged, and the reply
                // buffer is not read.
                if(response.iRet != 0)
                {
                    callback_login_exception(response.iRet);
                    return response.iRet;
                }
                com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(response.sBuffer);
                _is.setServerEncoding(sServerEncoding);
                LoginRspHolder rsp = new LoginRspHolder();
                int _ret = 0;
                // Tag 0 holds the call's int result and tag 2 the LoginRsp. Both are read with the
                // required flag set.
                _ret = (Integer)_is.read(_ret, 0, true);
                rsp.value = (LoginRsp)_is.read(new LoginRsp(), 2, true);
                callback_login(_ret, rsp.value);
            }
            break;
        
        case 1: 
            {
                if(response.iRet != 0)
                {
                    callback_refreshPic_exception(response.iRet);
                    return response.iRet;
                }
                // Decoded exactly like the login case. Only the handler that is called differs.
                com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(response.sBuffer);
                _is.setServerEncoding(sServerEncoding);
                LoginRspHolder rsp = new LoginRspHolder();
                int _ret = 0;
                _ret = (Integer)_is.read(_ret, 0, true);
                rsp.value = (LoginRsp)_is.read(new LoginRsp(), 2, true);
                callback_refreshPic(_ret, rsp.value);
            }
            break;
        
        case 2: 
            {
                if(response.iRet != 0)
                {
                    callback_verifyPic_exception(response.iRet);
                    return response.iRet;
                }
                // Decoded the same way again, ending in callback_verifyPic.
                com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(response.sBuffer);
                _is.setServerEncoding(sServerEncoding);
                LoginRspHolder rsp = new LoginRspHolder();
                int _ret = 0;
                _ret = (Integer)_is.read(_ret, 0, true);
                rsp.value = (LoginRsp)_is.read(new LoginRsp(), 2, true);
                callback_verifyPic(_ret, rsp.value);
            }
            break;
        }
        // Returns 0 once a success handler has run, whatever int result was decoded from tag 0.
        return 0;
    }
}
