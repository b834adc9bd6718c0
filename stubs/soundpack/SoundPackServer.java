/*
 * Stand-in for the sound-pack server that R.string.uuuu names, which is not known or reachable
 * here: serves the files of a folder (by default this one, which holds BL_NhacChuongGartaTia.zip)
 * by path over HTTP on 127.0.0.1, with a Content-Length, and 404 for a missing file.
 */
package soundpack;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class SoundPackServer {
    public static final int DEFAULT_PORT = 8765;
    private final HttpServer server;

    public SoundPackServer(int port, final File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (file.isFile()) {
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: [port] [folder]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File folder = new File(args.length > 1 ? args[1] : "stubs/soundpack");
        new SoundPackServer(port, folder);
        System.out.println("Sound-pack server: http://127.0.0.1:" + port + "/ serving " + folder);
    }
}
