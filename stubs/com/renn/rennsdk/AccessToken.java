// Stand-in for the Renren SDK (com.renn.rennsdk), which no registry serves: an OAuth token.
package com.renn.rennsdk;

public class AccessToken {
	public String accessToken;
	public String accessScope;
	public long expiresIn;
}
