// Stand-in for the Netroid HTTP library (not served): the HTTP disk cache, which is the served
// Volley's DiskBasedCache (a folder, a size limit in bytes).
package com.duowan.mobile.netroid.cache;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

public class DiskCache extends DiskBasedCache {

	public DiskCache(File rootDirectory, int maxCacheSizeInBytes) {
		super(rootDirectory, maxCacheSizeInBytes);
	}
}
