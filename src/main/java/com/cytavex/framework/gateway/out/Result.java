/*
 * Holds the outcome of a proxied call: a value map, an error code and text, a message, and a
 * format name that defaults to xml.
 */
package com.cytavex.framework.gateway.out;

import com.cytavex.framework.gateway.marshal.MapAdapter;

import java.io.Serializable;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

public class Result implements Serializable {
    private Map<String, Object> value;
    private String exception;
    /**
     * Zero marks a call whose backend answered with a 2xx status; the proxy sets the HTTP status
     * for other replies and -1 when an I/O error occurs.
     */
    private int code = 0;
    private String message;
    private String format = "xml";

    @XmlJavaTypeAdapter(MapAdapter.class)
    public Map<String, Object> getValue() {
        return value;
    }

    public void setValue(Map<String, Object> value) {
        this.value = value;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
