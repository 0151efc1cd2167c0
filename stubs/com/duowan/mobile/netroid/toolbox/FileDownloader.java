// Stand-in for the Netroid HTTP library (not served): downloads files. Volley keeps a whole body in
// memory, so this streams each body to its file itself (HttpURLConnection on its own threads, at
// most parallelTaskCount at a time) and delivers progress, success and errors on the main looper.
package com.duowan.mobile.netroid.toolbox;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.request.FileDownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public class FileDownloader {

	private static final int TIMEOUT_MS = 15000;

	private final ExecutorService mExecutor;
	private final Handler mDelivery = new Handler(Looper.getMainLooper());
	private final List<Task> mTasks = new ArrayList<>();

	/** The queue is not used: downloads do not pass through Volley. */
	public FileDownloader(RequestQueue queue, int parallelTaskCount) {
		mExecutor = Executors.newFixedThreadPool(parallelTaskCount, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "FileDownloader");
				t.setDaemon(true);
				return t;
			}
		});
	}

	public FileDownloadRequest buildRequest(String storeFilePath, String url) {
		return new FileDownloadRequest(storeFilePath, url);
	}

	/**
	 * This returns nothing in this stub, so one download can't be paused, resumed or dropped on
	 * its own. Netroid's add returns a DownloadController for that.
	 */
	public void add(String storeFilePath, String url, Listener<Void> listener) {
		Task task = new Task(buildRequest(storeFilePath, url), listener);
		synchronized (mTasks) {
			mTasks.add(task);
			task.future = mExecutor.submit(task);
		}
	}

	/** Drops every waiting and running download; none of them calls its listener afterwards. */
	public void clearAll() {
		synchronized (mTasks) {
			for (Task task : mTasks) {
				task.canceled = true;
				task.future.cancel(false);
			}
			mTasks.clear();
		}
	}

	private class Task implements Runnable {
		final FileDownloadRequest request;
		final Listener<Void> listener;
		volatile boolean canceled;
		Future<?> future;

		Task(FileDownloadRequest request, Listener<Void> listener) {
			this.request = request;
			this.listener = listener;
		}

		@Override
		public void run() {
			File file = new File(request.getStoreFilePath());
			HttpURLConnection conn = null;
			try {
				request.prepare();
				conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
				conn.setConnectTimeout(TIMEOUT_MS);
				conn.setReadTimeout(TIMEOUT_MS);
				for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
				int code = conn.getResponseCode();
				if (code < 200 || code > 299) {
					throw new IOException("HTTP " + code + " for " + request.getUrl());
				}
				final long fileSize = conn.getContentLengthLong();
				long downloaded = 0;
				// Each run writes the body into the target file from its first byte, and a failure
				// or cancel deletes the file. Netroid instead continues a partial download from
				// where it stopped.
				try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						if (canceled) {
							break;
						}
						out.write(buffer, 0, n);
						downloaded += n;
						final long done = downloaded;
						deliver(new Runnable() {
							@Override
							public void run() {
								listener.onProgressChange(fileSize, done);
							}
						});
					}
				}
				if (canceled) {
					file.delete();
					return;
				}
				deliver(new Runnable() {
					@Override
					public void run() {
						listener.onSuccess(null);
					}
				});
			} catch (final IOException | RuntimeException e) {
				file.delete();
				deliver(new Runnable() {
					@Override
					public void run() {
						listener.onError(new NetroidError(e));
					}
				});
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
				synchronized (mTasks) {
					mTasks.remove(this);
				}
			}
		}

		private void deliver(final Runnable callback) {
			mDelivery.post(new Runnable() {
				@Override
				public void run() {
					if (!canceled && listener != null) {
						callback.run();
					}
				}
			});
		}
	}
}
