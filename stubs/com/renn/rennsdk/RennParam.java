// Stand-in for the Renren SDK (com.renn.rennsdk): the parameters of one API call.
package com.renn.rennsdk;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class RennParam {
	protected final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public Map<String, Object> getValues() {
		return values;
	}
}
