/*
 * Stand-in for the app's API servers (app.example, feeds.example), which can't be reached here.
 * A small HTTPS server on 127.0.0.1 that the app reaches through the JVM's proxy setting
 * (https.proxyHost / https.proxyPort), so that the app's URLs stay as written: the proxy port answers
 * each CONNECT by joining its client to the HTTPS server. Its certificate, for both hosts, is made by
 * the JDK's keytool, and useAsProxy has the JVM trust it. It keeps named collections in memory under
 * /api/v1/, and starts with the posts in stubs/api/posts.json.
 */
package api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class ApiServer implements HttpHandler {
    private static final String ROOT = "/api/v1/";
    private static final Pattern DISPOSITION_FIELD = Pattern.compile("(name|filename)=\"([^\"]*)\"");

    private static SSLContext tls;

    private final HttpsServer server;
    private final ServerSocket proxy;
    private final Map<String, List<JsonObject>> collections = new HashMap<>();
    private long lastId;

    /** Starts with its proxy on the given port (0: any free one) and the posts of stubs/api/posts.json. */
    public ApiServer(int port) throws IOException {
        List<JsonObject> posts = new ArrayList<>();
        String json = new String(Files.readAllBytes(Paths.get("stubs/api/posts.json")), StandardCharsets.UTF_8);
        for (JsonElement post : JsonParser.parseString(json).getAsJsonArray()) {
            posts.add(post.getAsJsonObject());
            lastId = Math.max(lastId, post.getAsJsonObject().get("id").getAsLong());
        }
        collections.put("post", posts);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext(ROOT, this);
        server.start();
        proxy = new ServerSocket(port, 50, server.getAddress().getAddress());
        Thread tunnels = new Thread(this::tunnel);
        tunnels.setDaemon(true);
        tunnels.start();
    }

    /** Points the JVM's HTTPS proxy at this server, and has the JVM trust its certificate. */
    public void useAsProxy() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    public void stop() {
        try {
            proxy.close();
        } catch (IOException e) {
            // closed already
        }
        server.stop(0);
    }

    /** A key and a certificate for app.example and feeds.example, made once by keytool. */
    private static synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            Path store = Files.createTempDirectory("api").resolve("api.p12");
            try {
                Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-keystore", store.toString(), "-storepass", "stand-in", "-keyalg", "RSA",
                        "-dname", "CN=app.example", "-ext", "SAN=dns:app.example,dns:feeds.example")
                        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                KeyStore keys = KeyStore.getInstance(store.toFile(), "stand-in".toCharArray());
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagers.init(keys, "stand-in".toCharArray());
                TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagers.init(keys);
                tls = SSLContext.getInstance("TLS");
                tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            } catch (GeneralSecurityException | InterruptedException e) {
                throw new IOException(e);
            }
        }
        return tls;
    }

    /** Answers each CONNECT on the proxy port, then joins its client to the HTTPS server. */
    private void tunnel() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                InputStream head = client.getInputStream();
                for (int last = 0; last != 0x0d0a0d0a; ) { // the head ends with an empty line
                    int b = head.read();
                    if (b < 0) {
                        throw new EOFException();
                    }
                    last = last << 8 | b;
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                Socket upstream = new Socket(server.getAddress().getAddress(), server.getAddress().getPort());
                pipe(client, upstream);
                pipe(upstream, client);
            } catch (IOException e) {
                // that client is gone, or the proxy is closed
            }
        }
    }

    /** Copies from one socket to the other until either closes, then closes both. */
    private static void pipe(Socket from, Socket to) {
        Thread pipe = new Thread(() -> {
            try (from; to) {
                from.getInputStream().transferTo(to.getOutputStream());
            } catch (IOException e) {
                // the other way closed them
            }
        });
        pipe.setDaemon(true);
        pipe.start();
    }

    /** The items of a collection, as they are stored. */
    public synchronized List<JsonObject> items(String name) {
        return collections.computeIfAbsent(name, k -> new ArrayList<>());
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(ROOT.length()).split("/");
        List<JsonObject> items = items(path[0]);
        String method = exchange.getRequestMethod();
        if (path.length > 1) {
            JsonObject item = null;
            for (JsonObject candidate : items) {
                if (path[1].equals(text(candidate.get("id")))) {
                    item = candidate;
                }
            }
            if (item == null) {
                send(exchange, 404, message("no " + path[0] + " " + path[1]));
                return;
            }
            if (method.equals("DELETE")) {
                items.remove(item);
            }
            send(exchange, 200, item);
        } else if (method.equals("POST")) {
            JsonObject item = fields(exchange);
            if (item.size() == 0) {
                send(exchange, 400, message("no fields"));
                return;
            }
            item.addProperty("id", ++lastId);
            items.add(item);
            send(exchange, 200, item);
        } else {
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            String page = query.remove("page");
            String perPage = query.remove("per_page");
            int size = perPage == null ? 10 : Integer.parseInt(perPage);
            int skip = (page == null ? 0 : Integer.parseInt(page) - 1) * size;
            JsonArray answer = new JsonArray();
            for (JsonObject item : items) {
                boolean matches = true;
                for (Map.Entry<String, String> entry : query.entrySet()) {
                    matches &= entry.getValue().equals(text(item.get(entry.getKey())));
                }
                if (matches && skip-- <= 0 && answer.size() < size) {
                    answer.add(item);
                }
            }
            send(exchange, 200, answer);
        }
    }

    /** The fields of a form, multipart or JSON body; a file part is kept as its file name and byte count. */
    private static JsonObject fields(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        JsonObject fields = new JsonObject();
        if (type.startsWith("application/json")) {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            String[] parts = new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary));
            for (int i = 1; i < parts.length - 1; i++) {
                int split = parts[i].indexOf("\r\n\r\n");
                String content = parts[i].substring(split + 4, parts[i].length() - 2);
                Map<String, String> disposition = new HashMap<>();
                Matcher m = DISPOSITION_FIELD.matcher(parts[i].substring(0, split));
                while (m.find()) {
                    disposition.put(m.group(1), new String(m.group(2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
                if (disposition.containsKey("filename")) {
                    JsonObject file = new JsonObject();
                    file.addProperty("name", disposition.get("filename"));
                    file.addProperty("size", content.length());
                    fields.add(disposition.get("name"), file);
                } else {
                    fields.addProperty(disposition.get("name"),
                            new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            for (Map.Entry<String, String> field : parseForm(new String(body, StandardCharsets.UTF_8)).entrySet()) {
                fields.addProperty(field.getKey(), field.getValue());
            }
        }
        return fields;
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static String text(JsonElement value) {
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }

    private static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
