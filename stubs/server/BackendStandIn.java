// Stand-in for the company's backend (not rebuilt): answers each path from a data folder, in the envelope the app reads.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.Map;

/**
 * On 127.0.0.1 at the given port, a request for /a/b is answered from DIR/a/b.json, which holds the obj
 * (a JSON object or value) or the list (a JSON array). A path with no file gets err_code 404. Every
 * request is appended to DIR/requests.log. Usage: BackendStandIn PORT DIR
 */
public class BackendStandIn {

    public static HttpServer start(int port, File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, dir));
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange, File dir) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        log(exchange, path, body, dir);
        File file = new File(dir, path.replaceAll("^/+|/+$", "") + ".json");
        String json;
        if (!path.contains("..") && file.isFile()) {
            String data = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
            boolean isList = data.startsWith("[");
            json = "{\"error\":{\"err_code\":0,\"err_msg\":\"\"},\"property\":{\"is_list\":" + isList + "},\""
                    + (isList ? "list" : "obj") + "\":" + data + "}";
        } else {
            json = "{\"error\":{\"err_code\":404,\"err_msg\":\"no data for " + path.replace("\"", "") + "\"},"
                    + "\"property\":{\"is_list\":false},\"obj\":null}";
        }
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static void log(HttpExchange exchange, String path, byte[] body, File dir) throws IOException {
        StringBuilder line = new StringBuilder(exchange.getRequestMethod()).append(' ').append(path);
        String query = exchange.getRequestURI().getRawQuery();
        line.append("\n  query: ").append(query == null ? "" : URLDecoder.decode(query, "UTF-8"));
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            line.append("\n  header ").append(header.getKey()).append(": ").append(String.join(", ", header.getValue()));
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            line.append("\n  form: ").append(URLDecoder.decode(new String(body, StandardCharsets.UTF_8), "UTF-8"));
        } else if (type != null && type.startsWith("multipart/")) {
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : new String(body, StandardCharsets.UTF_8).split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                String head = split < 0 ? "" : part.substring(0, split);
                String name = head.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=")) {
                    line.append("\n  file ").append(name).append(": ").append(head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                } else if (!head.isEmpty()) {
                    line.append("\n  form ").append(name).append('=').append(part.substring(split + 4).replaceAll("\r\n$", ""));
                }
            }
        } else if (body.length > 0) {
            line.append("\n  body: ").append(new String(body, StandardCharsets.UTF_8));
        }
        line.append('\n');
        synchronized (BackendStandIn.class) {
            Files.write(new File(dir, "requests.log").toPath(), line.toString().getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("backend stand-in on http://127.0.0.1:" + args[0] + " from " + args[1]);
    }
}
