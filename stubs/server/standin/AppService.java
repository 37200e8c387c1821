/*
 * Stand-in for the dealer's AppService web service (…/WebServices/AppService.asmx), which cannot be
 * had here. Not part of the app: the tests and the start command run it in their own JVM. It
 * listens on 127.0.0.1 port 80 (HTTP) and 443 (HTTPS, with the key the build makes in
 * target/standin.jks); stubs/hosts points every host the app names at 127.0.0.1. Each SOAP method
 * the app calls does its work on the data of stubs/data/standin/seed.json, held in memory, and
 * answers {"code":0,"msg":..,"data":..} as the app's beans read it.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

public final class AppService {
    static final Gson GSON = new Gson();
    private static AppService instance;

    private final Map<String, Function<Map<String, String>, String>> methods = new LinkedHashMap<>();
    private final Map<String, Function<HttpExchange, byte[]>> paths = new LinkedHashMap<>();
    /** The service's data, loaded from the seed file. */
    JsonObject data;
    /** Files uploaded since the seed was loaded, by path (without the leading "/"). */
    final Map<String, byte[]> files = new HashMap<>();
    /** The SOAP methods called since the seed was loaded, each as "http Name" or "https Name". */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    /** Methods that answer with a SOAP fault (a server error) until the seed is loaded again. */
    private final Set<String> faults = new HashSet<>();

    private AppService() throws Exception {
        reset();
        Accounts.register(this);
        Staff.register(this);
        Stores.register(this);
        SalesTools.register(this);
        Customers.register(this);
        Messages.register(this);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", this::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        log("listening on 127.0.0.1:80 and :443");
    }

    /** Starts the service once per JVM and gives it back with its seed data loaded afresh. */
    public static synchronized AppService start() {
        try {
            if (instance == null) {
                instance = new AppService();
            } else {
                instance.reset();
            }
            return instance;
        } catch (Exception e) {
            throw new IllegalStateException("the AppService stand-in did not start", e);
        }
    }

    /** Loads the seed file again, dropping every change. */
    public synchronized void reset() throws IOException {
        try (InputStream in = AppService.class.getResourceAsStream("/standin/seed.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        files.clear();
        calls.clear();
        faults.clear();
    }

    /** From now on the method answers with a SOAP fault, as the service does on a server error. */
    public synchronized void failWithFault(String method) {
        faults.add(method);
    }

    /** A copy of one part of the data, for the tests to look at. */
    public synchronized JsonElement get(String name) {
        return data.get(name).deepCopy();
    }

    void method(String name, Function<Map<String, String>, String> body) {
        methods.put(name, body);
    }

    void path(String prefix, Function<HttpExchange, byte[]> body) {
        paths.put(prefix, body);
    }

    static String ok(Object result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "成功");
        answer.add("data", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        return answer.toString();
    }

    static String fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("msg", msg);
        return answer.toString();
    }

    static void log(String line) {
        System.out.println("[AppService] " + line);
    }

    /** The first record of a table whose field has the value, or null. */
    JsonObject find(String table, String field, String value) {
        for (JsonElement row : data.getAsJsonArray(table)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int status = 200;
        String type = "text/xml; charset=utf-8";
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/AppService.asmx") && "POST".equals(exchange.getRequestMethod())) {
                body = soap(exchange.getRequestBody().readAllBytes(), exchange instanceof HttpsExchange);
            } else {
                body = null;
                for (Map.Entry<String, Function<HttpExchange, byte[]>> entry : paths.entrySet()) {
                    if (path.startsWith(entry.getKey())) {
                        synchronized (this) {
                            body = entry.getValue().apply(exchange);
                        }
                        type = exchange.getResponseHeaders().getFirst("Content-Type");
                        break;
                    }
                }
                if (body == null) {
                    status = 404;
                    body = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            log("error: " + e);
            status = 500;
            body = fault(e.toString());
        }
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private byte[] soap(byte[] request, boolean tls) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request));
        Element body = (Element) doc.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
        Element call = firstElement(body.getFirstChild());
        // The method is chosen only by the local name of the Body's first element, whatever its
        // namespace and whatever SOAPAction header came with it; an ASP.NET .asmx service by
        // default routes a SOAP 1.1 request by its SOAPAction header instead.
        String name = call.getLocalName();
        Map<String, String> params = new LinkedHashMap<>();
        for (Element p = firstElement(call.getFirstChild()); p != null; p = firstElement(p.getNextSibling())) {
            params.put(p.getLocalName(), p.getTextContent());
        }
        Function<Map<String, String>, String> method = methods.get(name);
        if (method == null) {
            log(name + " is not a method of this service");
            // This fault goes out with HTTP status 200, because handle keeps 200 for anything soap
            // returns; an ASP.NET .asmx service sends a SOAP fault with status 500, as the SOAP
            // 1.1 HTTP binding asks.
            return fault("no method " + name);
        }
        String result;
        synchronized (this) {
            calls.add((tls ? "https " : "http ") + name);
            if (faults.contains(name)) {
                throw new IllegalStateException("server error in " + name);
            }
            result = method.apply(params);
        }
        log(name + " " + params + " -> " + result);
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>"
                + escape(result) + "</" + name + "Result></" + name + "Response></soap:Body></soap:Envelope>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static Element firstElement(Node node) {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] fault(String why) {
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(why)
                + "</faultstring></soap:Fault></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
    }

    private static SSLContext sslContext() throws Exception {
        String store = System.getProperty("javax.net.ssl.trustStore");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }
}
