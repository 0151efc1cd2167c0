/*
 * Sends JSON requests to the app's backend and to a reverse-geocoding service through one shared
 * Netroid queue with a disk cache, and reports each outcome through NetCallBack. get and post
 * follow the same steps: when offline they fail at once with a message; otherwise they may show a
 * blocking progress dialog, build the request against BASE_URL, attach the stored Token header
 * when present, and enqueue it. On a response, Gson maps the JSON onto the caller's rspCls and
 * hands it to success, while parse or transport errors reach failed with a message. getAddress has
 * the same shape but shows no dialog and sends no token.
 */
package com.lanrilia.gxqcdc.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.mobile.netroid.DefaultRetryPolicy;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request.Method;
import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.cache.DiskCache;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.duowan.mobile.netroid.request.JsonRequest;
import com.google.gson.Gson;
import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.common.MainApplication;
import com.lanrilia.gxqcdc.common.SdkGlobalVars;
import com.lanrilia.gxqcdc.entity.GPSEntity;
import com.lanrilia.gxqcdc.entity.ServiceResult;
import com.lanrilia.gxqcdc.utils.Utils;

import java.io.File;

import org.json.JSONObject;

public class NetUtils {
	public static final String HTTP_DISK_CACHE_DIR_NAME = "netroid";
	/**
	 * 50 * 1024 * 1024 = 52,428,800 bytes, the cap of the DiskCache that mQueue keeps under the
	 * netroid folder of the app cache directory.
	 */
	public static final int HTTP_DISK_CACHE_SIZE = 50 * 1024 * 1024;// 50MB

	/**
	 * Every get and post path is appended directly, so with the default trailing slash a path such
	 * as "login" must not start with "/", and an override of the property needs its own trailing
	 * slash for the same paths to work.
	 */
	public static final String BASE_URL = System.getProperty("gxqcdc.base_url", "https://backend.example/");// 默认正式地址，系统属性 gxqcdc.base_url 可改
	/**
	 * Built once when the class loads, so setting gxqcdc.base_url later changes neither this nor
	 * BASE_URL.
	 */
	public static final String IMAGE_URL = BASE_URL + "getPic?file=";// 图片地址
	public static final String FILE_URL = BASE_URL + "downloadFile?file=";// 文件下载地址

	/**
	 * Created during class initialization, so MainApplication.getContext() must already return a
	 * context the first time NetUtils is used; all three request methods share this one queue and
	 * its cache.
	 */
	private static RequestQueue mQueue = Netroid.newRequestQueue(
			MainApplication.getContext(), new DiskCache(new File(
					MainApplication.getContext().getCacheDir(),
					HTTP_DISK_CACHE_DIR_NAME), HTTP_DISK_CACHE_SIZE));

	public static void get(final Context context, final String url,
			final String msg, final NetCallBack<ServiceResult> callBack,
			final Class<?> rspCls) {
		// When offline, failed is called synchronously from inside this call and nothing is sent;
		// with a null callBack the call does nothing at all.
		if (!Utils.isNetworkConnected(context)) {
			if (callBack != null) {
				callBack.failed(context.getResources().getString(
						R.string.networkerror));
			}
		} else {
			// The dialog is always created so that both listeners can dismiss it, but it is shown
			// only when msg is non-null, and touching outside it does not close it.
			final ProgressDialog progressDialog = new ProgressDialog(context);
			if (msg != null) {
				progressDialog.setMessage(msg);
				progressDialog.show();
				progressDialog.setCanceledOnTouchOutside(false);
			}
			JsonObjectRequest request = new JsonObjectRequest(BASE_URL + url,
					null, new Listener<JSONObject>() {

						@Override
						public void onSuccess(JSONObject response) {
							Log.e("NetUtils", "onSuccess: url:" + url
									+ "\nresult:" + response.toString());
							progressDialog.dismiss();
							ServiceResult rsp = null;
							try {
								Gson gson = new Gson();
								// The cast sits inside the try, so an rspCls that is not a
								// ServiceResult type ends in the dataerror failure rather than an
								// exception escaping the listener.
								rsp = (ServiceResult) gson.fromJson(response
										.toString(), rspCls);
							} catch (Exception e1) {
								Log.e("NetUtils", "Exception: "
										+ e1.getMessage());
								e1.printStackTrace();
							}
							if (callBack != null) {
								if (rsp != null) {
									callBack.success(rsp);
								} else {
									callBack.failed(context.getResources()
											.getString(R.string.dataerror));
								}
							}
						}

						@Override
						public void onError(NetroidError error) {
							if (callBack != null) {
								callBack.failed(context.getResources()
										.getString(R.string.networkerror));
							}
							progressDialog.dismiss();
						}
					});
			// The header is sent only when a non-empty token is stored, so calls made before one
			// is set carry no Token header.
			if (!TextUtils.isEmpty(SdkGlobalVars.getInstance().getToken())) {
				request.addHeader("Token", SdkGlobalVars.getInstance()
						.getToken());
			}
			// A 4000 ms timeout with at most one retry and a backoff multiplier of 1.0; getAddress
			// and post use the same policy.
			request.setRetryPolicy(new DefaultRetryPolicy(4000, 1, 1.0f));
			mQueue.add(request);
		}

	}

	public static void post(final Context context, final String url,
			final JSONObject params, final String msg,
			final NetCallBack<ServiceResult> callBack, final Class<?> rspCls) {
		if (!Utils.isNetworkConnected(context)) {
			if (callBack != null) {
				callBack.failed(context.getResources().getString(
						R.string.networkerror));
			}
		} else {
			final ProgressDialog progressDialog = new ProgressDialog(context);
			if (msg != null) {
				progressDialog.setMessage(msg);
				progressDialog.show();
				progressDialog.setCanceledOnTouchOutside(false);
			}
			// This follows the same steps as get, except that params is sent as the POST body,
			// nothing is logged, and the failure texts are literal strings rather than string
			// resources.
			JsonRequest<JSONObject> request = new JsonObjectRequest(Method.POST,
					BASE_URL + url, params, new Listener<JSONObject>() {

						@Override
						public void onSuccess(JSONObject response) {
							progressDialog.dismiss();
							ServiceResult rsp = null;
							try {
								Gson gson = new Gson();
								rsp = (ServiceResult) gson.fromJson(response
										.toString(), rspCls);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (callBack != null) {
								if (rsp != null) {
									callBack.success(rsp);
								} else {
									callBack.failed("数据解析出错！");
								}
							}
						}

						@Override
						public void onError(NetroidError error) {
							progressDialog.dismiss();
							if (callBack != null)
								callBack.failed("网络异常！");
						}
					});
			if (!TextUtils.isEmpty(SdkGlobalVars.getInstance().getToken())) {
				request.addHeader("Token", SdkGlobalVars.getInstance()
						.getToken());
			}
			// Marks the body as UTF-8 JSON, matching how params is serialized.
			request.addHeader("Content-Type", "application/json;charset=utf-8");
			request.setRetryPolicy(new DefaultRetryPolicy(4000, 1, 1.0f));
			mQueue.add(request);
		}
	}

	public static void getAddress(final Context context, final String gps,
			final NetCallBack<GPSEntity> callBack) {
		if (!Utils.isNetworkConnected(context)) {
			if (callBack != null) {
				callBack.failed(context.getResources().getString(
						R.string.networkerror));
			}
		} else {
			// The geocoder lies outside BASE_URL, at gxqcdc.geocoder_url (Baidu's by default). gps is
			// concatenated without encoding, no Token header is sent, and no dialog is shown.
			JsonObjectRequest request = new JsonObjectRequest(
					System.getProperty("gxqcdc.geocoder_url", "http://api.map.baidu.com/") + "geocoder/v2/?location=" + gps
							+ "&output=json&pois=1"
							+ "&ak=YOUR_BAIDU_AK", null,
					new Listener<JSONObject>() {

						@Override
						public void onSuccess(JSONObject response) {
							// GPSEntity.class is passed directly, so no cast is needed; Gson
							// exceptions still end in the dataerror message.
							GPSEntity rsp = null;
							try {
								Gson gson = new Gson();
								rsp = gson.fromJson(response
										.toString(), GPSEntity.class);
							} catch (Exception e1) {
								Log.e("NetUtils", "Exception: "
										+ e1.getMessage());
								e1.printStackTrace();
							}
							if (callBack != null) {
								if (rsp != null) {
									callBack.success(rsp);
								} else {
									callBack.failed(context.getResources()
											.getString(R.string.dataerror));
								}
							}
						}

						@Override
						public void onError(NetroidError error) {
							if (callBack != null) {
								callBack.failed(context.getResources()
										.getString(R.string.networkerror));
							}
						}
					});

			request.setRetryPolicy(new DefaultRetryPolicy(4000, 1, 1.0f));
			mQueue.add(request);

		}

	}

	/**
	 * Used by all three methods: each branch above calls exactly one of the two, and failed
	 * receives a message meant for the user.
	 */
	public interface NetCallBack<T> {

		public void success(T result);

		public void failed(String errMsg);

	}
}
