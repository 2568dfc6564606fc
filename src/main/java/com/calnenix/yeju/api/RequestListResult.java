/*
 * Holds one paged list reply. Gson fills pageSize and totalCount from the page_size and
 * total_count JSON keys.
 */
package com.calnenix.yeju.api;

import java.io.Serializable;
import java.util.ArrayList;

public class RequestListResult<T> implements Serializable {
    public static final int CODE_NO_LOGIN = 1;

    public int code;
    public String message;

    public int page;
    public int pageSize;
    public int totalCount;
    public ArrayList<T> data;
}
