// Stand-in for the Renren SDK (com.renn.rennsdk.param): parameters of the friend-list call.
package com.renn.rennsdk.param;

import com.renn.rennsdk.RennParam;

public class ListUserFriendParam extends RennParam {
	public void setUserId(Long userId) {
		values.put("userId", userId);
	}

	public void setPageSize(Integer pageSize) {
		values.put("pageSize", pageSize);
	}

	public void setPageNumber(Integer pageNumber) {
		values.put("pageNumber", pageNumber);
	}
}
