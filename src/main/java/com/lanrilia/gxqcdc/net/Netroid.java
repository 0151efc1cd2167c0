package com.lanrilia.gxqcdc.net;

import android.content.Context;

import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.cache.DiskCache;

/**
 * Builds the Netroid request queues of NetUtils and DownloadManager.
 */
public class Netroid {

	/**
	 * A started queue whose answers are kept in cache. The context is the caller's; the queue
	 * itself needs none.
	 */
	public static RequestQueue newRequestQueue(Context context, DiskCache cache) {
		RequestQueue queue = new RequestQueue(cache);
		queue.start();
		return queue;
	}
}
