/*
 * Part of the stand-in for the shop's server (written for this app's tests and its start): one
 * request, with its normalized path and its parameters from the query string and from a
 * form-encoded or multipart body (text fields in params, file parts' bytes in files).
 */
package com.solviria.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {
    public final String method, host;
    /** Parameter name → value (body values win over query values). */
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Multipart file part name → its bytes. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    private final String path;

    Request(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        // Absolute form (through a proxy: "http://host/path?q") or origin form ("/path?q").
        URI uri = ex.getRequestURI();
        host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
        path = ShopServer.normalize(uri.getRawPath() == null ? "/" : decode(uri.getRawPath()));
        parseForm(uri.getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0) return;
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) parseMultipart(body, m.group(1));
        } else if (type == null || type.toLowerCase().contains("x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The normalized path: lower case, no "/" or ".html" at its end. */
    public String path() {
        return path;
    }

    /** The parameter, null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    @Override
    public String toString() {
        return method + " " + host + path + " " + params.keySet() + (files.isEmpty() ? "" : " files " + files.keySet());
    }

    private void parseForm(String s) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k.replace("+", " ")), decode(v.replace("+", " ")));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        // ISO-8859-1 maps bytes 1:1 to chars, so offsets in the string are offsets in the body.
        String s = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + boundary;
        int at = s.indexOf(delim);
        while (at >= 0) {
            int start = at + delim.length();
            if (s.startsWith("--", start)) break;
            int next = s.indexOf("\r\n" + delim, start);
            if (next < 0) break;
            String part = s.substring(start, next);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String head = part.substring(0, split);
                byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (name.find()) {
                    if (file.find()) {
                        files.put(name.group(1), content);
                        params.put(name.group(1), file.group(1));
                    } else {
                        params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            at = next + 2;
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
