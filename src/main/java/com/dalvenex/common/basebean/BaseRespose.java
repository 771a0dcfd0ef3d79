package com.dalvenex.common.basebean;

import java.io.Serializable;

/**
 * Every answer of the forum server: errcode "0" is success, errmsg the server's message, data the
 * payload.
 */
public class BaseRespose<T> implements Serializable {
    public String errcode;
    public String errmsg;
    public T data;

    public boolean success() {
        return "0".equals(errcode);
    }
}
