package com.i5u.jcapp.jcapplication.api;

/**
 * A compile-time constant, so classes that read URL must be recompiled when it changes.
 */
public class JCApi {

    // API url
    public static final String URL = "https://open.jcapp.example/OpenAPI.ashx";

}
