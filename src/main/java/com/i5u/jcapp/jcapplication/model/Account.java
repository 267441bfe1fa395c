/*
 * Holds one account's login and balance data as immutable strings; it is built once and only read
 * through getters, so a changed balance or name means building a new Account.
 */
package com.i5u.jcapp.jcapplication.model;

/**
 * The logged-in account. code is the customer number, yue the balance and dj the frozen amount.
 */
public class Account {

    private final String account;
    private final String secret;
    private final String code;
    private final String name;
    private final String yue;
    private final String dj;

    /**
     * All six parameters are Strings, so the compiler can't catch two swapped arguments; keep the
     * order account, secret, code, name, yue, dj.
     */
    public Account(String account, String secret, String code, String name, String yue, String dj) {
        this.account = account;
        this.secret = secret;
        this.code = code;
        this.name = name;
        this.yue = yue;
        this.dj = dj;
    }

    public String getAccount() {
        return account;
    }

    public String getSecret() {
        return secret;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getYue() {
        return yue;
    }

    public String getDj() {
        return dj;
    }
}
