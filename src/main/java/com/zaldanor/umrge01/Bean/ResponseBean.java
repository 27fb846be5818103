/*
 * Maps a JSON response onto fields: Json2Object reads retCode, retMsg, retSolution, sign, pageSize
 * and pageNum from a JSONObject into a new instance, while response, reqSysId and custId are set
 * only through their setters. The int fields default to 0 and the String fields to null until
 * something assigns them.
 */
package com.zaldanor.umrge01.Bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseBean {

    public ResponseBean() {

    }

    private String response;
    private int retCode;//返回码
    private String retMsg;//返回信息
    private String retSolution;//返回方案
    private String sign;
    private int pageSize;//一页的条数
    private int reqSysId;//请求者id
    private int pageNum;
    private int custId;//用户id

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getRetSolution() {
        return retSolution;
    }

    public void setRetSolution(String retSolution) {
        this.retSolution = retSolution;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getReqSysId() {
        return reqSysId;
    }

    public void setReqSysId(int reqSysId) {
        this.reqSysId = reqSysId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getCustId() {
        return custId;
    }

    public void setCustId(int custId) {
        this.custId = custId;
    }

    public static ResponseBean Json2Object(JSONObject json) {
        ResponseBean ab = new ResponseBean();
        // The reads run in this order inside one try block, so the first missing key or mistyped
        // value stops the rest; for example, a missing "sign" leaves retCode, retMsg and
        // retSolution filled but sign, pageSize and pageNum at null or 0.
        try {
            ab.setRetCode(json.getInt("retCode"));
            ab.setRetMsg(json.getString("retMsg"));
            ab.setRetSolution(json.getString("retSolution"));
            ab.setSign(json.getString("sign"));
            ab.setPageSize(json.getInt("pageSize"));
            ab.setPageNum(json.getInt("pageNum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ab;
    }

}
