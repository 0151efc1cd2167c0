/*
 * Downloads remote files into a folder on external storage through one Netroid FileDownloader held
 * in a static field, and reports each outcome to a NetCallBack. getInstance lazily creates the
 * object, whose init builds a request queue with a disk cache, builds the downloader and creates
 * the root folder. download fetches a server-relative path into the same relative path under
 * downloadPath, shows a dialog and reports success or error. downloadApk fetches a full URL into a
 * time-stamped file name and also forwards progress.
 */
package com.lanrilia.gxqcdc.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.cache.DiskCache;
import com.duowan.mobile.netroid.request.FileDownloadRequest;
import com.duowan.mobile.netroid.toolbox.FileDownloader;
import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.common.MainApplication;
import com.lanrilia.gxqcdc.ui.widget.MyToast;
import com.lanrilia.gxqcdc.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class DownloadManager {

	private static DownloadManager self = null;

	/**
	 * The external storage directory is turned into a string by concatenation, so rootPath is that
	 * path plus /ztb/, and downloadPath sits one level below it.
	 */
	public static final String rootPath = Environment.getExternalStorageDirectory() + "/ztb/";
	public static final String downloadPath = rootPath + "download/";

	private static FileDownloader mDownloder;

	public DownloadManager() {
		init();
	}

	public static DownloadManager getInstance() {
		if (self == null) {
			self = new DownloadManager();
		}
		return self;
	}

	private void init() {
		RequestQueue queue = Netroid.newRequestQueue(MainApplication.getContext(),
				new DiskCache(new File(MainApplication.getContext().getCacheDir(), NetUtils.HTTP_DISK_CACHE_DIR_NAME), NetUtils.HTTP_DISK_CACHE_SIZE));
		// The 1 is the downloader's parallel task count, so queued files download one at a time.
		mDownloder = new FileDownloader(queue, 1) {
			@Override
			public FileDownloadRequest buildRequest(String storeFilePath, String url) {
				return new FileDownloadRequest(storeFilePath, url) {
					@Override
					public void prepare() {
						// Asks for an unencoded body so the bytes written to disk are the file
						// itself; the header is added before the base request prepares.
						addHeader("Accept-Encoding", "identity");
						super.prepare();
					}
				};
			}

		};
		createDir(rootPath);
	}

	public static void createDir(String dir) {
		File downloadDir = new File(dir);
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}
	}

	/**
	 * Canonical paths resolve ".." and links, and the appended separator keeps a sibling such as
	 * download2 from matching. For example, download/../x.apk resolves outside and gives false; an
	 * IOException also gives false.
	 */
	private static boolean isInsideDir(String dir, String path) {
		try {
			String base = new File(dir).getCanonicalPath() + File.separator;
			return new File(path).getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}


	public void download(Context context, final String uri, final NetCallBack listener) {

			// If the storage check, the empty check or the directory check fails, the method
			// returns without calling the listener.
			if (Utils.sdacrdExist() && !TextUtils.isEmpty(uri) && isInsideDir(downloadPath, downloadPath + uri)) {
				final ProgressDialog progressDialog = new ProgressDialog(context);

				try {
					if (!progressDialog.isShowing()) {
						progressDialog.setMessage("正在下载文件，请稍等。。。");
						progressDialog.show();
					}
				} catch (Exception e) {
					// 对话框无法显示时忽略，继续下载
				}

				// 下载路径
				DownloadManager.createDir(downloadPath);
				final String downloadfile = downloadPath + uri;
				mDownloder.add(downloadfile, NetUtils.FILE_URL+uri, new Listener<Void>() {

					@Override
					public void onSuccess(Void response) {
						// 下载成功以后，关闭下载对话框并回调文件路径
						progressDialog.dismiss();
						listener.success(downloadfile);
					}

					@Override
					public void onError(NetroidError error) {
						// 下载出错以后
						progressDialog.dismiss();
						listener.error(error);
					}

					@Override
					public void onProgressChange(long fileSize, long downloadedSize) {
						// Progress is not forwarded to the listener here, unlike in downloadApk.
						super.onProgressChange(fileSize, downloadedSize);
					}
				});
			}


	}


	/**
	 * 下载APK
	 * @param fileName
	 */
	public void downloadApk(final String fileName, final NetCallBack listener) {

			// Without external storage only a toast is shown, and the listener is never called.
			if (!Utils.sdacrdExist()) {
				MyToast.shortToast(MainApplication.getContext(), R.string.toast_sd_none);
			} else {
				// 下载路径
				DownloadManager.createDir(downloadPath);
				String[] s = fileName.split("/");
				String filenames = s[s.length-1];
				filenames = Calendar.getInstance().getTimeInMillis()+filenames;
				final String downloadfile = downloadPath + filenames;
				mDownloder.add(downloadfile, fileName, new Listener<Void>() {

					@Override
					public void onSuccess(Void response) {
						// 下载成功以后，回调文件路径
						listener.success(downloadfile);
					}

					@Override
					public void onError(NetroidError error) {
						// 下载出错以后
						listener.error(error);

					}

					@Override
					public void onProgressChange(long fileSize, long downloadedSize) {
						super.onProgressChange(fileSize, downloadedSize);
						listener.onProgressChange(fileSize, downloadedSize);
					}
				});
			}
	}

	public void clearAllDownloadTask() {
		mDownloder.clearAll();

	}

	public interface NetCallBack {
		void success(String path);

		void error(NetroidError error);

		void onProgressChange(long fileSize, long downloadedSize);
	}
}
