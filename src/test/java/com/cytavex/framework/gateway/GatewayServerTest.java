/*
 * Runs the gateway in-process against an embedded echo backend and checks REST invoke, one-way
 * REST call and SOAP invoke end to end. start must run before any test, since it sets the system
 * properties that GatewayServer.main reads.
 */
package com.cytavex.framework.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;

public class GatewayServerTest {
    private static final String ARGS = "{\"a\":\"x\",\"b\":2}";
    /**
     * Form-encoded body whose b carries a _class$ marker; the tests expect the backend to receive
     * ARGS, with b as a number and the marker gone.
     */
    private static final String TYPED = "args={\"a\":\"x\",\"b\":\"2\",\"b_class$\":\"java.lang.Integer\"}";
    /**
     * Written by the backend's handler thread and polled by restCall, hence volatile.
     */
    private static volatile String received;
    private static String address;

    @BeforeClass
    public static void start() throws Exception {
        HttpServer backend = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        backend.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            received = new String(body);
            // Only /echo gets 200; any other path gets 404, with the body echoed anyway.
            exchange.sendResponseHeaders("/echo".equals(exchange.getRequestURI().getPath()) ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        backend.start();
        // Binding port 0 picks a free port, which is released at once so the gateway can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            address = "http://localhost:" + socket.getLocalPort();
        }
        System.setProperty("gateway.address", address);
        System.setProperty("gateway.backend", "http://localhost:" + backend.getAddress().getPort() + "/");
        GatewayServer.main(null);
    }

    private static String post(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes());
        // Puts the status code before the body, so a 204 with an empty body yields just "204".
        return connection.getResponseCode() + new String(connection.getInputStream().readAllBytes());
    }

    @Test
    public void restInvoke() throws Exception {
        assertEquals("200{\"code\":0,\"format\":\"xml\",\"value\":" + ARGS + "}", post("/rest/gateway/invoke/echo", TYPED));
        assertEquals("200{\"code\":404,\"exception\":\"Not Found\",\"format\":\"xml\"}", post("/rest/gateway/invoke/missing", TYPED));
    }

    @Test
    public void restCall() throws Exception {
        received = null;
        assertEquals("204", post("/rest/gateway/call/echo", TYPED));
        // The call is one-way, so this waits up to about ten seconds (100 polls of 100 ms) for the
        // backend to record the body.
        for (int i = 0; received == null && i < 100; i++) {
            Thread.sleep(100);
        }
        assertEquals(ARGS, received);
    }

    @Test
    public void soapInvoke() throws Exception {
        assertTrue(post("/soap", "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><g:invoke xmlns:g=\"http://out.gateway.framework.cytavex.com/\">"
                + "<arg0>echo</arg0><arg1><maps>" + ARGS + "</maps></arg1></g:invoke></s:Body></s:Envelope>").contains("<value>" + ARGS + "</value>"));
    }
}
