/*
 * Builds a multipart POST whose file and string parts are fixed once, in the constructor, and sent
 * by Volley through getBodyContentType and getBody. The response is decoded as UTF-8 and turned
 * into an instance of clazz by Gson. The four constructors differ in whether the configured base
 * URL is prefixed and in how parts are named. The second constructor names every file part
 * "files", the others use the map keys, and only the first can add a userId part. Each constructor
 * assigns its fields before calling its build method, because those methods read them.
 */
package com.bribetro.azlds.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bribetro.azlds.common.constant.Constant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class MultipartRequest<T> extends Request<T> {

    /**
     * Filled by the build methods and read by getBodyContentType and getBody; the boundary in the
     * header must match the written body, so both come from this one object.
     */
    private MultipartEntity entity = new MultipartEntity();

    private Response.Listener<T> listener;
    private Map<String, File> params;
    private Class<T> clazz;
    private Gson mGson = new Gson();
    private Map<String, String> strParams;
    /**
     * Set only by the first constructor; null in every other case.
     */
    private String userId;
    private static final String STRING_PART_NAME = "userId";


    public MultipartRequest(String url, Class<T> cls,
                            Response.ErrorListener errorListener,
                            Response.Listener<T> listener, Map<String, File> params,
                            String userId) {
        // Base URL prefixed; strParams stays null, so only file parts and the userId part can be
        // added.
        super(Method.POST, getRequestUrl(url), errorListener);

        this.userId = userId;
        this.listener = listener;
        this.params = params;
        this.clazz = cls;

        buildMultipartEntity();
    }

    public MultipartRequest(String url, Class<T> cls,
                            Response.ErrorListener errorListener,
                            Response.Listener<T> listener, Map<String, File> params,
                            Map<String, String> strParams) {
        // Base URL prefixed; no userId part is added.
        super(Method.POST, getRequestUrl(url), errorListener);

        this.listener = listener;
        this.params = params;
        this.strParams = strParams;
        this.clazz = cls;

        buildMultipartEntityArray();
    }

    public MultipartRequest(String url, Class<T> cls,
                            Response.ErrorListener errorListener,
                            Response.Listener<T> listener, Map<String, File> params,
                            Map<String, String> strParams, int isFromXSD) {
        // url is used as given, without the base prefix; isFromXSD only selects this overload.
        super(Method.POST, url, errorListener);

        this.listener = listener;
        this.params = params;
        this.strParams = strParams;
        this.clazz = cls;

        buildMultipartEntityArrayXSD();
    }

    /**
     * url is used as given. userId stays null here, so no userId part is added.
     */
    public MultipartRequest(String url, Class<T> cls,
                            Response.ErrorListener errorListener,
                            Response.Listener<T> listener, Map<String, File> params,
                            Map<String, String> strParams, boolean tag) {
        super(Method.POST, url, errorListener);

        this.listener = listener;
        this.params = params;
        this.strParams = strParams;
        this.clazz = cls;

        buildMultipartEntity();
    }


    private static String getRequestUrl(String url) {
        return Constant.getInstance().appUrl + url;
    }

    private void buildMultipartEntity() {

        try {
            // A null or empty map adds no parts, and the same holds for every map in the build
            // methods.
            if (params != null && params.size() > 0) {
                Set<Entry<String, File>> entries = params.entrySet();
                for (Entry<String, File> entry : entries) {


                    // FileBody only refers to the file; its bytes are read later, when getBody
                    // writes the entity.
                    this.entity.addPart(entry.getKey(), new FileBody(
                            entry.getValue()));
                }
            }
            if (strParams != null && strParams.size() > 0) {
                Set<Entry<String, String>> entries = strParams.entrySet();
                for (Entry<String, String> entry : entries) {

                    this.entity.addPart(entry.getKey(), new StringBody(entry
                            .getValue(), Charset.forName("UTF-8")));
                }
            }
            // An empty userId is treated like null, so no part is sent for it.
            if (userId != null && !userId.equals("")) {
                this.entity.addPart(STRING_PART_NAME, new StringBody(
                        this.userId, Charset.forName("UTF-8")));

            }

        } catch (UnsupportedEncodingException e) {
        }
    }

    private void buildMultipartEntityArray() {

        try {
            if (params != null && params.size() > 0) {
                Set<Entry<String, File>> entries = params.entrySet();
                for (Entry<String, File> entry : entries) {
                    // Map keys are ignored here and every file goes under one part name, e.g.
                    // {a=f1, b=f2} gives two parts both named "files".
                    this.entity.addPart("files", new FileBody(
                            entry.getValue()));
                }
            }
            if (strParams != null && strParams.size() > 0) {
                Set<Entry<String, String>> entries = strParams.entrySet();
                for (Entry<String, String> entry : entries) {
                    this.entity.addPart(entry.getKey(), new StringBody(entry
                            .getValue(), Charset.forName("UTF-8")));
                }
            }
        } catch (UnsupportedEncodingException e) {

        }
    }

    private void buildMultipartEntityArrayXSD() {

        try {
            if (params != null && params.size() > 0) {
                Set<Entry<String, File>> entries = params.entrySet();
                for (Entry<String, File> entry : entries) {
                    this.entity.addPart(entry.getKey(), new FileBody(
                            entry.getValue()));
                }
            }
            if (strParams != null && strParams.size() > 0) {
                Set<Entry<String, String>> entries = strParams.entrySet();
                for (Entry<String, String> entry : entries) {
                    this.entity.addPart(entry.getKey(), new StringBody(entry
                            .getValue(), Charset.forName("UTF-8")));
                }
            }
        } catch (UnsupportedEncodingException e) {

        }
    }

    @Override
    public String getBodyContentType() {
        // Carries the boundary the entity generated, which separates the parts that getBody
        // writes.
        return entity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The whole entity, files included, is buffered in memory. If an IOException occurs, such
        // as for a file that can no longer be read, the request fails and nothing is sent.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            entity.writeTo(bos);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Always decoded as UTF-8, whatever charset the response headers name.
            String json = new String(response.data,
                    Charset.forName("UTF-8"));

            // Gson returns null for an empty body, and that null is passed on as a success.
            return Response.success(
                    mGson.fromJson(json, clazz),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // There is no null check here, unlike GsonRequest, so the listener can receive null.
        listener.onResponse(response);
    }

}
