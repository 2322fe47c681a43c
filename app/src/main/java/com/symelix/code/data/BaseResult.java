/*
 * Generic response wrapper whose isSuccess is true only when code is exactly 0.
 */
package com.symelix.code.data;

import androidx.annotation.Keep;

@Keep
public final class BaseResult<T> {

    /**
     * Starting at -100 makes a result whose code was never set read as a failure.
     */
    private int code = -100;  // -100 为自定义错误码
    private String msg;
    private T data;

    public BaseResult() {
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {

        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
