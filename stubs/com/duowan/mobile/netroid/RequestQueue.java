// Stand-in for the Netroid HTTP library (not served): the request queue, handed on to a served
// Volley RequestQueue (HttpURLConnection stack, responses delivered on the main looper).
package com.duowan.mobile.netroid;

import com.android.volley.Cache;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;

public class RequestQueue {

	private final com.android.volley.RequestQueue mQueue;

	public RequestQueue(Cache cache) {
		mQueue = new com.android.volley.RequestQueue(cache, new BasicNetwork(new HurlStack()));
	}

	public void start() {
		mQueue.start();
	}

	public void stop() {
		mQueue.stop();
	}

	public void add(Request<?> request) {
		mQueue.add(request.toVolleyRequest());
	}
}
