package com.norraFen.yjsh.bleMoudle;

import com.norraFen.yjsh.sdkCore.bean.TVBodyFat;

/**
 * A scale result as JSON {"code", "msg", "details"}: code 200 while weighing (details hold the
 * weight), 0 when finished (details hold the body composition), any other code a failure.
 */
public class TVMeasureResult {
    private int code;
    private String msg;
    private TVBodyFat details;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public TVBodyFat getDetails() {
        return details;
    }

    public void setDetails(TVBodyFat details) {
        this.details = details;
    }
}
