/*
 * Holds one gateway call's outcome (a numeric code, a message, exception text and a value map) and
 * turns it into XML or JSON, either through its JAXB and fastjson annotations or through
 * serialize. The Result constructor copies each field across. With no template, serialize writes a
 * fixed UGResult XML document or JSON of the whole object. With a template, it fills the ${code},
 * ${message}, ${exception} and ${value} placeholders. getValue changes the stored map in place,
 * while serialize reads the field directly.
 */
package com.cytavex.framework.gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.cytavex.framework.gateway.marshal.MapAdapter;
import com.cytavex.framework.gateway.out.Result;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "ugResult", namespace = "http://gateway.framework.cytavex.com/")
@XmlRootElement(name = "UGResult")
public class UgResult implements Serializable {
    private static final long serialVersionUID = 271000413536415839L;

    /**
     * The map is written under the JSON key "value", matching the getValue and setValue pair.
     */
    @JSONField(name = "value")
    private Map<String, Object> returnValue;
    private String exception;
    private int code = 0;
    private String message;
    /**
     * The format field is left out of JSON output. "xml" selects the XML branches in serialize,
     * and any other value selects JSON.
     */
    @JSONField(serialize = false)
    private String format = "xml";

    public UgResult() {
    }

    public UgResult(Result result) {
        // 挨个转换成UGResult
        this.setCode(result.getCode());
        this.setValue(result.getValue());
        this.setException(result.getException());
        this.setMessage(result.getMessage());
        this.setFormat(result.getFormat());
    }

    /**
     * Success depends only on exception being null. A nonzero code with no exception still counts
     * as successful.
     */
    public boolean isSuccessful() {
        if (this.exception == null) {
            return true;
        }
        return false;
    }

    @XmlJavaTypeAdapter(MapAdapter.class)
    public Map<String, Object> getValue() {
        if (returnValue != null) {
            // Iterates a copy of the keys so that removing entries from returnValue inside the
            // loop does not throw ConcurrentModificationException.
            for (String key : new HashSet<>(returnValue.keySet())) {
                if (key.endsWith("_class$")) {// 去掉以_class$结尾的类型键
                    returnValue.remove(key);
                }
            }
        }
        return returnValue;
    }

    public String getException() {
        return exception;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        // Falls back to the exception text when no message is set, so a failure still has a
        // message.
        return message == null ? exception : message;
    }

    public String serialize(String templateXml) {
        if (templateXml == null) {
            if ("xml".equals(format)) {
                StringBuilder buffer = new StringBuilder();
                buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                        .append("<UGResult><code>").append(code).append("</code>")
                        .append("<message>").append(getMessage()).append("</message>");
                // Only successful results get a value element. For example, code 0, no message and
                // value {a=1} gives
                // <UGResult><code>0</code><message>null</message><value><a>1</a></value></UGResult>.
                if (exception == null) {
                    buffer.append("<value>");
                    // A null map is treated as empty and yields an empty value element.
                    for (Map.Entry<String, ?> entry : (returnValue == null ? Map.<String, Object>of() : returnValue).entrySet()) {
                        buffer.append("<").append(entry.getKey()).append(">").append(entry.getValue()).append("</").append(entry.getKey()).append(">");
                    }
                    buffer.append("</value>");
                }
                return buffer.append("</UGResult>").toString();
            } else {
                return JSON.toJSONString(this);
            }
        }
        // Uses the raw message field here, not getMessage, so a missing message becomes an empty
        // string rather than the exception text.
        templateXml = templateXml.replace("${code}", String.valueOf(code)).replace("${message}", message == null ? "" : message)
                .replace("${exception}", exception == null ? "" : exception);
        String valueStr = "";
        if (returnValue != null) {
            if ("xml".equals(format)) {
                StringBuilder buffer = new StringBuilder();
                for (Map.Entry<String, Object> entry : returnValue.entrySet()) {
                    buffer.append("<").append(entry.getKey()).append(">").append(entry.getValue()).append("</").append(entry.getKey()).append(">");
                }
                valueStr = buffer.toString();
            } else {
                valueStr = JSON.toJSONString(returnValue);
            }
        }
        // ${value} becomes the XML fragments or the JSON of the map, or an empty string when the
        // map is null.
        templateXml = templateXml.replace("${value}", valueStr);
        return templateXml;
    }

    public void setValue(Map<String, Object> mapValue) {
        this.returnValue = mapValue;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public void setCode(int code) {
        this.code = code;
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
