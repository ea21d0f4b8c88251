/*
 * Carries a call's named arguments as a string-keyed map that can be built from JSON or bound
 * through JAXB, with the map converted by MapAdapter. toMap and getMap both return the live map,
 * so changes made through put, clear or a caller's reference are shared.
 */
package com.cytavex.framework.gateway.out;

import com.alibaba.fastjson.JSON;
import com.cytavex.framework.gateway.marshal.MapAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "arguments")
@XmlAccessorType(XmlAccessType.FIELD)
public class Arguments implements Serializable {

    /**
     * A public static valueOf(String) lets JAX-RS build this from the "args" form field. The JSON
     * is parsed and then converted by MapAdapter.unmarshalMap before being merged into the map.
     */
    public static Arguments valueOf(String jsonStr) {
        Arguments arguments = new Arguments();
        arguments.maps.putAll(MapAdapter.unmarshalMap(JSON.parseObject(jsonStr)));
        return arguments;
    }

    @XmlJavaTypeAdapter(MapAdapter.class)
    private Map<String, Object> maps = new HashMap<String, Object>();

    public Map<String, Object> toMap() {
        return maps;
    }

    public Map<String, Object> getMap() {
        return maps;
    }

    public void setMap(Map<String, Object> map) {
        // Replaces the reference. Passing null makes later put and clear calls throw
        // NullPointerException.
        this.maps = map;
    }

    public void put(String key, Object value) {
        this.maps.put(key, value);
    }

    public void clear() {
        this.maps.clear();
    }
}
