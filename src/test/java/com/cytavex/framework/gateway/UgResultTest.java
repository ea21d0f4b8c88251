/*
 * Checks how UgResult renders a Result: as XML by default, as JSON when the format is json, and
 * through a template with ${...} placeholders when one is passed to serialize.
 */
package com.cytavex.framework.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cytavex.framework.gateway.out.Result;

import java.util.HashMap;

import org.junit.Test;

public class UgResultTest {
    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><UGResult><code>7</code><message>";

    @Test
    public void serializes() {
        Result result = new Result();
        result.setCode(7);
        result.setMessage("done");
        assertEquals(XML + "done</message><value></value></UGResult>", new UgResult(result).serialize(null));
        result.setValue(new HashMap<String, Object>());
        result.getValue().put("a", 1);
        assertEquals(XML + "done</message><value><a>1</a></value></UGResult>", new UgResult(result).serialize(null));
        result.setFormat("json");
        result.getValue().put("a_class$", "java.lang.Integer");
        // The JSON form is expected to drop the a_class$ marker and to add a successful flag,
        // which is true here, while the failed case below, with an exception set, reports false.
        assertEquals("{\"code\":7,\"message\":\"done\",\"successful\":true,\"value\":{\"a\":1}}", new UgResult(result).serialize(null));
        result.setFormat("xml");
        result.setMessage(null);
        result.setException("boom");
        UgResult failed = new UgResult(result);
        assertFalse(failed.isSuccessful());
        // With an exception set, the message element carries the exception text and no value
        // element appears.
        assertEquals(XML + "boom</message></UGResult>", failed.serialize(null));
        assertEquals("7||boom|<a>1</a>", failed.serialize("${code}|${message}|${exception}|${value}"));
    }
}
