// Stand-in for the Renren SDK (com.renn.rennsdk): the JSON answer of one API call.
package com.renn.rennsdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RennResponse {
	private final String body;

	public RennResponse(String body) {
		this.body = body;
	}

	public JSONObject getResponseObject() throws JSONException {
		return new JSONObject(body).getJSONObject("response");
	}

	public JSONArray getResponseArray() throws JSONException {
		return new JSONObject(body).getJSONArray("response");
	}
}
