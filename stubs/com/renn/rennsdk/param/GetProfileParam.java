// Stand-in for the Renren SDK (com.renn.rennsdk.param): parameters of the profile call.
package com.renn.rennsdk.param;

import com.renn.rennsdk.RennParam;

public class GetProfileParam extends RennParam {
	public void setUserId(Long userId) {
		values.put("userId", userId);
	}
}
