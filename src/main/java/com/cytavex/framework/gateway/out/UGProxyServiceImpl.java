/*
 * Forwards each call as an HTTP POST of the arguments as JSON to the backend base URL plus the
 * service name, and wraps the reply in a Result. invoke blocks until the answer arrives; asynCall
 * runs the same work on a pooled thread and returns nothing.
 */
package com.cytavex.framework.gateway.out;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UGProxyServiceImpl implements UGProxyService {
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String backend;

    public UGProxyServiceImpl(String backend) {
        this.backend = backend;
    }

    public Result invoke(String service_name, Arguments args) {
        Result result = new Result();
        try {
            // The name is appended with no separator, so the base URL must end with a slash, as
            // the GatewayServer default does.
            HttpURLConnection connection = (HttpURLConnection) new URL(backend + service_name).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.getOutputStream().write(JSON.toJSONBytes(args.toMap()));
            int status = connection.getResponseCode();
            // Integer division keeps only the status class, so 200 and 204 both give 2.
            if (status / 100 == 2) {
                result.setValue(JSON.parseObject(connection.getInputStream(), JSONObject.class));
            } else {
                result.setCode(status);
                result.setException(connection.getResponseMessage());
            }
        } catch (IOException e) {
            result.setCode(-1);
            result.setException(e.toString());
        }
        return result;
    }

    public void asynCall(String service_name, Arguments args) {
        executor.execute(() -> invoke(service_name, args));
    }
}
