package cn.ys.zkfl.domain.ext;

import com.alibaba.fastjson.JSONObject;

/**
 * The server's answer: s is 1 on success, m a message, r the result.
 */
public class HttpResp {
    private int s;
    private String m;
    private Object r;

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    /**
     * Numbers come back as Double, objects as Map and arrays as List.
     */
    public Object getR() {
        return r instanceof Number ? Double.valueOf(((Number) r).doubleValue()) : r;
    }

    public void setR(Object r) {
        this.r = r;
    }

    public boolean isSeqlOne() {
        return s == 1;
    }

    public JSONObject getRJson() {
        return r instanceof JSONObject ? (JSONObject) r : (JSONObject) JSONObject.toJSON(r);
    }
}
