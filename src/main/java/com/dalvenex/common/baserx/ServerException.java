package com.dalvenex.common.baserx;

/**
 * A failed answer of the server; its message is the server's text.
 */
public class ServerException extends Exception {
    public ServerException(String msg) {
        super(msg);
    }
}
