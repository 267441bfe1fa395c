package com.i5u.jcapp.jcapplication.api;

/**
 * Read once when the class loads: the system property jcapp.api.url, when set, points every request at
 * another server (the start command and the tests set it to the local stand-in).
 */
public class JCApi {

    // API url
    public static final String URL = System.getProperty("jcapp.api.url", "https://open.jcapp.example/OpenAPI.ashx");

}
