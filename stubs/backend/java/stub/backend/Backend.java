// Stand-in for the app's backend, which can't be had: a small working server of our own on
// 127.0.0.1. POST /v3/<endpoint> takes Volley's form-encoded parameters and answers JSON with
// "success"; POST /v3/uploadImage takes the app's multipart upload; GET serves the uploads, the
// placeholder images the seed names and the item sheet; POST /admin/advanceOrder plays the
// provider and delivery side. socket.io runs on a second port (Realtime).
package stub.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class Backend {
    final Catalog catalog;
    final Store store;
    final Realtime realtime;
    private final Api api;
    private final HttpServer http;
    private final ExecutorService pool;
    private final String root;
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final AtomicInteger uploadCount = new AtomicInteger();

    private Backend(int httpPort, int socketPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), httpPort), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        try {
            catalog = new Catalog(root);
            store = new Store(catalog);
            realtime = new Realtime(socketPort == 0 ? freePort() : socketPort, store);
        } catch (IOException | RuntimeException e) {
            http.stop(0);
            throw e;
        }
        api = new Api(this);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the HTTP side and the socket.io side; 0 picks a free port. */
    public static Backend start(int httpPort, int socketPort) throws IOException {
        return new Backend(httpPort, socketPort);
    }

    /** What the app's Utils.DevUrl is set to: "http://127.0.0.1:&lt;port&gt;/v3/". */
    public String baseUrl() {
        return root + "v3/";
    }

    /** What the app's socket.io URL is set to; the app appends "?token=...". */
    public String socketUrl() {
        return "http://127.0.0.1:" + realtime.port;
    }

    /** The item sheet (arrays market, juice, fakahany, restaurant, pharmacy of NewItemModel) for the item download. */
    public String sheetUrl() {
        return root + "sheet.json";
    }

    public void stop() {
        http.stop(0);
        realtime.stop();
        pool.shutdownNow();
    }

    /** Calls an endpoint in-process, as POST /v3/&lt;endpoint&gt; would. */
    public JsonObject call(String endpoint, Map<String, String> params) {
        return api.dispatch(endpoint, new LinkedHashMap<>(params));
    }

    /** The operator call: moves the order to its next status (waiting, accepted, prepare, ondelivery, sent, finished). */
    public JsonObject advanceOrder(String orderId) {
        return api.advance(orderId, null, null);
    }

    /** The operator call with an explicit status: the next one, or "cancelled". */
    public JsonObject advanceOrder(String orderId, String status) {
        return api.advance(orderId, status, null);
    }

    /** The code sendUserVerificationSMS made for the user (the SMS itself is not sent), or null. */
    public String verificationCode(String userId) {
        synchronized (store) {
            Store.User u = store.users.get(userId);
            return u == null ? null : u.smsCode;
        }
    }

    /** The code sendForgetPasswordCodeToMail made for the email (the mail itself is not sent), or null. */
    public String recoveryCode(String email) {
        synchronized (store) {
            Store.User u = store.byEmail(email);
            Store.Recovery r = u == null ? null : store.recoveries.get(u.id);
            return r == null ? null : r.code;
        }
    }

    /** The push device id the app last reported for the user (signIn, signUp, updateDeviceIdByUserId), or null. */
    public String deviceId(String userId) {
        synchronized (store) {
            Store.User u = store.users.get(userId);
            return u == null ? null : u.deviceToken;
        }
    }

    /** The complaints the user sent (sendUserComplain, setOrderDelayComplain), oldest first. */
    public java.util.List<JsonObject> complaints(String userId) {
        synchronized (store) {
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            for (JsonObject c : store.complaints) if (c.get("userId").getAsString().equals(userId)) list.add(c.deepCopy());
            return list;
        }
    }

    /** The getFarawayUsersData requests left with the email, oldest first. */
    public java.util.List<JsonObject> farAwayRequests(String email) {
        synchronized (store) {
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            for (JsonObject f : store.farAwayRequests) if (f.get("email").getAsString().equals(email)) list.add(f.deepCopy());
            return list;
        }
    }

    /** Opens or closes a provider ("open" or "closed"). */
    public void setProviderState(String providerId, String state) {
        synchronized (store) {
            catalog.providers.get(providerId).addProperty("state", state);
        }
    }

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
        System.out.println("Backend stand-in listening: " + b.baseUrl() + " (socket.io " + b.socketUrl() + ", sheet " + b.sheetUrl() + ")");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (method.equals("POST") && path.startsWith("/v3/")) {
                String endpoint = path.substring(4);
                JsonObject reply = endpoint.equals("uploadImage")
                        ? upload(ex.getRequestHeaders().getFirst("Content-Type"), body)
                        : api.dispatch(endpoint, form(ex.getRequestURI().getRawQuery(), body));
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(UTF_8));
            } else if (method.equals("POST") && path.equals("/admin/advanceOrder")) {
                Map<String, String> p = form(ex.getRequestURI().getRawQuery(), body);
                JsonObject reply = p.get("orderId") == null ? Api.fail("missing parameter: orderId")
                        : api.advance(p.get("orderId"), p.get("status"), p.get("reason"));
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(UTF_8));
            } else if (method.equals("GET") && path.matches("/images/[A-Za-z0-9_.-]+\\.png")) {
                send(ex, 200, "image/png", png(path));
            } else if (method.equals("GET") && path.startsWith("/uploads/") && uploads.containsKey(path.substring(9))) {
                String name = path.substring(9);
                send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg", uploads.get(name));
            } else if (method.equals("GET") && path.equals("/sheet.json")) {
                JsonObject sheet;
                synchronized (store) {
                    sheet = catalog.sheet();
                }
                send(ex, 200, "application/json; charset=utf-8", sheet.toString().getBytes(UTF_8));
            } else {
                send(ex, 404, "application/json; charset=utf-8", Api.fail("not found: " + method + " " + path).toString().getBytes(UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** application/x-www-form-urlencoded (UTF-8), from the query string and the body. */
    private static Map<String, String> form(String query, byte[] body) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String part : new String[]{query, new String(body, UTF_8)}) {
            if (part == null) continue;
            for (String pair : part.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return params;
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?"),
            NAME = Pattern.compile("name=\"([^\"]*)\""), FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** The multipart POST of UploadImage/ImageProcessClass: one part "inputImage", kept in memory and served back by GET. */
    private JsonObject upload(String contentType, byte[] body) {
        Matcher m = contentType == null ? null : BOUNDARY.matcher(contentType);
        if (m == null || !m.find()) return Api.fail("not a multipart/form-data request");
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int headersStart = at + delimiter.length;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0) break;
            String headers = new String(body, headersStart, headersEnd - headersStart, UTF_8);
            int end = indexOf(body, next, headersEnd + 4);
            if (end < 0) break;
            Matcher name = NAME.matcher(headers);
            if (name.find() && name.group(1).equals("inputImage")) {
                byte[] data = Arrays.copyOfRange(body, headersEnd + 4, end);
                if (data.length == 0) return Api.fail("empty file");
                Matcher file = FILENAME.matcher(headers);
                String ext = file.find() && file.group(1).matches(".*\\.(?i)(png|gif|jpe?g)$")
                        ? file.group(1).substring(file.group(1).lastIndexOf('.') + 1).toLowerCase() : "jpg";
                String key = "upload-" + uploadCount.incrementAndGet() + "." + ext;
                uploads.put(key, data);
                return Api.ok("url", root + "uploads/" + key);
            }
            at = end + 2;
        }
        return Api.fail("missing part: inputImage");
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A placeholder picture: a 160x100 PNG in one colour taken from the path. */
    private static byte[] png(String path) throws IOException {
        int w = 160, h = 100, rgb = path.hashCode() & 0x7f7f7f | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + 3 * w];
            for (int x = 0; x < w; x++) {
                row[1 + 3 * x] = (byte) (rgb >> 16);
                row[2 + 3 * x] = (byte) (rgb >> 8);
                row[3 + 3 * x] = (byte) rgb;
            }
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            s.setReuseAddress(true);
            return s.getLocalPort();
        }
    }
}
