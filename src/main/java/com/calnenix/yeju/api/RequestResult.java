/*
 * Holds one API reply: a status code, a message and a typed data payload.
 */
package com.calnenix.yeju.api;

import java.io.Serializable;

public class RequestResult<T> implements Serializable {
    public static final int CODE_NO_LOGIN = 1;
    
    public int code;
    public String message;
    public T data;
}
