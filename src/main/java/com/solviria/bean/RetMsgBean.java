/*
 * Holds a generic response: ret and msg strings, with data typed Object so any shape fits.
 */
package com.solviria.bean;

public class RetMsgBean {
    public String ret;
    public Object data;
    public String msg;
}
