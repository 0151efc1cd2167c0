// Stand-in for the Netroid HTTP library (not served): a request with an optional JSON body whose
// answer is a JSONObject, sent as the served Volley's JsonObjectRequest with this request's
// headers and retry policy.
package com.duowan.mobile.netroid.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

import java.util.Map;

import org.json.JSONObject;

public class JsonObjectRequest extends JsonRequest<JSONObject> {

	private final JSONObject mBody;

	public JsonObjectRequest(int method, String url, JSONObject body, Listener<JSONObject> listener) {
		super(method, url, listener);
		mBody = body;
	}

	/** GET when body is null, else POST. */
	public JsonObjectRequest(String url, JSONObject body, Listener<JSONObject> listener) {
		this(body == null ? Method.GET : Method.POST, url, body, listener);
	}

	@Override
	protected com.android.volley.Request<?> toVolleyRequest() {
		final Listener<JSONObject> listener = getListener();
		com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(
				getMethod(), getUrl(), mBody, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (listener != null) {
							listener.onSuccess(response);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (listener != null) {
							listener.onError(new NetroidError(error));
						}
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				return JsonObjectRequest.this.getHeaders();
			}
		};
		if (getRetryPolicy() != null) {
			request.setRetryPolicy(getRetryPolicy());
		}
		return request;
	}
}
