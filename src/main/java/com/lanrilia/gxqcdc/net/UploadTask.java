/*
 * Uploads one local file as a multipart POST to the uploadFile path under BASE_URL on an
 * AsyncTask, and maps the JSON reply onto the caller's rspCls. onPreExecute checks connectivity
 * and either reports failure and cancels the task, or prepares the progress dialog. doInBackground
 * does the blocking HTTP work and returns null on any failure, after which onPostExecute or
 * onCancelled dismisses the dialog and reports through the task's own NetCallBack. Start it with
 * execute(path); only the first path is used.
 */
package com.lanrilia.gxqcdc.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lanrilia.gxqcdc.entity.ServiceResult;
import com.lanrilia.gxqcdc.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/*
 * 上传文件
 */
public class UploadTask extends AsyncTask<String, Void, ServiceResult> {
	private Context context;
	private String msg;
	private NetCallBack<ServiceResult> callBack;
	private Class<?> rspCls;
	/**
	 * Created in onPreExecute even when msg is null, in which case it is never shown but is still
	 * dismissed later.
	 */
	private ProgressDialog progressDialog;

	public UploadTask(Context context, String msg,
			NetCallBack<ServiceResult> callBack, Class<?> rspCls) {
		super();
		this.context = context;
		this.msg = msg;
		this.callBack = callBack;
		this.rspCls = rspCls;
	}

	@Override
	protected void onPreExecute() {
		if (!Utils.isNetworkConnected(context)) {
			if (callBack != null) {
				callBack.failed("网络异常!");
			}
			// Reported above, so the task stops here and onCancelled reports nothing more.
			cancel(true);
		} else {
			progressDialog = new ProgressDialog(context);
			if (msg != null) {
				progressDialog.setMessage(msg);
				progressDialog.setCancelable(true);
				// An exception from show() is swallowed, so the upload still runs without a
				// visible dialog.
				try {
					if (!progressDialog.isShowing()) {
						progressDialog.show();
					}
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	protected ServiceResult doInBackground(String... filepath) {
		ServiceResult result = null;
		try {
			// Only filepath[0] is taken, so the loop runs once; an empty argument array throws
			// here, and the outer catch turns that into a null result.
			List<String> filePaths = new ArrayList<String>();
			filePaths.add(filepath[0]);
			for (String filePath : filePaths) {
				HttpClient httpclient = new DefaultHttpClient();
				// 120000 ms is two minutes, used for both the connect timeout and the socket read
				// timeout.
				httpclient.getParams().setParameter("http.connection.timeout",
						120000);
				httpclient.getParams().setParameter("http.socket.timeout",
						120000);
				try {
					HttpPost httppost = new HttpPost(NetUtils.BASE_URL
							+ "uploadFile");
					FileBody bin = new FileBody(new File(filePath));
					MultipartEntity reqEntity = new MultipartEntity();
					reqEntity.addPart("file", bin);
					httppost.setEntity(reqEntity);
					try {

						HttpResponse response = httpclient.execute(httppost);
						int statusCode = response.getStatusLine()
								.getStatusCode();
						// Any status other than 200 returns null, which onPostExecute reports as a
						// failed upload; the finally block still shuts the client down on this
						// early return.
						if (statusCode != HttpStatus.SC_OK) {
							return result;
						}
						HttpEntity resEntity = response.getEntity();
						try {
							Gson gson = new Gson();
							// EntityUtils.toString reads the whole reply body; a Gson or cast
							// error leaves result null.
							result = (ServiceResult) gson.fromJson(
									EntityUtils.toString(resEntity), rspCls);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
					}
				} finally {
					try {
						httpclient.getConnectionManager().shutdown();
					} catch (Exception e) {
					}
				}
				if (result != null) {
					break;
				}
			}
		} catch (Exception e1) {
		}
		return result;
	}

	@Override
	protected void onPostExecute(ServiceResult result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (result != null) {
			// Runs on the UI thread after doInBackground, and every failure path there arrives as
			// null and becomes the single upload-failed message.
			callBack.success(result);
		} else {
			callBack.failed("上传失败！");
		}
	}
	
	@Override
	protected void onCancelled() {
		// With no dialog, onPreExecute found no network and has reported it already.
		if (progressDialog != null) {
			progressDialog.dismiss();
			callBack.failed("上传取消！");
		}
	}

	/**
	 * This interface is separate from NetUtils.NetCallBack; the two are distinct types, so a
	 * callback written for one cannot be passed where the other is expected.
	 */
	public interface NetCallBack<T> {

		public void success(T result);

		public void failed(String errMsg);

	}
}
