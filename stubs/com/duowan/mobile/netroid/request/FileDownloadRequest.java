// Stand-in for the Netroid HTTP library (not served): a GET whose body FileDownloader streams into
// storeFilePath.
package com.duowan.mobile.netroid.request;

import com.duowan.mobile.netroid.Request;

import java.io.File;

public class FileDownloadRequest extends Request<Void> {

	private final String mStoreFilePath;

	public FileDownloadRequest(String storeFilePath, String url) {
		super(Method.GET, url, null);
		mStoreFilePath = storeFilePath;
	}

	public String getStoreFilePath() {
		return mStoreFilePath;
	}

	/** Runs on the download thread just before the connection opens: makes the target's folder. */
	public void prepare() {
		File parent = new File(mStoreFilePath).getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
	}
}
