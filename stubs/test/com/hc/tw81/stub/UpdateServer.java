// Stand-in for the maker's update server, which can't be had: plain HTTP on clasNetConfig's port
// 8089, serving the files under stubs/update-server (URL path = file path); 404 for anything else.
package com.hc.tw81.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class UpdateServer {
    public static final File ROOT = new File("stubs/update-server");
    private final HttpServer server;

    public UpdateServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        server.createContext("/", ex -> {
            File f = new File(ROOT, ex.getRequestURI().getPath());
            boolean ok = f.isFile() && !ex.getRequestURI().getPath().contains("..");
            byte[] body = ok ? Files.readAllBytes(f.toPath()) : "Not Found".getBytes();
            ex.sendResponseHeaders(ok ? 200 : 404, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
