/*
 * Builds and runs one HTTP request with Apache HttpClient, through the HttpManager registered
 * under a pool code, and turns the response body into a result of type T. Callers configure the
 * request first (addParam, addFile, addJsonPart, setJsonBody, headers, timeouts) and then call
 * execute or executeAsync. The inQuery flag decides where params go: appended to the URL, or sent
 * as a JSON, multipart or form-encoded body. execute stores result, statusCode and errorMessage,
 * which the getters read afterwards. Subclasses customise the outcome through parseResponse,
 * isSuccessStatus, getServerErrorMessage and translateException.
 */
package com.galterix.android.http;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.NoConnectionReuseStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Request<T> {

    public static final boolean DEBUG = false;

    /**
     * 当前HttpManager实例
     */
    private HttpManager manager;
    /**
     * 当前请求，带有参数
     */
    private HttpRequestBase httpRequest;
    /**
     * 当前请求URL
     */
    private String url;
    /**
     * 当前执行的查询参数，addParam接口会填充这个集合
     */
    private List<BasicNameValuePair> params;
    /**
     * 关闭标志
     */
    private volatile boolean canceled;
    /**
     * 闲置标志
     */
    private volatile boolean idle;
    /**
     * 状态码
     */
    private int statusCode;
    /**
     * 错误信息
     */
    private String errorMessage = null;
    /**
     * 请求是否加入日志输出
     */
    private boolean logEnabled;
    /**
     * 执行的请求结果
     */
    private T result;
    /**
     * 文件段集合
     */
    private Map<String, ContentBody> fileParts = null;
    /**
     * 是否为在查询参数的请求（参数拼接在URL中，不带请求体）
     */
    private boolean inQuery;
    /**
     * 请求体JSON对象
     */
    private JSONObject jsonBody;

    /**
     * 创建一个默认实现的get，put，post，delete，head，option请求
     * 
     * @param poolCode 请求线程当前池编码，不同的线程池是独立运行的
     * @param url 请求地址
     * @param method 请求方式
     */
    public Request(String poolCode, String url, String method) {
        // The method name is compared ignoring case, so "get" and "GET" both select HttpGet; any
        // other name throws before the manager is looked up.
        HttpRequestBase httpRequest = null;
        if (method.equalsIgnoreCase("GET")) {
            httpRequest = new HttpGet();
        } else if (method.equalsIgnoreCase("POST")) {
            httpRequest = new HttpPost();
        } else if (method.equalsIgnoreCase("PUT")) {
            httpRequest = new HttpPut();
        } else if (method.equalsIgnoreCase("DELETE")) {
            httpRequest = new HttpDelete();
        } else if (method.equalsIgnoreCase("HEAD")) {
            httpRequest = new HttpHead();
        } else if (method.equalsIgnoreCase("OPTIONS")) {
            httpRequest = new HttpOptions();
        } else {
            throw new IllegalArgumentException(method + "  Method is not supported yet");
        }
        // HttpGet, HttpDelete, HttpHead and HttpOptions do not extend
        // HttpEntityEnclosingRequestBase, so their params go into the URL. HttpPost and HttpPut
        // carry a body. This keeps the cast in execute valid for every constructor.
        this.inQuery = !(httpRequest instanceof HttpEntityEnclosingRequestBase);
        initialize(poolCode, url, httpRequest);
    }

    /**
     * 创建一个默认使用GET或者POST方式的请求
     * 
     * @param poolCode 请求线程池编码，不同的线程池是独立运行的
     * @param url 请求地址
     * @param inQuery 是否进行查询请求，非查询请求会根据addParam的K-V自动封装文本段
     */
    public Request(String poolCode, String url, boolean inQuery) {
        // true gives a GET whose params go in the URL; false gives a POST whose params go in the
        // body.
        this.inQuery = inQuery;
        HttpRequestBase httpRequest = null;
        if (inQuery) {
            httpRequest = new HttpGet();
        } else {
            httpRequest = new HttpPost();
        }
        initialize(poolCode, url, httpRequest);
    }

    /**
     * 创建一个默认线程池并且默认使用GET或者POST方式的请求
     * 
     * @param url 请求URL
     * @param isGet 是否检索请求，否则为提交请求
     */
    public Request(String url, boolean isGet) {
        // isGet is passed straight on as inQuery, using the pool named HttpManager.DEFAULT_NAME.
        this(HttpManager.DEFAULT_NAME, url, isGet);
    }

    /**
     * Throws IllegalStateException when no HttpManager is registered under poolCode. The request
     * starts idle, not canceled, with an empty param list.
     */
    private void initialize(String poolCode, String url, HttpRequestBase httpRequest) {
        logEnabled = false;
        this.manager = HttpManager.getInstance(poolCode);
        if (manager == null) {
            throw new IllegalStateException("HttpManager(" + poolCode + ") dose not exist");
        }
        this.httpRequest = httpRequest;
        this.url = url;
        canceled = false;
        params = new ArrayList<BasicNameValuePair>();
        idle = true;
    }

    public String getUrl() {
        return url;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void setHeader(String name, String value) {
        httpRequest.setHeader(name, value);
    }

    /**
     * 设置请求线程池是否保持连接，此标志对全线程池有效
     */
    public void setPersistent(boolean persistent) {
        // The reuse strategy is set on the client the pool shares, so it changes every request run
        // through that manager, not just this one.
        if (manager == null) {
            throw new IllegalStateException("HttpManager dose not exist");
        }
        ((DefaultHttpClient) manager.getClient()).setReuseStrategy(persistent ? new DefaultConnectionReuseStrategy() : new NoConnectionReuseStrategy());
    }

    /**
     * ConnManagerParams.setTimeout limits how long the request waits for a connection from the
     * connection manager. It is stored in this request's own params, which are created when
     * absent.
     */
    public void setConnectTimeout(int ms) {
        HttpParams params = httpRequest.getParams();
        if (params == null) {
            params = new BasicHttpParams();
        }
        ConnManagerParams.setTimeout(params, ms);
        httpRequest.setParams(params);
    }

    /**
     * SO_TIMEOUT limits how long a read waits for data once connected. A timeout surfaces as
     * SocketTimeoutException in translateException.
     */
    public void setSocketTimeout(int ms) {
        HttpParams params = httpRequest.getParams();
        if (params == null) {
            params = new BasicHttpParams();
        }
        HttpConnectionParams.setSoTimeout(params, ms);
        httpRequest.setParams(params);
    }

    /**
     * 当前是否正在执行
     */
    public boolean isRunning() {
        return !idle;
    }

    /**
     * 同步执行请求
     *
     * @throws ParseException
     */
    public boolean execute(Options options) throws ParseException {
        // Marked busy first so isRunning reports true for the whole call. The return below sets
        // idle back to true, and so does the path where parseResponse throws.
        this.idle = false;
        HttpResponse response = null;
        String stringData = null;
        IOException ioException = null;
        result = null;

        // A request canceled before this point skips the network entirely. It returns false, and
        // statusCode and errorMessage keep whatever values they held before.
        if (!canceled) {
            try {
                URI uri;
                if (inQuery) {
                    // Each pair becomes name=value& with name and value URL-encoded as UTF-8, and
                    // the trailing '&' is cut off below. For a=1 and b="x y" the builder holds
                    // "a=1&b=x+y&", giving url?a=1&b=x+y.
                    StringBuilder builder = new StringBuilder();
                    for (BasicNameValuePair param : params) {
                        builder.append(URLEncoder.encode(param.getName(), "UTF-8"));
                        // A pair whose value is null is written as the bare name, with no '='.
                        if (param.getValue() != null) {
                            builder.append("=").append(URLEncoder.encode(param.getValue(), "UTF-8"));
                        }
                        builder.append("&");
                    }
                    if (url.indexOf("?") >= 0) {
                        if (builder.length() > 0) {
                            uri = URI.create(url + "&" + builder.substring(0, builder.length() - 1));
                        } else {
                            uri = URI.create(url);
                        }
                    } else {
                        if (builder.length() > 0) {
                            uri = URI.create(url + "?" + builder.substring(0, builder.length() - 1));
                        } else {
                            uri = URI.create(url);
                        }
                    }
                } else {
                    // The body is chosen in priority order: jsonBody, then multipart when any file
                    // or JSON part exists, else form-encoded params. With a JSON body set, params
                    // and parts are not sent.
                    uri = URI.create(url);
                    HttpEntity httpEntity;
                    if (jsonBody != null) {
                        httpEntity = new StringEntity(jsonBody.toString(), "UTF-8");
                    } else if (fileParts != null) {
                        httpEntity = buildMultipartEntity("UTF-8");
                    } else {
                        httpEntity = new UrlEncodedFormEntity(params, "UTF-8");
                    }
                    ((HttpEntityEnclosingRequestBase) httpRequest).setEntity(httpEntity);
                }
                // 开始配置请求的信息
                httpRequest.setURI(uri);
                // Prints the URI and headers, then either the JSON body indented by 4 or each
                // param. File parts show their file name, and other parts show their MIME type.
                if (logEnabled) {
                    log(httpRequest.getURI().toString());
                    log("Request Header = {");
                    for (Header header : httpRequest.getAllHeaders()) {
                        log("    \"" + header.getName() + "\": \"" + header.getValue() + "\",");
                    }
                    log("}");
                    log("Request = " + httpRequest.getMethod() + (jsonBody == null ? " {" : ""));
                    if (jsonBody != null) {
                        try {
                            log(jsonBody.toString(4));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        for (BasicNameValuePair param : params) {
                            log("    \"" + param.getName() + "\": \"" + param.getValue() + "\",");
                        }
                        if (fileParts != null) {
                            for (String key : fileParts.keySet()) {
                                ContentBody contentBody = fileParts.get(key);
                                String value = contentBody instanceof FileBody ? contentBody.getFilename() : contentBody.getMimeType();
                                log("    \"" + key + "\": \"" + value + "\",");
                            }
                        }
                    }
                    if (jsonBody == null) {
                        log("}");
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this checked exception is rethrown
                // unchecked.
                throw new RuntimeException(e);
            }
            try {
                if (logEnabled) {
                    log("-- Begin to request");
                }
                // 第一步：执行HTTP请求
                response = manager.execute(httpRequest, options);
                // 第二步：获得执行后状态码，根据状态码提取返回的字符串，暂无支持文件流的请求
                statusCode = response.getStatusLine().getStatusCode();
                // 第三步：根据不同状态码进行不同逻辑的解析
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    // The body is read as UTF-8 only for 200 or a status the subclass accepts. Any
                    // other status records a message and discards the body, so stringData stays
                    // null and execute returns false. A 200 with no entity also returns false, but
                    // without an error message.
                    if (statusCode == HttpStatus.SC_OK) {
                        stringData = EntityUtils.toString(entity, "UTF-8");
                    } else {
                        if (isSuccessStatus(statusCode)) {
                            stringData = EntityUtils.toString(entity, "UTF-8");
                        } else {
                            errorMessage = getServerErrorMessage(statusCode);
                            consumeEntity(entity);
                        }
                    }
                }
            } catch (ClientProtocolException e) {
                ioException = e;
            } catch (IOException e) {
                ioException = e;
                if (logEnabled) {
                    log("url=" + httpRequest.getURI() + ", pool size=" + manager.getConnectionCount());
                }
            } catch (IllegalStateException e) {
                // Wrapping keeps the original exception as the cause, which translateException
                // checks for with getCause.
                ioException = new IOException();
                ioException.initCause(e);
                e.printStackTrace();
            } finally {
                // Aborting after every attempt, whether it succeeded or failed, ends this
                // request's use of its connection. The isAborted check skips this when cancel has
                // already aborted it.
                if (!httpRequest.isAborted()) {
                    httpRequest.abort();
                }
            }

            // Failures set statusCode to -1. After a cancel, translateException returns a null
            // message.
            if (ioException != null) {
                errorMessage = translateException(canceled, ioException);
                statusCode = -1;
            }
        }

        // A parse failure resets idle before rethrowing, so isRunning does not stay true after an
        // exception.
        if (stringData != null) {
            try {
                result = parseResponse(stringData);
                if (logEnabled) {
                    log("Response = " + result);
                }
            } catch (Throwable e) {
                if (logEnabled) {
                    log("request done");
                }
                idle = true;
                throw e;
            }
        }

        if (logEnabled) {
            log("request done");
        }
        idle = true;

        // Success means parseResponse gave a non-null value. A subclass that returns null reports
        // failure even on a 200.
        return result != null;
    }

    /**
     * 构建请求实体
     *
     * @throws UnsupportedEncodingException
     */
    private HttpEntity buildMultipartEntity(String charset) throws UnsupportedEncodingException {
        // Text params become UTF-8 StringBody parts, followed by the file and JSON parts. Those
        // come from a HashMap, so their order is not fixed.
        MultipartEntity entity = new MultipartEntity();
        for (BasicNameValuePair param : params) {
            entity.addPart(param.getName(), new StringBody(param.getValue(), Charset.forName(charset)));
        }
        if (fileParts != null) {
            for (String name : fileParts.keySet()) {
                entity.addPart(name, fileParts.get(name));
            }
        }
        return entity;
    }

    /**
     * 提交成功时，获取请求的数据
     */
    public T getResult() {
        return result;
    }

    /**
     * 获取请求对应的状态码
     */
    public int getStatusCode() {
        return statusCode;
    }

    @Deprecated
    public void abort() {
        // Kept as an alias of cancel.
        cancel();
    }

    @Deprecated
    public void stop() {
        // Kept as an alias of cancel.
        cancel();
    }

    /**
     * 取消当前请求并且中断当前请求，该方法一般在主线程外运行
     */
    public void cancel() {
        // Can be called from another thread; canceled is volatile so execute sees it. A cancel
        // before execute skips the network. A cancel during execute aborts the request, which
        // makes manager.execute fail, and the error message then comes back null.
        if (httpRequest != null) {
            canceled = true;
            if (!httpRequest.isAborted()) {
                if (logEnabled) {
                    log("abort http request");
                }
                try {
                    httpRequest.abort();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取错误信息
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * 添加查询参数，如果已经存在该参数，则进行替换
     */
    public final void addParam(String name, String value) {
        // Empty names and null values are ignored. A repeated name replaces the earlier pair in
        // its place: with a=1,b=2, addParam("a","3") gives a=3,b=2.
        if (TextUtils.isEmpty(name) || value == null) {
            return;
        }
        BasicNameValuePair valuePair = new BasicNameValuePair(name, value);
        for (BasicNameValuePair param : params) {
            if (param.getName().equals(name)) {
                int index = params.indexOf(param);
                params.set(index, valuePair);
                return;
            }
        }
        params.add(valuePair);
    }

    /**
     * 添加请求文件
     *
     * @param name 参数名
     * @param file 文件域
     */
    public final void addFile(String name, File file) {
        // Files need a body, so query requests throw. Adding the same name again replaces the
        // earlier part because parts are keyed by name.
        if (inQuery) {
            throw new RuntimeException(httpRequest.getMethod() + " Request cannot add file martipart entity");
        }
        if (fileParts == null) {
            fileParts = new HashMap<String, ContentBody>();
        }
        fileParts.put(name, new FileBody(file));
    }

    /**
     * @see MultipartEntity#addPart(String, ContentBody)
     */
    public final void addJsonPart(String name, JSONObject jsonObject) {
        if (inQuery) {
            throw new RuntimeException(httpRequest.getMethod() + " Request cannot add file martipart entity");
        }
        if (fileParts == null) {
            fileParts = new HashMap<String, ContentBody>();
        }
        // Goes into the same part map as files under name, so adding one switches a body without
        // jsonBody to multipart. It uses the object's text with a UTF-8 charset.
        fileParts.put(name, new JSONBody(jsonObject.toString(), Charset.forName("UTF-8")));
    }

    /**
     * 设置请求体JSONObject
     */
    public final void setJsonBody(JSONObject jsonObject) {
        if (inQuery) {
            throw new IllegalArgumentException(httpRequest.getMethod() + " request should not contain a json object entity");
        }
        // The header is added here, and in execute jsonBody takes precedence over params and
        // parts, so those are dropped from the body.
        httpRequest.addHeader("Content-Type", "application/json");
        this.jsonBody = jsonObject;
    }

    /**
     * 使用统一的Log标签
     */
    protected void log(String message) {
        // The tag is the runtime class's simple name, so subclasses log under their own name.
        Log.i(getClass().getSimpleName(), message);
    }

    /**
     * Hook for statuses other than 200 whose body should still be parsed. Returning false means
     * only 200 is read.
     */
    protected boolean isSuccessStatus(int statusCode) {
        return false;
    }

    /**
     * Used as errorMessage for statuses that are neither 200 nor accepted by isSuccessStatus.
     */
    protected String getServerErrorMessage(int statusCode) {
        return "服务器错误：" + statusCode;
    }

    /**
     * 获取当前所有查询参数，该接口效率较低
     */
    protected Map<String, Object> getParamsMap() {
        // Builds a fresh copy of the params on each call. ConcurrentHashMap rejects null values,
        // which addParam already keeps out of params.
        Map<String, Object> map = new ConcurrentHashMap<String, Object>();
        for (BasicNameValuePair param : params) {
            map.put(param.getName(), param.getValue());
        }
        return map;
    }

    /**
     * 转译错误信息，根据条件判断，这里的条件判断并不准确，只能判断大部分情况
     * 如果认为转译的错误结果不准确，可以考虑覆写该接口进行自定义
     */
    protected String translateException(boolean canceled, IOException e) {
        // Order matters: a cancel is checked first and yields null. ConnectionPoolTimeoutException
        // extends ConnectTimeoutException, so it is excluded from the connect-timeout branch and
        // handled after it by clearing the manager's connections.
        String msg;
        if (canceled) {
            msg = null;
        } else if (e instanceof SocketTimeoutException) {
            msg = "连接超时，如果频繁出现，请检查网络";
        } else if (e instanceof UnknownHostException) {
            msg = "无法连接到服务器，请检查网络";

        } else if (e instanceof ProtocolException) {
            msg = "连接服务失败，请更新您的客户端";
        } else if (e.getCause() instanceof java.lang.IllegalStateException) {
            msg = "数据内容无法重复获取，可能需要重启手机";
        } else if (e instanceof SSLPeerUnverifiedException) {
            msg = "无法验证服务器证书，请联系客服";
        } else if (e instanceof SSLHandshakeException) {
            msg = "服务器证书验证失败，请联系客服";
        } else if (e instanceof ConnectTimeoutException && !(e instanceof ConnectionPoolTimeoutException)) {
            msg = "无法建立连接，服务器可能已断线";
        } else if (e instanceof ConnectionPoolTimeoutException) {
            msg = "您的网络不给力啊";
            e.printStackTrace();
            manager.cleanupConnections();
        } else {
            msg = "您的网络不给力啊";
        }
        return msg;
    }

    /**
     * 异步执行，一个请求一个Thread，比较浪费系统资源，RequestPool是比较好的用法
     * 
     * @param listener 请求回调接口
     * @param requestId 请求码
     * @param options 请求条件配置
     * @param args 请求参数
     * 
     * @see RequestPool
     */
    public Thread executeAsync(final ResponseListener<T> listener, final int requestId, final Options options, final Object... args) {
        // new Handler() binds to the calling thread's Looper, so callbacks run on that thread, and
        // the calling thread must have one.
        final Handler handler = new Handler();
        Thread thread = new Thread() {
            @Override
            public void run() {
                T result = null;
                String error = null;
                try {
                    // A ParseException becomes a generic error message. Unchecked exceptions from
                    // execute end the thread without posting any callback.
                    if (execute(options)) {
                        result = getResult();
                    } else {
                        error = getErrorMessage();
                    }
                } catch (ParseException e) {
                    error = "系统错误";
                    e.printStackTrace();
                }
                // onError reads statusCode when the posted callback runs. When both result and
                // error are null, as after a cancel, no callback is posted.
                if (result != null) {
                    final T final_result = result;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult(requestId, final_result, args);
                            }
                        }
                    });
                } else if (error != null) {
                    final String final_error = error;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(requestId, final_error, statusCode, args);
                            }
                        }
                    });
                }
            }
        };
        // Marking busy before start makes isRunning true at once, before the worker thread reaches
        // execute.
        idle = false;
        thread.start();
        return thread;
    }

    /**
     * A streaming entity is drained by closing its stream; otherwise consumeContent releases it.
     */
    private static void consumeEntity(HttpEntity entity) throws IllegalStateException, IOException {
        if (entity == null) {
            return;
        }
        if (entity.isStreaming()) {
            InputStream instream = entity.getContent();
            if (instream != null) {
                instream.close();
            }
        } else {
            entity.consumeContent();
        }
    }

    /**
     * 当前返回结果的类型为字符，子类可自定义该方法获取数据结果
     *
     * @throws ParseException
     */
    protected T parseResponse(String stringData) throws ParseException {
        // The default returns the body text unchanged through an unchecked cast, which suits T of
        // String. A subclass with any other T overrides this, or callers hit a ClassCastException
        // when they use the result.
        return (T) stringData;
    }

    /**
     * 回调接口
     *
     * @param <T> 结果泛型
     */
    public static interface ResponseListener<T> {

        /**
         * 回调接口，当提交成功时，才调用
         */
        public void onResult(int requestId, T result, Object... args);

        /**
         * 回调接口，当提交失败时，才调用
         */
        public void onError(int requestId, String text, int code, Object... args);

    }

    /**
     * 非响应类型异常，响应类型异常请使用{@link IOException}
     */
    public static final class ParseException extends Exception {
        private static final long serialVersionUID = 7268081628529616495L;

        public ParseException() {
            super();
        }

        public ParseException(Throwable cause) {
            super(cause);
        }

        public ParseException(String detailMessage) {
            super(detailMessage);
        }

        public ParseException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

    }

}
