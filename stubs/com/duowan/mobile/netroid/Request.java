// Stand-in for the Netroid HTTP library (not served): the base of a request (url, method, headers,
// retry policy, listener). RequestQueue hands each one on to the served Volley.
package com.duowan.mobile.netroid;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Request<T> {

	/** The same values as Volley's Request.Method. */
	public interface Method {
		int GET = 0;
		int POST = 1;
	}

	private final int mMethod;
	private final String mUrl;
	private final Listener<T> mListener;
	private final Map<String, String> mHeaders = new LinkedHashMap<>();
	private DefaultRetryPolicy mRetryPolicy;

	public Request(int method, String url, Listener<T> listener) {
		mMethod = method;
		mUrl = url;
		mListener = listener;
	}

	public void addHeader(String name, String value) {
		mHeaders.put(name, value);
	}

	public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
		mRetryPolicy = retryPolicy;
	}

	protected int getMethod() {
		return mMethod;
	}

	public String getUrl() {
		return mUrl;
	}

	protected Listener<T> getListener() {
		return mListener;
	}

	public Map<String, String> getHeaders() {
		return mHeaders;
	}

	protected DefaultRetryPolicy getRetryPolicy() {
		return mRetryPolicy;
	}

	/** The Volley request that does this request's work; RequestQueue.add sends it. */
	protected com.android.volley.Request<?> toVolleyRequest() {
		throw new UnsupportedOperationException(getClass().getName() + " is not sent through a RequestQueue");
	}
}
