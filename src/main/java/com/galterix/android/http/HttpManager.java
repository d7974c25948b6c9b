/*
 * Keeps a registry of named HTTP clients that share state through a static map. Each client runs
 * over a thread-safe connection pool whose timeouts and ports come from integer resources. A name
 * must be passed to create before getInstance returns anything for it, and destroy removes the
 * name and shuts its pool down. Every request made through one instance shares that instance's
 * HttpContext, and so its cookies. On each call, execute invokes the optional callback before and
 * after the request.
 */
package com.galterix.android.http;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public final class HttpManager {

	public static final String TAG = "HttpManager";

	public static final String DEFAULT_NAME = "default";

	public static final boolean DEBUG = false;

	/**
	 * Name-to-instance registry: create adds a name only if it is absent, destroy removes it, and
	 * the getters return null for a name that is unknown or destroyed.
	 */
	private static Map<String, HttpManager> instances = new HashMap<String, HttpManager>();

	public static void createDefault(HttpContext context, CustomHttpCallback callback, final Context appContext) {
		create(DEFAULT_NAME, context, callback, appContext);
	}

	/**
	 * Creating a name that already exists only logs a warning, and the context and callback passed
	 * in are dropped; use setCallback to change the callback of an existing instance.
	 */
	public static void create(String name, HttpContext context, CustomHttpCallback callback, final Context appContext) {
		HttpManager instance = instances.get(name);
		if (instance == null) {
			// All five integer resources must exist, or Config throws here before anything is
			// registered.
			int connectionManagerTimeout = Config.getIntegerResource("connection_manager_timeout", appContext);
			int connectionTimeout = Config.getIntegerResource("connection_timeout", appContext);
			int socketTimeout = Config.getIntegerResource("socket_timeout", appContext);
			int httpPort = Config.getIntegerResource("connection_http_port", appContext);
			int httpsPort = Config.getIntegerResource("connection_https_port", appContext);
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			// The first value limits the wait for a pooled connection, the second the time to
			// establish a connection, and the third the wait for data on an open socket;
			// HttpClient reads all three in milliseconds.
			ConnManagerParams.setTimeout(params, connectionManagerTimeout);
			HttpConnectionParams.setConnectionTimeout(params, connectionTimeout);
			HttpConnectionParams.setSoTimeout(params, socketTimeout);
			SchemeRegistry registry = new SchemeRegistry();
			// These ports apply when a request URI gives no explicit port.
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), httpPort));

			SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();

			registry.register(new Scheme("https", sslSocketFactory, httpsPort));
			// The thread-safe pool lets one client serve requests from several threads, and
			// getConnectionCount relies on this exact type.
			ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(params, registry);
			instance = new HttpManager(connectionManager, params, context, callback);
			instances.put(name, instance);
		} else {
			Log.w(TAG, "HttpManager "+name+" dose exist already");
		}
	}

	public static void destroy(String name) {
		HttpManager instance = instances.remove(name);
		if (instance != null) {
			// Shutting down closes every pooled connection, so a reference obtained earlier
			// through getInstance must not be used afterwards.
			instance.connectionManager.shutdown();
		}
	}

	public static void destroyDefault() {
		destroy(DEFAULT_NAME);
	}

	public static HttpManager getInstance(String name) {
		return instances.get(name);
	}

	public static HttpManager getDefaultInstance() {
		return instances.get(DEFAULT_NAME);
	}

	private HttpClient client;
	private ClientConnectionManager connectionManager;
	private HttpContext httpContext;
	private CustomHttpCallback callback;
	private boolean logEnabled;

	private HttpManager(ClientConnectionManager connectionManager, HttpParams params, HttpContext context, CustomHttpCallback callback) {
		// The client is built over the shared pool, and a retry handler created below with count 0
		// and no resend turns off automatic retries, so a failed request reaches the caller as an
		// IOException.
		client = new DefaultHttpClient(connectionManager, params);
		if (context == null) {
			// Without a caller context, the instance gets its own cookie store, so cookies persist
			// across that instance's requests but are not shared with other instances.
			context = new BasicHttpContext();
			context.setAttribute("http.cookie-store", new BasicCookieStore());
		}

		((DefaultHttpClient)client).setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
		this.httpContext = context;
		this.connectionManager = connectionManager;
		this.callback = callback;
		// Header logging starts off and can be switched per instance through the package-private
		// setLogEnabled.
		logEnabled = DEBUG;
	}

	public void setCallback(CustomHttpCallback callback) {
		this.callback = callback;
	}

	/**
	 * onRequest runs before sending and may change the request, and onResponse runs after any
	 * header logging; if the client throws, onResponse is skipped. By HttpClient's rules, the
	 * caller must consume the response entity so the connection returns to the pool.
	 */
	public HttpResponse execute(HttpUriRequest request, Options options) throws ClientProtocolException, IOException {
		if (callback != null) {
			callback.onRequest(request, options);
		}

		HttpResponse resp = client.execute(request, httpContext);

		if (logEnabled) {
			Log.i(TAG, "Response Header = {");
			for (Header header : resp.getAllHeaders()) {
				Log.i(TAG, "    \"" + header.getName() + "\": \"" + header.getValue() + "\",");
			}
			Log.i(TAG, "}");
		}

		if (callback != null) {
			callback.onResponse(resp, options);
		}

		return resp;
	}

	HttpClient getClient() {
		return client;
	}

	void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	public void cleanupConnections() {
		// Closes connections whose keep-alive has expired, then any connection idle for more than
		// 20 seconds; the method is meant to be called periodically between requests.
		connectionManager.closeExpiredConnections();
		connectionManager.closeIdleConnections(20, TimeUnit.SECONDS);
	}

	public int getConnectionCount() {
		// The cast holds because create always builds a ThreadSafeClientConnManager; the result is
		// the total number of connections in the pool.
		ThreadSafeClientConnManager tcm = (ThreadSafeClientConnManager) connectionManager;
		return tcm.getConnectionsInPool();
	}

	/**
	 * Hooks that execute calls around each request, with the caller's Options passed through
	 * unchanged.
	 */
	public static interface CustomHttpCallback {
		void onRequest(HttpUriRequest request, Options options);

		void onResponse(HttpResponse response, Options options);
	}
}
