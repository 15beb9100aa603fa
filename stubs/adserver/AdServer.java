// Stand-in for the ad server of the bundled ad SDK (com.ab.ads): a local HTTP server answering the SDK's POSTs (its
// config, its self-served ads, its reports) with the files of a data folder: the path /sdk/config is answered with
// sdk/config.json there, a request for placement p on /sdk/ad with sdk/ad/p.json when there is one, a path without a
// file with ok.json (an empty success); "{host}" in a file stands for the server's address. It keeps every request it
// was sent for a run to read, and reads the values the SDK encrypts with the SDK's AES key. Point the SDK at it by
// passing address() to ABAdSDK.initSdk as the domain.
package adserver;

import com.ab.ads.support.AesCipherUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AdServer {
    /** The answers served to the SDK. */
    public static final File DATA = new File("stubs/adserver");

    private final HttpServer server;
    private final List<Request> received = new CopyOnWriteArrayList<>();

    /** Starts serving the files of {@code folder} on a free local port. */
    public AdServer(File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange, folder);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests received so far, oldest first. */
    public List<Request> received() {
        return new ArrayList<>(received);
    }

    /** The requests received so far on {@code path}. */
    public List<Request> received(String path) {
        List<Request> requests = new ArrayList<>();
        for (Request request : received) {
            if (request.path.equals(path)) {
                requests.add(request);
            }
        }
        return requests;
    }

    private void answer(HttpExchange exchange, File folder) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        received.add(request);
        File file = new File(folder, path + "/" + request.form("placement_id") + ".json");
        if (!file.isFile()) {
            file = new File(folder, path + ".json");
        }
        if (!path.matches("(/[A-Za-z0-9_]+)+") || !file.isFile()) {
            file = new File(folder, "ok.json");
        }
        byte[] body = Files.readString(file.toPath()).replace("{host}", address()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request as the server got it: a form (or a JSON body) on a path, with the query of its URL. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        /** The form value {@code name} (of the URL's query or the body), or null when the form has none. */
        public String form(String name) {
            for (String pair : (query + "&" + body).split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0 && URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8).equals(name)) {
                    return URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
                }
            }
            return null;
        }

        /** The form value {@code name} that the SDK sent encrypted (Base64 of AES, URL-encoded), decrypted. */
        public String decrypted(String name) throws Exception {
            String key = AesCipherUtil.buildKey();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(key.getBytes(StandardCharsets.UTF_8)));
            String encrypted = URLDecoder.decode(form(name), StandardCharsets.UTF_8);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " " + body;
        }
    }
}
