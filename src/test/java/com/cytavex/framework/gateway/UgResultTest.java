package com.cytavex.framework.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cytavex.framework.gateway.out.Result;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class UgResultTest {
    private static Result result(String format, String exception) {
        Map<String, Object> value = new HashMap<String, Object>();
        value.put("a", 1);
        Result result = new Result();
        result.setCode(7);
        result.setMessage("done");
        result.setFormat(format);
        result.setValue(value);
        result.setException(exception);
        return result;
    }

    @Test
    public void serializes() {
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><UGResult><code>7</code><message>done</message><value><a>1</a></value></UGResult>",
                new UgResult(result("xml", null)).serialize(null));
        Result json = result("json", null);
        json.getValue().put("a_class$", "java.lang.Integer");
        assertEquals("{\"code\":7,\"message\":\"done\",\"successful\":true,\"value\":{\"a\":1}}",
                new UgResult(json).serialize(null));
    }

    @Test
    public void fillsTemplate() {
        assertEquals("7|done|e|{\"a\":1}", new UgResult(result("json", "e")).serialize("${code}|${message}|${excepton}|${value}"));
    }

    @Test
    public void exceptionIsNoSuccess() {
        Result result = result("xml", "boom");
        result.setMessage(null);
        UgResult ugResult = new UgResult(result);
        assertFalse(ugResult.isSuccessful());
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><UGResult><code>7</code><message>boom</message></UGResult>", ugResult.serialize(null));
    }
}
