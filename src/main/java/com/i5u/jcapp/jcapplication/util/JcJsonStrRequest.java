package com.i5u.jcapp.jcapplication.util;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

/**
 * Sends the given JSON text as the body and delivers the answer's body as a String. The answer is
 * always a String whatever T is: T only lets callers write JcJsonStrRequest&lt;String&gt;, the
 * diamond or the raw type.
 */
public class JcJsonStrRequest<T> extends JsonRequest<String> {

    @SuppressWarnings("unchecked")
    public JcJsonStrRequest(int method, String url, String requestBody, Response.Listener listener,
                            Response.ErrorListener errorListener) {
        super(method, url, requestBody, (Response.Listener<String>) listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            // The charset named in the headers, UTF-8 when none is named.
            String json = new String(
                    networkResponse.data,
                    HttpHeaderParser.parseCharset(networkResponse.headers, PROTOCOL_CHARSET));

            Log.e("JSON", json);

            return Response.success(json, HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }
}
