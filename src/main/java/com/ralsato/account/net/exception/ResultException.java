package com.ralsato.account.net.exception;

/**
 * An answer of the v1 account API whose code is not a success; carries the server's code and
 * message to the observers.
 */
public class ResultException extends RuntimeException {
    private final int errCode;
    private final String errMsg;

    public ResultException(int errCode, String errMsg) {
        super("errCode:" + errCode + ", errMsg:" + errMsg);
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
