/* Stand-in for the online plant-recognition service (a remote server, not reachable here): its
   token and plant endpoints on 127.0.0.1, naming a plant from the photo's average colour. The
   system property aip.host points the app at it. Run by hand: java aipserver.PlantServer PORT */
package aipserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public class PlantServer {

    /**
     * Mostly red, red with green (yellow), mostly green: each plant's name and introduction.
     */
    private static final String[][] PLANTS = {
            {"月季", "月季是蔷薇科灌木,花多为红色。"},
            {"向日葵", "向日葵是菊科草本,花盘黄色。"},
            {"绿萝", "绿萝是天南星科常绿藤本。"}};

    private static final Set<String> tokens = ConcurrentHashMap.newKeySet();

    public static void main(String[] args) throws IOException {
        System.out.println("plant service on http://127.0.0.1:" + start(Integer.parseInt(args[0])));
    }

    /**
     * Serves on the given port, or on a free one for 0, and answers the port.
     */
    public static int start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/oauth/2.0/token", PlantServer::handle);
        server.createContext("/rest/2.0/image-classify/v1/plant", PlantServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        byte[] body = (exchange.getRequestURI().getPath().equals("/oauth/2.0/token") ? token(params) : plant(params))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String token(Map<String, String> params) {
        // Any non-empty client_id and client_secret get a token here, while the real token
        // endpoint refuses keys it does not know.
        if (!"client_credentials".equals(params.get("grant_type"))
                || params.getOrDefault("client_id", "").isEmpty() || params.getOrDefault("client_secret", "").isEmpty()) {
            return "{\"error\":\"invalid_client\",\"error_description\":\"unknown client id\"}";
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return "{\"access_token\":\"" + token + "\",\"expires_in\":2592000}";
    }

    private static String plant(Map<String, String> params) {
        // Tokens made here last until the process ends, unlike the real service's, which lapse
        // after expires_in seconds.
        if (!tokens.contains(params.get("access_token"))) {
            return "{\"error_code\":110,\"error_msg\":\"Access token invalid or no longer valid\"}";
        }
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(params.getOrDefault("image", ""))));
        } catch (IOException | IllegalArgumentException e) {
            image = null;
        }
        if (image == null) {
            return "{\"error_code\":216201,\"error_msg\":\"image format error\"}";
        }
        // Names the plant from the average colour alone and answers one result, where the real
        // service classifies what the photo shows.
        long r = 0, g = 0, b = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                r += rgb >> 16 & 0xff;
                g += rgb >> 8 & 0xff;
                b += rgb & 0xff;
            }
        }
        // How far red, yellow (red with green) and green stand above the other channels.
        long[] dominance = {r - Math.max(g, b), Math.min(r, g) - b, g - Math.max(r, b)};
        int best = 0;
        for (int i = 1; i < dominance.length; i++) {
            if (dominance[i] > dominance[best]) {
                best = i;
            }
        }
        double share = Math.max(0, dominance[best]) / (255.0 * image.getWidth() * image.getHeight());
        String result;
        if (share < 0.25) {
            result = String.format(Locale.ROOT, "{\"name\":\"非植物\",\"score\":%.4f}", 1 - share);
        } else {
            String name = PLANTS[best][0];
            result = String.format(Locale.ROOT, "{\"name\":\"%s\",\"score\":%.4f,\"baike_info\":{\"baike_url\":"
                    + "\"https://baike.baidu.com/item/%s\",\"description\":\"%s\"}}", name, share, name, PLANTS[best][1]);
        }
        return "{\"log_id\":" + Math.abs(UUID.randomUUID().getMostSignificantBits()) + ",\"result\":[" + result + "]}";
    }
}
