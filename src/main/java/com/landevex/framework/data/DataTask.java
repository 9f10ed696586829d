/*
 * Runs one HTTP request per execute call. Callers set the URL, method, params or body and headers,
 * then call execute: onPreExecute runs first, the request runs on a shared thread pool and stores
 * status and body in fields, and deliver, posted to the main thread, hands them to onPostExecute.
 * With an owning page and empty-view handling on, the page's empty view shows loading during the
 * request and then either hides or switches to its loaded state.
 */
package com.landevex.framework.data;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.landevex.business.owner.user.UserManager;
import com.landevex.framework.BaseFragment;
import com.landevex.support.widget.CommonEmptyView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP request: onPreExecute sets it up on the caller's thread, the request runs in the
 * background and onPostExecute gets the status and body on the main thread.
 */
public class DataTask
{
	public interface DataTaskListener
	{
		void onPreExecute(DataTask dataTask);

		void onPostExecute(int responseCode, String json, DataTask dataTask);
	}

	/** The session that login returned goes back to the server in this header. */
	public static final String SESSION_HEADER = "Cookie";
	public static final String SESSION_PREFIX = "sessionID=";

	/**
	 * A cached pool makes threads as needed, so tasks do not queue behind each other.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final DataTaskListener listener;
	private final BaseFragment owner;
	private String url;
	private boolean post;
	private String requestMethod;
	private String postParams;
	private boolean handleEmptyViewLogic;
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private int responseCode;
	private String responseBody;

	public DataTask(DataTaskListener listener)
	{
		this(listener, null);
	}

	public DataTask(DataTaskListener listener, BaseFragment owner)
	{
		this.listener = listener;
		this.owner = owner;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setMethodPost(boolean post)
	{
		this.post = post;
	}

	/** An explicit method wins over setMethodPost, in whichever order they are called. */
	public void setRequestMethod(String method)
	{
		this.requestMethod = method;
	}

	public void addParam(String key, String value)
	{
		params.put(key, value);
	}

	public void addHeader(String name, String value)
	{
		headers.put(name, value);
	}

	public void setContentTypeJSON()
	{
		headers.put("Content-Type", "application/json; charset=utf-8");
	}

	public void setPostParams(String body)
	{
		this.postParams = body;
	}

	public void setHandleEmptyViewLogic(boolean handle)
	{
		this.handleEmptyViewLogic = handle;
	}

	String getMethod()
	{
		if (requestMethod != null)
		{
			return requestMethod;
		}
		// Example: only setPostParams("{}") gives POST; setMethodPost(true) then
		// setRequestMethod("PUT") gives PUT.
		return post || postParams != null ? "POST" : "GET";
	}

	/** Null when there is no body or it does not parse. */
	public <T> T loadFromJson(Class<T> clazz)
	{
		try
		{
			// Gson returns null for a null or empty body; a malformed one throws, and that becomes
			// null here.
			return new Gson().fromJson(responseBody, clazz);
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}

	public void execute()
	{
		listener.onPreExecute(this);
		// the session as it is now: a logout ends it on the server with this request
		final String session = UserManager.getInstance().getSessionID();
		// The empty view is looked up once here and the same one is finished in deliver.
		final CommonEmptyView emptyView = emptyView();
		if (emptyView != null)
		{
			emptyView.show();
			emptyView.switchToLoading();
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run()
			{
				request(session);
				MAIN.post(new Runnable() {
					@Override
					public void run()
					{
						deliver(emptyView);
					}
				});
			}
		});
	}

	private CommonEmptyView emptyView()
	{
		return handleEmptyViewLogic && owner != null ? owner.getEmptyView() : null;
	}

	/**
	 * Without empty-view handling every answer reaches the listener. With it, only a successful one
	 * does; a failure, or an answer whose lists are all empty, leaves the empty view showing.
	 */
	private void deliver(CommonEmptyView emptyView)
	{
		// A page that has lost its activity gets nothing, and its empty view is left as it was.
		if (owner != null && owner.getActivity() == null)
		{
			return;
		}
		if (emptyView == null)
		{
			listener.onPostExecute(responseCode, responseBody, this);
			return;
		}
		// ok needs status 200 and a body that Gson parses to a non-null value, so an empty body
		// fails even with 200.
		boolean ok = responseCode == 200 && loadFromJson(Object.class) != null;
		if (ok)
		{
			listener.onPostExecute(responseCode, responseBody, this);
		}
		if (ok && hasData())
		{
			emptyView.hide();
		}
		else
		{
			emptyView.switchToLoaded();
		}
	}

	private boolean hasData()
	{
		// Example: [] gives false, {"list":[],"total":0} gives false, {"list":[1]} gives true, and
		// {"name":"x"} gives true because it has no list at all.
		JsonElement root = JsonParser.parseString(responseBody);
		if (root.isJsonArray())
		{
			return root.getAsJsonArray().size() > 0;
		}
		boolean anyList = false;
		for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet())
		{
			if (e.getValue().isJsonArray())
			{
				anyList = true;
				if (e.getValue().getAsJsonArray().size() > 0)
				{
					return true;
				}
			}
		}
		return !anyList;
	}

	private void request(String session)
	{
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Fifteen seconds each for connecting and for reading.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			String method = getMethod();
			conn.setRequestMethod(method);
			if (session != null)
			{
				// Example: a session abc is sent as the header Cookie: sessionID=abc.
				conn.setRequestProperty(SESSION_HEADER, SESSION_PREFIX + session);
			}
			String body = postParams != null ? postParams : formBody();
			// The form content type is a default for form bodies only; the caller's headers are
			// applied after it and win.
			if (!headers.containsKey("Content-Type") && postParams == null)
			{
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			}
			for (Map.Entry<String, String> h : headers.entrySet())
			{
				conn.setRequestProperty(h.getKey(), h.getValue());
			}
			// GET and DELETE send no body, so params and postParams reach the server only with
			// other methods.
			if (!"GET".equals(method) && !"DELETE".equals(method))
			{
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			responseCode = conn.getResponseCode();
			// Status 400 and above reads the error stream, so an error answer's body is still
			// delivered.
			InputStream in = responseCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
			responseBody = in == null ? null : read(in);
		}
		catch (IOException e)
		{
			// -1 marks a failed connection or read, with no body.
			responseCode = -1;
			responseBody = null;
		}
		finally
		{
			if (conn != null)
			{
				conn.disconnect();
			}
		}
	}

	private String formBody() throws IOException
	{
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> p : params.entrySet())
		{
			if (sb.length() > 0)
			{
				sb.append('&');
			}
			// Example: a mapped to "1 2" and b to null give a=1+2&b=, in insertion order.
			sb.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	private static String read(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// in.read returns -1 at the end of the stream, which ends the loop.
		for (int n; (n = in.read(buf)) > 0;)
		{
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
