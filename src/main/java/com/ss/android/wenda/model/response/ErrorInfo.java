/*
 * Error code and tips of a response, with the question id they refer to.
 */
package com.ss.android.wenda.model.response;

public class ErrorInfo {
    public int errorCode;
    public String errorTips;
    public String qid;
}
