/*
 * Serializable pair of a handler id and a payload of any type, which MetaWebView turns into JSON
 * with Gson, so the page receives both fields by name.
 */
package com.lannoro.frame.webview;

import java.io.Serializable;

public class Message implements Serializable {

    public Message(){}

    public Message(String handlerId, Object data) {
        this.handlerId = handlerId;
        this.data = data;

    }

    private String handlerId;
    private Object data;

    public Object getData() {
        return data;
    }

    public String getHandlerId() {
        return handlerId;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setHandlerId(String handlerId) {
        this.handlerId = handlerId;
    }
}
