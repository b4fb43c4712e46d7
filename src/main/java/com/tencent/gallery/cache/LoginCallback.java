/*
 * Applies login, auto-login and logout results from the cloud service to FavoriteManager's stored
 * account, local tables and cache.
 */
package com.tencent.gallery.cache;

import com.tencent.CloudService.CloudInterface.ICloudLoginCallback;

class LoginCallback extends ICloudLoginCallback.Stub {
    final FavoriteManager manager;
    
    LoginCallback(final FavoriteManager manager) {
        this.manager = manager;
    }
    
    /**
     * A successful login saves the account. The account's cloud table is created whatever the
     * result, and the code goes to handleErrorCode, so code 1 or -92 starts a new login.
     */
    @Override
    public void loginResult(final boolean success, final int errorCode, final boolean needVerify, final String account) {
        if (success && errorCode == 0) {
            this.manager.addAccount(account);
        }
        if (this.manager.mCloudLocalDB != null) {
            this.manager.mCloudLocalDB.createCloudTable(account);
        }
        this.manager.handleErrorCode(errorCode);
    }
    
    @Override
    public void loginRefreshVerify(final boolean success, final int errorCode) {
    }
    
    @Override
    public void autoLoginResult(final boolean success, final int errorCode, final boolean needVerify, final String account) {
        if (success && errorCode == 0) {
            this.manager.addAccount(account);
        }
        this.manager.handleErrorCode(errorCode);
    }
    
    /**
     * Closes the table, then drops the cloud caches and the stored account; local scanInfos is
     * left as it is.
     */
    @Override
    public void logout() {
        if (this.manager.mCloudLocalDB != null) {
            this.manager.mCloudLocalDB.closeTable(null);
        }
        this.manager.clearCache();
        this.manager.clearAccount();
    }
}
