// Stand-in for the Netroid HTTP library (not served): the callback of one request, delivered on
// the main looper.
package com.duowan.mobile.netroid;

public abstract class Listener<T> {

	public abstract void onSuccess(T response);

	public abstract void onError(NetroidError error);

	/** Download progress; fileSize is -1 when the server gives no length. */
	public void onProgressChange(long fileSize, long downloadedSize) {
	}
}
