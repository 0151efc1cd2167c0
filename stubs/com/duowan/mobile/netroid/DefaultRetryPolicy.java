// Stand-in for the Netroid HTTP library (not served): timeout and retries of a request, handed on
// to the served Volley's policy of the same form.
package com.duowan.mobile.netroid;

public class DefaultRetryPolicy extends com.android.volley.DefaultRetryPolicy {

	public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
		super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
	}
}
