package erpapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.RequestContext;

/**
 * Stand-in for the company's ERP web service (AndroidServices.svc), which can't be had here. One
 * HTTPS server on 127.0.0.1:443 answers the operations the app calls from its own data file,
 * stubs/erpapi.json (users, DRS sheets with their dockets, what was delivered and uploaded), and
 * keeps what the app sends for as long as it runs. The certificate is stubs/erpapi.p12; the
 * settings jdk.net.hosts.file=stubs/hosts and javax.net.ssl.trustStore point the app at it.
 */
public class AndroidServices {

    static class User {
        String UserName, Password, Name, BranchCode, User_Type, UserId, Menu_1, Menu_2, Message;
    }

    static class Docket {
        String DOCKNO, DOCKSF, from_loc, to_loc, INVNO, PKGSNO;
    }

    static class Drs {
        String DRS, BRCD, Date;
        List<Docket> Dockets;
    }

    public static class Pod {
        public String DOCKNO, BRCD, Date, File;
    }

    static class Data {
        List<User> users;
        List<Drs> drs;
        List<String> delivered;
        List<Pod> uploaded;
    }

    private static final SimpleDateFormat DATE = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
    private static final File DIR = new File(System.getProperty("stubs.dir", "stubs"));
    private static HttpsServer server;
    private static Data data;
    private static final Map<String, byte[]> images = new HashMap<>();
    /** The operations received, in order. */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /** Starts the server once and loads the data file afresh. */
    public static synchronized void start() throws Exception {
        if (server == null) {
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(DIR, "erpapi.p12"))) {
                keyStore.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", AndroidServices::handle);
            server.start();
        }
        load();
    }

    public static synchronized void load() throws IOException {
        try (FileReader reader = new FileReader(new File(DIR, "erpapi.json"))) {
            data = new Gson().fromJson(reader, Data.class);
        }
        images.clear();
        calls.clear();
    }

    public static synchronized boolean isDelivered(String dockno) {
        return data.delivered.contains(dockno);
    }

    public static synchronized List<Pod> uploaded() {
        return new ArrayList<>(data.uploaded);
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String operation = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        calls.add(operation);
        if (path.startsWith("/POD/") && images.containsKey(operation)) {
            send(exchange, "image/jpeg", images.get(operation));
            return;
        }
        JsonObject reply;
        try {
            switch (operation) {
                case "RCPL_Login": reply = login(json(body)); break;
                case "DRS_DOCKET_List": reply = drsDocketList(json(body).getAsJsonArray("DRSJson").get(0).getAsJsonObject()); break;
                case "DRS_DOCKET_Delivered": reply = delivered(json(body).getAsJsonArray("DRS_Delivered_Json").get(0).getAsJsonObject()); break;
                case "Check_Docket_Status": reply = docketStatus(json(body).getAsJsonArray("Docket_List").get(0).getAsJsonObject()); break;
                case "POD_UploadImage": reply = uploadImage(exchange, body); break;
                case "POD_List": reply = podList(json(body).getAsJsonArray("PODJson").get(0).getAsJsonObject(), exchange); break;
                case "Docket_Enquiry": reply = enquiry(json(body)); break;
                default:
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                    return;
            }
        } catch (Exception e) {
            reply = failure(e.toString());
        }
        send(exchange, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject login(JsonObject request) {
        for (User user : data.users) {
            if (user.UserName.equalsIgnoreCase(text(request, "UserName")) && user.Password.equals(text(request, "Password"))) {
                JsonObject response = new Gson().toJsonTree(user).getAsJsonObject();
                response.remove("UserName");
                response.remove("Password");
                response.addProperty("Message", user.Message != null ? user.Message : "Done");
                JsonObject reply = success();
                reply.addProperty("Message", "");
                reply.add("Response", response);
                return reply;
            }
        }
        return failure("Invalid User Name or Password.");
    }

    /** Undelivered dockets of the branch: of the DRS given, else of the DRS sheets between the two dates. */
    private static JsonObject drsDocketList(JsonObject request) throws ParseException {
        String drsno = text(request, "DRSNO");
        Date from = null, to = null;
        if (drsno.isEmpty()) {
            from = DATE.parse(text(request, "FromDate"));
            to = DATE.parse(text(request, "ToDate"));
            if (from.after(to)) {
                Date earlier = to;
                to = from;
                from = earlier;
            }
        }
        JsonArray rows = new JsonArray();
        for (Drs drs : data.drs) {
            Date date = DATE.parse(drs.Date);
            boolean chosen = drsno.isEmpty() ? !date.before(from) && !date.after(to) : drs.DRS.equalsIgnoreCase(drsno);
            if (!chosen || !drs.BRCD.equalsIgnoreCase(text(request, "BRCD"))) {
                continue;
            }
            for (Docket docket : drs.Dockets) {
                if (!data.delivered.contains(docket.DOCKNO)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("DRS", drs.DRS);
                    row.addProperty("DOCKNO", docket.DOCKNO);
                    row.addProperty("DOCKSF", docket.DOCKSF);
                    rows.add(row);
                }
            }
        }
        return answer(rows, "No Undelivered Docket found.");
    }

    /** An error reply carries its message in Response.MESSAGE. */
    private static JsonObject delivered(JsonObject request) {
        String dockno = text(request, "DOCKNO");
        Drs drs = drsOf(dockno);
        if (drs == null || data.delivered.contains(dockno)) {
            JsonObject response = new JsonObject();
            response.addProperty("MESSAGE", drs == null ? "Docket Not Found." : "Already Delivered.");
            JsonObject reply = new JsonObject();
            reply.addProperty("Success", "0");
            reply.addProperty("IsLastDocket", "0");
            reply.add("Response", response);
            return reply;
        }
        data.delivered.add(dockno);
        boolean last = true;
        for (Docket docket : drs.Dockets) {
            last &= data.delivered.contains(docket.DOCKNO);
        }
        JsonObject reply = success();
        reply.addProperty("IsLastDocket", last ? "1" : "0");
        return reply;
    }

    private static JsonObject docketStatus(JsonObject request) {
        JsonArray rows = new JsonArray();
        for (String dockno : text(request, "DOCKNO").split(",")) {
            JsonObject row = new JsonObject();
            row.addProperty("DOCKNO", dockno);
            row.addProperty("Delivered", data.delivered.contains(dockno) ? "Y" : "N");
            rows.add(row);
        }
        return answer(rows, "No Docket given.");
    }

    /** Keeps the part "photo", named P_DOCKNO_USERID_BRCD.jpg, as the docket's POD. */
    private static JsonObject uploadImage(final HttpExchange exchange, final byte[] body) throws Exception {
        FileItemIterator items = new FileUpload().getItemIterator(new RequestContext() {
            public String getCharacterEncoding() {
                return "UTF-8";
            }

            public String getContentType() {
                return exchange.getRequestHeaders().getFirst("Content-Type");
            }

            public int getContentLength() {
                return body.length;
            }

            public InputStream getInputStream() {
                return new ByteArrayInputStream(body);
            }
        });
        JsonObject reply = new JsonObject();
        reply.addProperty("POD_UploadImageResult", "No photo received.");
        while (items.hasNext()) {
            FileItemStream item = items.next();
            byte[] image = item.openStream().readAllBytes();
            if (item.getFieldName().equals("photo") && item.getName() != null && image.length > 0) {
                String[] parts = item.getName().replaceAll("\\.jpg$", "").split("_");
                Pod pod = new Pod();
                pod.File = item.getName();
                pod.DOCKNO = String.join("_", Arrays.copyOfRange(parts, 1, parts.length - 2));
                pod.BRCD = parts[parts.length - 1];
                pod.Date = DATE.format(new Date());
                data.uploaded.removeIf(old -> old.File.equals(pod.File));
                data.uploaded.add(pod);
                images.put(pod.File, image);
                reply.addProperty("POD_UploadImageResult", "DONE");
            }
        }
        return reply;
    }

    /** PODs received from the branch between the two dates, of one docket when a number is given. */
    private static JsonObject podList(JsonObject request, HttpExchange exchange) throws ParseException {
        Date from = DATE.parse(text(request, "FromDate"));
        Date to = DATE.parse(text(request, "ToDate"));
        String dockno = text(request, "DOCKNO");
        JsonArray rows = new JsonArray();
        for (Pod pod : data.uploaded) {
            Date date = DATE.parse(pod.Date);
            if (pod.BRCD.equalsIgnoreCase(text(request, "BRCD")) && !date.before(from) && !date.after(to)
                    && (dockno.isEmpty() || pod.DOCKNO.equalsIgnoreCase(dockno))) {
                JsonObject row = new JsonObject();
                row.addProperty("DOCKNO", pod.DOCKNO);
                row.addProperty("PODSyncDate", pod.Date);
                row.addProperty("URL", "https://" + exchange.getRequestHeaders().getFirst("Host") + "/POD/" + pod.File);
                rows.add(row);
            }
        }
        return answer(rows, "No POD found.");
    }

    private static JsonObject enquiry(JsonObject request) {
        JsonArray rows = new JsonArray();
        for (Drs drs : data.drs) {
            for (Docket docket : drs.Dockets) {
                if (docket.DOCKNO.equalsIgnoreCase(text(request, "DOCKNO"))) {
                    rows.add(new Gson().toJsonTree(docket));
                }
            }
        }
        return answer(rows, "Docket Not Found.");
    }

    private static Drs drsOf(String dockno) {
        for (Drs drs : data.drs) {
            for (Docket docket : drs.Dockets) {
                if (docket.DOCKNO.equalsIgnoreCase(dockno)) {
                    return drs;
                }
            }
        }
        return null;
    }

    private static JsonObject json(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString().trim() : "";
    }

    /** Success "1" with the rows in Response, or Success "0" with the message when there are none. */
    private static JsonObject answer(JsonArray rows, String none) {
        if (rows.size() == 0) {
            return failure(none);
        }
        JsonObject reply = success();
        reply.add("Response", rows);
        return reply;
    }

    private static JsonObject success() {
        JsonObject reply = new JsonObject();
        reply.addProperty("Success", "1");
        return reply;
    }

    private static JsonObject failure(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Success", "0");
        reply.addProperty("Message", message);
        return reply;
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        send(exchange, 200, type, bytes);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
