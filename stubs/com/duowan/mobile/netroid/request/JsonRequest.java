// Stand-in for the Netroid HTTP library (not served): the base of requests whose answer is JSON.
package com.duowan.mobile.netroid.request;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Request;

public abstract class JsonRequest<T> extends Request<T> {

	public JsonRequest(int method, String url, Listener<T> listener) {
		super(method, url, listener);
	}
}
