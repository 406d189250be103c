// Stand-in for the wallpaper API server: a local HttpServer answering get_images.php and serving pictures from a folder.
package apistub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WallpaperApiServer {
    private final File folder;
    private final HttpServer server;
    private volatile Map<String, String> lastQuery = Collections.emptyMap();

    public WallpaperApiServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/app/love_wallpaper/";
    }

    public String mainPath() {
        return "http://127.0.0.1:" + getPort() + "/images/main/";
    }

    public Map<String, String> lastQuery() {
        return lastQuery;
    }

    private List<String> pictures() {
        List<String> names = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && contentType(f.getName()) != null) {
                    names.add(f.getName());
                }
            }
        }
        Collections.sort(names);
        return names;
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        return lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : null;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        if ("POST".equals(method) && path.endsWith("get_images.php")) {
            Map<String, String> query = new LinkedHashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            lastQuery = Collections.unmodifiableMap(query);
            String mainPath = mainPath();
            String mainBaseUrl = query.getOrDefault("main_base_url", "");
            int status = !mainBaseUrl.isEmpty() && !mainBaseUrl.equals(mainPath.substring(0, mainPath.length() - 1)) ? 2 : 1;
            List<String> fileNames = pictures();
            if (status == 1) {
                for (String held : query.getOrDefault("list", "").split(",")) {
                    fileNames.remove(held.trim());
                }
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("status", status);
            body.put("mainPath", mainPath);
            body.put("thumbPath", mainPath.replace("/images/main/", "/images/thumb/"));
            body.put("fileNames", fileNames);
            send(ex, 200, "application/json", new Gson().toJson(body).getBytes("UTF-8"));
            return;
        }
        if ("GET".equals(method) && (path.startsWith("/images/main/") || path.startsWith("/images/thumb/"))) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (pictures().contains(name)) {
                send(ex, 200, contentType(name), Files.readAllBytes(new File(folder, name).toPath()));
                return;
            }
        }
        send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
