/*
 * Models the server's common reply envelope. Callers check ret, show msg and parse data
 * themselves, because data holds raw JSON text.
 */
package com.solviria.bean;

/**
 * 服务器的统一返回：{"ret":100,"msg":"…","data":…}
 *
 * ret 100 为成功，298 为登录失效；data 保存原始的 JSON 文本（对象或数组），由调用方再解析；
 * 购物车数量与删除的返回另带 status。
 */
public class RResult {
    /**
     * An int, so a reply that omits ret leaves it at 0, which matches neither 100 nor 298.
     */
    private int ret;
    private String msg;
    private String data;
    /**
     * Only some replies carry status; in the others it stays at its default of 0.
     */
    private int status;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
