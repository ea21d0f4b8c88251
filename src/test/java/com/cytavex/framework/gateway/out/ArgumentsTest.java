package com.cytavex.framework.gateway.out;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.Map;

import org.junit.Test;

public class ArgumentsTest {
    @Test
    public void typedArgumentsComeBackAsTheirClass() {
        Map<String, Object> map = Arguments.valueOf("{\"d\":\"2026-01-02\",\"d_class$\":\"java.util.Date\",\"n\":\"x\"}").toMap();
        assertEquals(Date.class, map.get("d").getClass());
        assertEquals("x", map.get("n"));
        assertEquals(2, map.size());
    }
}
