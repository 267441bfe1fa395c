/*
 * Subclasses Volley's JsonRequest so a JSON object goes out as the body text, and the answer body
 * is decoded to text and parsed into a JSONArray before the listener gets it.
 */
package com.i5u.jcapp.jcapplication.util;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a JSONObject body and delivers the answer as a JSONArray. An answer that is not a JSON
 * array is delivered as a ParseError.
 */
public class PostJsonArrayRequest extends JsonRequest<JSONArray> {

    public PostJsonArrayRequest(int method, String url, JSONObject jsonRequest,
                                Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        // A null jsonRequest passes a null body, so the request goes out with no body.
        super(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener, errorListener);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(
                    response.data,
                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            // new JSONArray throws JSONException for text that is not an array, e.g. an object
            // such as {"a":1}; the catch below turns that into an error response.
            return Response.success(new JSONArray(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
