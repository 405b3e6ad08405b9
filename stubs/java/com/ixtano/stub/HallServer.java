// Stand-in for the game's API server (the "hall"), which can't be had here; started in-process on 127.0.0.1.
package com.ixtano.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Pattern;

public class HallServer {
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    private static class PendingBind {
        String mEmail, mPassword;
        boolean mConfirmed;
    }

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final String mBaseUrl;
    private final Map<String, PendingBind> mPendingByToken = Collections.synchronizedMap(new HashMap<String, PendingBind>());
    private final Map<String, String> mTokenByAccesstoken = Collections.synchronizedMap(new HashMap<String, String>());
    private final Map<String, StringBuilder> mOutbox = Collections.synchronizedMap(new HashMap<String, StringBuilder>());

    private HallServer(int port) throws IOException {
        InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        mServer = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        mBaseUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
        mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "hall-server");
                t.setDaemon(true);
                return t;
            }
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        mServer.start();
    }

    /** Binds 127.0.0.1 on the port (0 = a free port) and starts serving. */
    public static HallServer start(int port) throws IOException {
        return new HallServer(port);
    }

    /** "http://127.0.0.1:&lt;port&gt;/": Config's paths append directly. */
    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    private void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> p = params(ex);
        if ("usercenter/send_bind_email".equals(path)) {
            sendBindEmail(ex, p.get("accesstoken"), p.get("email"), p.get("password"));
        } else if ("usercenter/confirm_bind".equals(path)) {
            boolean known;
            synchronized (mPendingByToken) {
                PendingBind bind = mPendingByToken.get(p.get("token"));
                known = bind != null;
                if (known) bind.mConfirmed = true;
            }
            json(ex, known ? 0 : 4, known ? "email confirmed" : "invalid or expired link");
        } else if ("usercenter/bind_email_v2".equals(path)) {
            bindEmail(ex, p.get("accesstoken"), p.get("email"), p.get("password"));
        } else if ("mail".equals(path)) {
            String text;
            synchronized (mOutbox) {
                StringBuilder box = mOutbox.get(p.get("email").trim().toLowerCase());
                text = box == null ? "" : box.toString();
            }
            reply(ex, 200, "text/plain; charset=utf-8", text);
        } else {
            reply(ex, 404, "text/plain; charset=utf-8", "not found: /" + path + "\n");
        }
    }

    private void sendBindEmail(HttpExchange ex, String accesstoken, String email, String password) throws IOException {
        email = email.trim();
        if (accesstoken.isEmpty()) {
            json(ex, 1, "invalid accesstoken");
        } else if (!EMAIL.matcher(email).matches()) {
            json(ex, 2, "invalid email");
        } else if (password.length() < 6 || password.length() > 20) {
            json(ex, 3, "password must be 6-20 characters");
        } else {
            PendingBind bind = new PendingBind();
            bind.mEmail = email;
            bind.mPassword = password;
            String token = UUID.randomUUID().toString().replace("-", "");
            synchronized (mPendingByToken) {
                String old = mTokenByAccesstoken.put(accesstoken, token);
                if (old != null) mPendingByToken.remove(old);
                mPendingByToken.put(token, bind);
            }
            String mail = "To: " + email + "\nSubject: Confirm your email\n\n"
                    + "Open this link to bind this email to your game account:\n"
                    + mBaseUrl + "usercenter/confirm_bind?token=" + token + "\n\n";
            System.out.print("[hall] mail sent\n" + mail);
            synchronized (mOutbox) {
                String key = email.toLowerCase();
                if (!mOutbox.containsKey(key)) mOutbox.put(key, new StringBuilder());
                mOutbox.get(key).append(mail);
            }
            json(ex, 0, "the bind email was sent");
        }
    }

    private void bindEmail(HttpExchange ex, String accesstoken, String email, String password) throws IOException {
        int code;
        synchronized (mPendingByToken) {
            String token = mTokenByAccesstoken.get(accesstoken);
            PendingBind bind = token == null ? null : mPendingByToken.get(token);
            if (bind == null) {
                code = 6;
            } else if (!bind.mConfirmed || !bind.mEmail.equalsIgnoreCase(email.trim()) || !bind.mPassword.equals(password)) {
                code = 5;
            } else {
                code = 0;
                mTokenByAccesstoken.remove(accesstoken);
                mPendingByToken.remove(token);
            }
        }
        json(ex, code, code == 0 ? "bind success" : code == 5 ? "confirm the email first" : "no bind email was sent");
    }

    /** Query-string and form-body keys together (the body wins); a missing key reads as "". */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        final Map<String, String> map = new HashMap<String, String>() {
            @Override
            public String get(Object key) {
                String v = super.get(key);
                return v == null ? "" : v;
            }
        };
        parse(ex.getRequestURI().getRawQuery(), map);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        parse(new String(body.toByteArray(), StandardCharsets.UTF_8), map);
        return map;
    }

    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** msg is one of this file's own texts, which need no escaping. */
    private static void json(HttpExchange ex, int code, String msg) throws IOException {
        reply(ex, 200, "application/json; charset=utf-8", "{\"code\":" + code + ",\"msg\":\"" + msg + "\"}");
    }

    private static void reply(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
