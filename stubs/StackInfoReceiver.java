// Stand-in for the crash report server that HttpPostStackInfoSender posts to: prints each field of
// each posted form. Start: `java stubs/StackInfoReceiver.java [port]` (8089, as stack_info_url says).

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class StackInfoReceiver {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                System.out.println(URLDecoder.decode(field.replaceFirst("=", ": "), StandardCharsets.UTF_8));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.out.println("Receiving stack infos on http://localhost:" + port + "/");
    }
}
