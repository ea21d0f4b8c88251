// Stand-in for the backend services (other programs): POST /echo answers the JSON it got, other names 404.
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

public class EchoBackend {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders("/echo".equals(exchange.getRequestURI().getPath()) ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
