// Stand-in for the app's backend (not available): one request to the replacement server. Query
// string, url-encoded body and multipart text parts are merged into one multi-map; multipart file
// parts are kept apart. Replies are JSON with HTTP 200, as the app expects.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Call {

    public static class Part {
        public final String name;
        public final String fileName;
        public final byte[] bytes;

        Part(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    public final HttpExchange exchange;
    public final List<Part> files = new ArrayList<>();
    /**
     * The caller, for the endpoints that need a token.
     */
    public Store.User user;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final byte[] body;

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        addForm(exchange.getRequestURI().getRawQuery());
        body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            addForm(new String(body, StandardCharsets.UTF_8));
        } else if (type != null && type.startsWith("multipart/form-data")) {
            addMultipart(type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        }
    }

    public String param(String name) {
        List<String> values = params.get(name);
        return values == null ? null : values.get(0);
    }

    /**
     * A parameter given but empty counts as absent.
     */
    public boolean has(String name) {
        String value = param(name);
        return value != null && !value.isEmpty();
    }

    public List<String> params(String name) {
        List<String> values = params.get(name);
        return values == null ? Collections.<String>emptyList() : values;
    }

    public boolean hasParam(String name) {
        return params.containsKey(name);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public JSONObject json() {
        return JSON.parseObject(new String(body, StandardCharsets.UTF_8));
    }

    /**
     * "http://" + the Host the client used, so URLs handed out point where the client already goes.
     */
    public String base() {
        String host = header("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
    }

    public static JSONObject reply(String code, String message) {
        JSONObject json = new JSONObject(true);
        json.put("code", code);
        json.put("message", message);
        return json;
    }

    public void send(JSONObject json) throws IOException {
        send(200, JSON.toJSONString(json).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    public void send(int status, byte[] bytes, String contentType) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private void add(String name, String value) {
        List<String> values = params.get(name);
        if (values == null) {
            values = new ArrayList<>();
            params.put(name, values);
        }
        values.add(value);
    }

    private void addForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            add(decode(name), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    private void addMultipart(String boundary) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern namePattern = Pattern.compile("\\bname=\"([^\"]*)\"");
        Pattern filePattern = Pattern.compile("\\bfilename=\"([^\"]*)\"");
        // The body starts with "--boundary" and no CRLF before it.
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (pos >= 0) {
            int start = pos + delimiter.length - 2;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            int headersEnd = indexOf(body, headerEnd, start);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next);
            Matcher name = namePattern.matcher(headers);
            Matcher file = filePattern.matcher(headers);
            if (name.find()) {
                if (file.find()) {
                    files.add(new Part(name.group(1), file.group(1), content));
                } else {
                    add(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
