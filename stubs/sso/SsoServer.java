/*
 * 替身 (stand-in): 单点登录(SSO)服务器与 UAM 用户服务的简单替身, 只供测试和 README 的示例使用, 不是真实的服务器.
 * 在 http://127.0.0.1:<port> 上提供 POST /openid, GET /oauth/2/token 与 GET /odata/$query,
 * 状态只存于内存, 全部来自客户端发来的请求.
 * 运行: java stubs/sso/SsoServer.java <port> <user>:<password> [<user>:<password> ...]
 */
package sso;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SsoServer implements HttpHandler {

    /** 令牌有效期(毫秒) */
    static final long LIFETIME = 30 * 60 * 1000L;

    final Map<String, String> passwords = new HashMap<String, String>();
    final Map<String, String> accountIds = new HashMap<String, String>();
    /** token -> 用户名 */
    final Map<String, String> sessions = new HashMap<String, String>();
    /** access token -> 用户名 */
    final Map<String, String> accessTokens = new HashMap<String, String>();
    /** refresh token -> 当前的 access token */
    final Map<String, String> refreshTokens = new HashMap<String, String>();

    /**
     * 在 127.0.0.1 上启动, port 为 0 时取一个空闲端口
     */
    public static HttpServer start(int port, String... accounts) throws IOException {
        SsoServer sso = new SsoServer();
        for (String account : accounts) {
            int pos = account.indexOf(':');
            sso.passwords.put(account.substring(0, pos), account.substring(pos + 1));
            sso.accountIds.put(account.substring(0, pos), newId());
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", sso);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("SSO/UAM stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("/openid".equals(path)) {
            openid(exchange, parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        } else if ("/oauth/2/token".equals(path)) {
            refresh(exchange, parse(exchange.getRequestURI().getRawQuery()));
        } else if ("/odata/$query".equals(path)) {
            contextUser(exchange);
        } else {
            send(exchange, 404, "not found");
        }
    }

    void openid(HttpExchange exchange, Map<String, String> form) throws IOException {
        String mode = form.get("openid.mode");
        String token = form.get("openid.ex.token");
        String user = token == null ? null : sessions.get(token);
        StringBuilder out = new StringBuilder();
        int code = 200;
        if ("checkid_setup".equals(mode)) {
            String username = form.get("username");
            if (!"password".equals(form.get("credential_type"))) {
                line(out, "mode", "fail");
                line(out, "error", "unsupported credential type");
            } else if (!passwords.containsKey(username) || !passwords.get(username).equals(form.get("password"))) {
                line(out, "mode", "fail");
                line(out, "error", "invalid username or password");
            } else {
                token = newId();
                sessions.put(token, username);
                line(out, "mode", "ok");
                line(out, "identity", username);
                line(out, "ex.token", token);
                line(out, "ex.token_expires", LIFETIME);
                if ("y".equals(form.get("openid.ex.get_oauth_access_token"))) {
                    String accessToken = newId();
                    String refreshToken = newId();
                    accessTokens.put(accessToken, username);
                    refreshTokens.put(refreshToken, accessToken);
                    line(out, "ex.oauth_access_token", accessToken);
                    line(out, "ex.oauth_access_token_expires", LIFETIME);
                    line(out, "ex.oauth_refresh_token", refreshToken);
                }
                if ("y".equals(form.get("openid.ex.get_service_ticket"))) {
                    line(out, "ex.service_ticket", newId());
                }
                if ("y".equals(form.get("openid.ex.get_spec_secret"))) {
                    line(out, "ex.spec_secret", newId());
                    line(out, "ex.spec_secret_expires", LIFETIME);
                }
            }
        } else if ("logout".equals(mode) && user == null) {
            code = 400;
            line(out, "error", "unknown token");
        } else if ("logout".equals(mode)) {
            sessions.remove(token);
            line(out, "mode", "ok");
        } else if (user == null) {
            line(out, "mode", "token_invalid");
        } else if ("login_ticket_setup".equals(mode)) {
            line(out, "mode", "ok");
            line(out, "ex.login_ticket", newId());
        } else if ("service_ticket_setup".equals(mode)) {
            line(out, "mode", "ok");
            line(out, "ex.service_ticket", newId());
        } else if ("token_refresh".equals(mode)) {
            line(out, "mode", "ok");
            line(out, "ex.token", token);
            line(out, "ex.token_expires", LIFETIME);
        } else {
            code = 400;
            line(out, "error", "unsupported mode " + mode);
        }
        send(exchange, code, out.toString());
    }

    void refresh(HttpExchange exchange, Map<String, String> query) throws IOException {
        String refreshToken = query.get("refresh_token");
        String oldAccessToken = refreshToken == null ? null : refreshTokens.get(refreshToken);
        if (!"refresh_token".equals(query.get("grant_type")) || oldAccessToken == null) {
            send(exchange, 400, "{\"error\":\"invalid_grant\",\"error_description\":\"refresh token is not valid\"}");
            return;
        }
        String accessToken = newId();
        accessTokens.put(accessToken, accessTokens.remove(oldAccessToken));
        refreshTokens.put(refreshToken, accessToken);
        send(exchange, 200, "{\"access_token\":\"" + accessToken + "\",\"refresh_token\":\"" + refreshToken
                + "\",\"expires_in\":" + LIFETIME / 1000 + "}");
    }

    void contextUser(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String user = authorization != null && authorization.startsWith("Bearer ")
                ? accessTokens.get(authorization.substring(7)) : null;
        if (user == null) {
            send(exchange, 401, "{\"error\":\"invalid_token\"}");
            return;
        }
        String name = user.replace("\\", "\\\\").replace("\"", "\\\"");
        send(exchange, 200, "{\"d\":{\"results\":[{\"id\":\"" + accountIds.get(user) + "\",\"loginId\":\"" + name
                + "\",\"name\":\"" + name + "\"}]}}");
    }

    static void line(StringBuilder out, String key, Object value) {
        out.append(key).append(':').append(value).append('\n');
    }

    static Map<String, String> parse(String encoded) {
        Map<String, String> result = new HashMap<String, String>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                int pos = pair.indexOf('=');
                if (pos > 0) {
                    result.put(URLDecoder.decode(pair.substring(0, pos), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(pos + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return result;
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
