/*
 * Converts between a JSON string and a map for XML binding, and restores typed values: a key
 * ending in _class$ names the Java class that its sibling value is cast to, and the marker key
 * itself is dropped.
 */
package com.cytavex.framework.gateway.marshal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class MapAdapter extends XmlAdapter<String, Map<String, Object>> {

    @Override
    public Map<String, Object> unmarshal(String jsonStr) {
        return unmarshalMap(JSON.parseObject(jsonStr));
    }

    @Override
    public String marshal(Map<String, Object> map) {
        return JSON.toJSONString(map);
    }

    public static Map<String, Object> unmarshalMap(Map<String, Object> map) {
        Map<String, Object> result = new HashMap<String, Object>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getKey().endsWith("_class$")) {
                continue;
            }
            // For example {b:"2", b_class$:"java.lang.Integer"} yields b as the Integer 2, while
            // keys without a marker keep their parsed value.
            Object type = map.get(entry.getKey() + "_class$");
            result.put(entry.getKey(), type == null ? entry.getValue()
                    : TypeUtils.cast(entry.getValue(), TypeUtils.loadClass(type.toString()), ParserConfig.getGlobalInstance()));
        }
        return result;
    }
}
