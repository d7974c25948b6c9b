/*
 * Exercises the com.galterix.android.http client and the app's Volley layer against a JDK
 * HttpServer bound to a free loopback port. The @Before method starts a server whose handler
 * answers each path with a fixed reply, and creates the default HttpManager. The @After method
 * destroys that manager and stops the server, so callback and connection-pool state never carry
 * from one test to the next. The tests move from single Request executions (query building; form,
 * JSON and multipart bodies) through connection persistence and error reporting to the queued
 * RequestPool. They end with GsonRequest and VolleyManager, which are pointed at the same server
 * by temporarily rewriting Constant's appUrl.
 */
package com.bribetro.azlds;

import com.android.volley.VolleyError;
import com.bribetro.azlds.activity.common.base.XybApplication;
import com.bribetro.azlds.common.constant.Constant;
import com.bribetro.azlds.volley.GsonRequest;
import com.bribetro.azlds.volley.IRequestResultXSDCb;
import com.bribetro.azlds.volley.VolleyErrorHelper;
import com.bribetro.azlds.volley.VolleyManager;
import com.bribetro.azlds.volley.response.BaseResponse;
import com.galterix.android.http.HttpManager;
import com.galterix.android.http.JSONArrayExt;
import com.galterix.android.http.JSONObjectExt;
import com.galterix.android.http.Options;
import com.galterix.android.http.Request;
import com.galterix.android.http.RequestPool;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.bribetro.azlds.AppTest.app;
import static com.bribetro.azlds.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** com.galterix.android.http and the app's Volley requests against a small local server, with the httpclient/httpmime jars beside android-all. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HttpLibraryTest {

    private HttpServer server;
    private String base;

    /** /echo answers "METHOD uri|content type|body"; /json answers JSON about the request; /query its query as JSON; /gone 404 with an error field; /bad 400 with a page; anything else 404. */
    @Before
    public void localServer() throws Exception {
        // Port 0 lets the system choose a free port. A backlog of 0 leaves the queue length to the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single context at "/" receives every path, and the handler branches on the path
        // itself, including an unknown-path fallback.
        server.createContext("/", ex -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            // The body is read in full before answering, so /echo and /json can include it.
            try (InputStream is = ex.getRequestBody()) {
                is.transferTo(in);
            }
            String body = in.toString(StandardCharsets.UTF_8);
            String path = ex.getRequestURI().getPath();
            String answer;
            int status = 200;
            if (path.equals("/echo")) {
                // getRequestURI is the raw URI, so the client's encoding stays visible. For
                // example, a GET with a=2 and b="x y" gives "GET /echo?a=2&b=x+y|null|": there is
                // no Content-Type and the body is empty.
                answer = ex.getRequestMethod() + " " + ex.getRequestURI() + "|" + ex.getRequestHeaders().getFirst("Content-Type") + "|" + body;
            } else if (path.equals("/json")) {
                try {
                    // /json only works with a JSON object body. An empty or non-JSON body throws
                    // inside the try, and the answer becomes "{}".
                    answer = new JSONObject().put("method", ex.getRequestMethod()).put("sent", new JSONObject(body))
                            .put("list", new org.json.JSONArray().put(1).put("两").put(new JSONObject().put("ok", true))).toString();
                } catch (Exception e) {
                    answer = "{}";
                }
            } else if (path.equals("/query")) {
                // getQuery returns the decoded query, and it is placed between quotes without
                // escaping, so the query must contain no quote character.
                answer = "{\"query\":\"" + ex.getRequestURI().getQuery() + "\"}";
            } else if (path.equals("/gone")) {
                status = 404;
                answer = "{\"error\":\"no such api\"}";
            } else if (path.equals("/bad")) {
                status = 400;
                answer = "<html>Bad Request</html>";
            } else {
                status = 404;
                answer = "no such page";
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            // The length is sent up front, so the client sees a fixed-length body; close then ends
            // the exchange.
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        // The port can only be read once the server has been bound and started.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // This creates the default HttpManager that every Request below and the connection-count
        // checks rely on. It must be destroyed again in @After.
        HttpManager.createDefault(null, null, app());
    }

    @After
    public void stop() {
        // The manager is destroyed before the server stops, which releases any connections it
        // still holds to the server.
        HttpManager.destroyDefault();
        server.stop(0);
    }

    /** A typed request, as the library means its subclasses. */
    static class JsonRequest extends Request<JSONObjectExt> {
        /**
         * JsonRequest passes "default" and "POST" to the library constructor. If
         * JSONObjectExt.parse returns null, this throws ParseException, which execute lets escape,
         * as the error test shows.
         */
        JsonRequest(String url) {
            super("default", url, "POST");
        }

        @Override
        protected JSONObjectExt parseResponse(String s) throws ParseException {
            JSONObjectExt o = JSONObjectExt.parse(s);
            if (o == null) {
                throw new ParseException("bad json");
            }
            return o;
        }
    }

    @Test
    public void getPostJsonAndMultipartReachTheServer() throws Exception {
        List<String> seen = new ArrayList<>();
        // The options given to execute are the same object the callback receives. This lets it log
        // the "tag" before sending and the "try" after the response.
        HttpManager.getDefaultInstance().setCallback(new HttpManager.CustomHttpCallback() {
            public void onRequest(HttpUriRequest request, Options options) {
                seen.add(request.getMethod() + " " + options.getString("tag"));
            }

            public void onResponse(HttpResponse response, Options options) {
                seen.add(response.getStatusLine().getStatusCode() + " " + options.getInteger("try"));
            }
        });

        Request<String> get = new Request<>(base + "/echo", true);
        get.addParam("a", "1");
        get.addParam("b", "x y");
        // Adding "a" a second time replaces the first value: only a=2 reaches the query, and b's
        // space is encoded as "+".
        get.addParam("a", "2");
        assertTrue(get.execute(new Options().addOption("tag", "get").addOption("try", 1)));
        assertEquals("GET /echo?a=2&b=x+y|null|", get.getResult());
        assertEquals(200, get.getStatusCode());
        // One onRequest and one onResponse per execute, in that order.
        assertEquals(List.of("GET get", "200 1"), seen);
        // The callback is cleared so later requests in this test leave seen untouched.
        HttpManager.getDefaultInstance().setCallback(null);
        Request<String> spaced = new Request<>(base + "/echo", true);
        // Spaces in the key are form-encoded as well.
        spaced.addParam("x y", "1");
        assertTrue(spaced.execute(null));
        assertEquals("GET /echo?x+y=1|null|", spaced.getResult());

        // Passing false sends the parameters as a urlencoded form body. The Chinese value arrives
        // as UTF-8 percent escapes.
        Request<String> post = new Request<>(base + "/echo", false);
        post.addParam("name", "爱借款");
        assertTrue(post.execute(new Options()));
        assertTrue(post.getResult().startsWith("POST /echo|application/x-www-form-urlencoded"));
        assertTrue(post.getResult().endsWith("|name=%E7%88%B1%E5%80%9F%E6%AC%BE"));

        JsonRequest json = new JsonRequest(base + "/json");
        json.setJsonBody(new JSONObject().put("amount", 5000).put("purpose", "日常消费"));
        assertTrue(json.execute(null));
        JSONObjectExt reply = json.getResult();
        assertEquals("POST", reply.getString("method"));
        assertEquals(5000, reply.getObjectExt("sent").getInt("amount"));
        assertEquals("日常消费", reply.getObjectExt("sent").getString("purpose"));
        JSONArrayExt list = reply.getArrayExt("list");
        assertEquals(3, list.length());
        assertEquals("两", list.getString(1));
        assertTrue(list.getObjectExt(2).getBoolean("ok"));
        // missing or wrong-typed entries never throw
        assertNull(reply.getString("none"));
        // "method" holds a string, so getInt falls back to -1. list.getInt(1) does the same, and
        // getBoolean(5) past the end gives false.
        assertEquals(-1, reply.getInt("method"));
        assertEquals(-1, list.getInt(1));
        assertFalse(list.getBoolean(5));

        // A real file on disk is needed for the file parts.
        File file = File.createTempFile("upload", ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("file content".getBytes(StandardCharsets.UTF_8));
        }
        Request<String> multipart = new Request<>(base + "/echo", false);
        multipart.addParam("loginInfoId", "42");
        multipart.addFile("file", file);
        multipart.addJsonPart("meta", new JSONObject().put("side", 1));
        // The part name is a fresh String instance, and a collection is requested before execute.
        // The last assertion checks that the part named back is still sent.
        multipart.addFile(new String("back"), file);
        System.gc();
        assertTrue(multipart.execute(null));
        String sent = multipart.getResult();
        // sent is the failure message, so a broken body is printed in full.
        assertTrue(sent, sent.startsWith("POST /echo|multipart/form-data; boundary="));
        assertTrue(sent.contains("name=\"loginInfoId\"") && sent.contains("42"));
        assertTrue(sent.contains("name=\"file\"; filename=\"" + file.getName() + "\"") && sent.contains("file content"));
        assertTrue(sent.contains("name=\"meta\"") && sent.contains("application/json") && sent.contains("{\"side\":1}"));
        assertTrue(sent.contains("name=\"back\"; filename=\"" + file.getName() + "\""));
    }

    @Test
    public void aPoolThatIsNotPersistentClosesEachConnection() throws Exception {
        Request<String> closed = new Request<>(base + "/echo", true);
        // Non-persistent: once the response is read, the pool holds no connection.
        closed.setPersistent(false);
        assertTrue(closed.execute(null));
        assertEquals(0, HttpManager.getDefaultInstance().getConnectionCount());
        Request<String> kept = new Request<>(base + "/echo", true);
        kept.setPersistent(true);
        assertTrue(kept.execute(null));
        // A persistent request leaves exactly one open connection in the pool.
        assertEquals(1, HttpManager.getDefaultInstance().getConnectionCount());
    }

    @Test
    public void serverParseAndTransportErrorsAreReported() throws Exception {
        // An unmatched path gets the handler's 404. execute returns false and the error text
        // includes the status code.
        Request<String> missing = new Request<>(base + "/nothing", true);
        assertFalse(missing.execute(null));
        assertEquals(404, missing.getStatusCode());
        assertEquals("服务器错误：404", missing.getErrorMessage());
        assertNull(missing.getResult());

        // /echo answers with plain text, so JsonRequest's parse fails. The ParseException escapes
        // execute instead of producing false, and the request is no longer marked running.
        JsonRequest notJson = new JsonRequest(base + "/echo");
        notJson.setJsonBody(new JSONObject());
        try {
            notJson.execute(null);
            throw new AssertionError("parsed");
        } catch (Request.ParseException expected) {
            assertFalse(notJson.isRunning());
        }

        // both connections the pool gives one host held: the next request times out waiting for one
        HttpResponse held1 = HttpManager.getDefaultInstance().execute(new HttpGet(base + "/echo"), null);
        HttpResponse held2 = HttpManager.getDefaultInstance().execute(new HttpGet(base + "/echo"), null);
        Request<String> waiting = new Request<>(base + "/echo", true);
        // The 100 ms limit bounds the wait for a pooled connection. The timeout is reported as
        // status -1 with the network message.
        waiting.setConnectTimeout(100);
        assertFalse(waiting.execute(null));
        assertEquals(-1, waiting.getStatusCode());
        assertEquals("您的网络不给力啊", waiting.getErrorMessage());
        // Consuming both entities returns the connections to the pool before the server is
        // stopped.
        EntityUtils.consume(held1.getEntity());
        EntityUtils.consume(held2.getEntity());

        // With the server gone, connect fails and is reported exactly like the timeout above.
        server.stop(0);
        Request<String> down = new Request<>(base + "/echo", true);
        assertFalse(down.execute(null));
        assertEquals(-1, down.getStatusCode());
        assertEquals("您的网络不给力啊", down.getErrorMessage());
    }

    @Test
    public void poolRunsRequestsInTurnAndCallsBackOnTheLooper() {
        // A pool of size 1 runs one request at a time. enqueue takes the request, the listener, an
        // id (1 to 3 here), null, and extra arguments that come back as args.
        RequestPool<String, Request<String>> pool = new RequestPool<>(1);
        List<String> results = new ArrayList<>();
        Request.ResponseListener<String> listener = new Request.ResponseListener<String>() {
            public void onResult(int id, String result, Object... args) {
                // The result is cut at the first "|", so a success reads like "1:GET
                // /echo?n=1:arg1".
                results.add(id + ":" + result.substring(0, result.indexOf('|')) + ":" + args[0]);
            }

            public void onError(int id, String text, int code, Object... args) {
                results.add(id + ":" + code + ":" + text);
            }
        };
        for (int i = 1; i <= 3; i++) {
            Request<String> r = new Request<>(base + (i == 2 ? "/nothing" : "/echo"), true);
            r.addParam("n", String.valueOf(i));
            pool.enqueue(r, listener, i, null, "arg" + i);
        }
        // Straight after the three enqueues, one request is running and id 3 is still waiting.
        assertEquals(1, pool.getRunningCount());
        assertTrue(pool.hasRequest(3));
        // Results arrive as posted callbacks on the paused looper, so they are only seen while
        // waitFor runs.
        waitFor(() -> results.size() == 3);
        // The 404 of request 2 goes to onError and does not stop request 3; the results keep
        // enqueue order.
        assertEquals(List.of("1:GET /echo?n=1:arg1", "2:404:服务器错误：404", "3:GET /echo?n=3:arg3"), results);
        assertEquals(0, pool.getRunningCount());
        // Finished requests leave the pool, so neither the running count nor the id remains.
        assertFalse(pool.hasRequest(1));
    }

    @Test
    public void volleyRequestsSendGetParamsAndReportServerErrors() {
        List<Object> replies = new ArrayList<>();
        // appUrl is pointed at the local server and restored in finally, even if the wait fails.
        String appUrl = Constant.getInstance().appUrl;
        Constant.getInstance().appUrl = base + "/";
        try {
            Map<String, String> params = new HashMap<>();
            params.put("amount", "5000");
            // The relative path "query" is resolved against appUrl, and the params map is sent for
            // the GET. The server returns the query string as JSON; success and error both land in
            // replies.
            XybApplication.requestQueue.add(new GsonRequest<>(com.android.volley.Request.Method.GET, "query", JsonObject.class,
                    params, app(), replies::add, replies::add));
            waitFor(() -> replies.size() == 1);
        } finally {
            Constant.getInstance().appUrl = appUrl;
        }
        // The single GET parameter arrives as exactly "amount=5000".
        assertEquals("amount=5000", ((JsonObject) replies.get(0)).get("query").getAsString());

        // Both callbacks append to replies, so the size waits below finish on success and on error
        // alike.
        IRequestResultXSDCb callback = new IRequestResultXSDCb() {
            public <T> void onXSDRequestSuccess(T response) {
                replies.add(response);
            }

            public void onXSDRequestError(Object error) {
                replies.add(error);
            }
        };
        // /gone answers 404 with a JSON error field. VolleyErrorHelper takes its message from that
        // field.
        VolleyManager.getInstance(app()).sendPostRequestToXSD(base + "/gone", new HashMap<String, String>(), false, false, BaseResponse.class, callback);
        waitFor(() -> replies.size() == 2);
        assertEquals("no such api", VolleyErrorHelper.getErrorMessage(replies.get(1), app()));
        // a 400 whose body is not JSON still reaches the caller
        VolleyManager.getInstance(app()).sendPostRequestToXSD(base + "/bad", new HashMap<String, String>(), false, false, BaseResponse.class, callback);
        waitFor(() -> replies.size() == 3);
        // The error passed on here is a VolleyError that still carries the 400 network response.
        assertEquals(400, ((VolleyError) replies.get(2)).networkResponse.statusCode);
    }
}
