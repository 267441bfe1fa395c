/*
 * Plain holder of three public String fields, with no methods.
 */
package com.i5u.jcapp.jcapplication.model;

public class JCCity{

    public String CityChina;
    public String CityCode;
    public String PyCode;

}
