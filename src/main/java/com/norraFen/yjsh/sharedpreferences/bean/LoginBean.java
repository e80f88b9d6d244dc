package com.norraFen.yjsh.sharedpreferences.bean;

import java.io.Serializable;

/**
 * The last login account and its password, kept so the launch can log in again. Logout keeps
 * the account and empties the password.
 */
public class LoginBean implements Serializable {

    private String account;
    private String pwd;

    public LoginBean() {
    }

    public LoginBean(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
