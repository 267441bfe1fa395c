/*
 * Volley request that sends a JSON body and turns the response into an object of a given class
 * with Gson. The response bytes are decoded with the charset named in the headers, logged, parsed
 * into the class passed to the constructor, and returned with cache metadata taken from the same
 * headers.
 */
package com.i5u.jcapp.jcapplication.util;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

public class JcJsonRequest<T> extends JsonRequest<T> {

    private final Gson gson = new Gson();
    /**
     * Gson needs the target class at run time because the generic type T is erased.
     */
    private final Class<T> clazz;

    public JcJsonRequest(int method, String url, String requestBody, Class<T> clazz, Response.Listener<T> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        this.clazz = clazz;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            // HttpHeaderParser.parseCharset takes the charset from the Content-Type header and
            // falls back to a default when none is given.
            String json = new String(
                    networkResponse.data,
                    HttpHeaderParser.parseCharset(networkResponse.headers));

            Log.e("JSON",json);

            return Response.success(
                    gson.fromJson(json, clazz),
                    HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name becomes a ParseError, which Volley passes to the error
            // listener.
            return Response.error(new ParseError(e));
        }
    }
}
