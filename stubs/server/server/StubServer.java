package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend REST API (the portal's /api/... paths), for tests and the start
 * command. Runs in-process on a free 127.0.0.1 port with data in memory for one run. Paths come
 * from the areas listed in {@link Areas#ALL}.
 */
public final class StubServer implements AutoCloseable {

    /** One request as received, for tests to check what the app sent. */
    public static final class Received {
        public final String method, path, body;

        Received(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() { return method + " " + path; }
    }

    public final Store store = new Store();
    public final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    private final Routes routes = new Routes();
    private final HttpServer http;

    private StubServer() throws IOException {
        for (Class<? extends Area> area : Areas.ALL) {
            try {
                area.getDeclaredConstructor().newInstance().register(routes, store);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot register " + area.getName(), e);
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a fresh server with empty data on a free loopback port. */
    public static StubServer start() {
        try {
            return new StubServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** e.g. http://127.0.0.1:41234 (no trailing slash): the app's portal base URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Requests received so far whose path ends with the given text (case-insensitive). */
    public List<Received> requests(String pathEnd) {
        List<Received> out = new ArrayList<>();
        synchronized (received) {
            for (Received r : received) if (r.path.toLowerCase().endsWith(pathEnd.toLowerCase())) out.add(r);
        }
        return out;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            URI uri = ex.getRequestURI();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            String method = ex.getRequestMethod();
            received.add(new Received(method, uri.getPath(), body));
            reply = dispatch(ex, method, uri, body);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.validation(500, "Server error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(HttpExchange ex, String method, URI uri, String body) throws Exception {
        String[] path = Routes.split(uri.getPath());
        boolean pathKnown = false;
        for (Routes.Route route : routes.routes) {
            Map<String, String> values = route.match(method, path);
            if (values == null) {
                if (route.match(route.method, path) != null) pathKnown = true;
                continue;
            }
            Store.Account account = null;
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) account = store.byToken(auth.substring(7).trim());
            if (!route.open && account == null) return Reply.unauthorized();
            String utf8 = new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            return route.handler.handle(new Call(method, uri.getPath(), values, Call.decode(uri.getRawQuery()),
                    ex.getRequestHeaders(), utf8, account));
        }
        return pathKnown ? Reply.validation(405, "Method not allowed") : Reply.notFound();
    }

    @Override
    public void close() {
        http.stop(0);
    }

    /** Runs the stand-in until the process ends: {@code java server.StubServer}. */
    public static void main(String[] args) throws InterruptedException {
        StubServer server = start();
        System.out.println("Backend stand-in on " + server.baseUrl());
        Thread.currentThread().join();
    }
}
