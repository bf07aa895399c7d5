/*
 * Stand-in for the app's backend (the portal service that the Retrofit interfaces in
 * datasource/api and net/service call), which can't be had here. It is a small HTTP server on
 * 127.0.0.1 that keeps its state in memory, seeded from stubs/server/seed.json, and computes every
 * answer from that state and the request, in the shapes the app's models and its Gson setup
 * (UPPER_CAMEL_CASE names) expect. Start it with
 *   new BackendServer(port).start()      or      java stubserver.BackendServer <port>
 * and point the app at it with -Descmobile.baseUrl=http://127.0.0.1:<port>/
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final DateTimeFormatter US_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    private static final DateTimeFormatter US_DATE_TIME = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm a");

    private final JsonObject state;
    private final HttpServer server;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Integer> activationTokens = new ConcurrentHashMap<>();
    private final Map<String, Integer> consentAssertions = new ConcurrentHashMap<>();
    private final Map<String, Integer> failedLogins = new ConcurrentHashMap<>();
    private final Map<String, Map<Integer, Boolean>> subscriptions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private int nextId = 100000;
    private volatile boolean maintenance;

    private static final class Session {
        final int personId;
        final String token;
        long lastSeen = System.currentTimeMillis();

        Session(int personId, String token) {
            this.personId = personId;
            this.token = token;
        }
    }

    /** What a handler answers: a status, a content type and a body. */
    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** One request as the handlers read it. */
    private static final class Call {
        String method;
        String path;
        Map<String, String> query = new HashMap<>();
        Map<String, List<String>> queryLists = new HashMap<>();
        HttpExchange exchange;
        byte[] body;
        Session session;

        JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    public BackendServer(int port) throws IOException {
        this(port, Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed.json")));
    }

    public BackendServer(int port, Path seed) throws IOException {
        state = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Takes the site down for maintenance or back: meanwhile the status call answers without Api-Version. */
    public void setMaintenance(boolean on) {
        maintenance = on;
    }

    /** Lets every open session outlive the session timeout, as if its user had been away that long. */
    public synchronized void expireSessions() {
        sessions.values().forEach(session -> session.lastSeen = 0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL that -Descmobile.baseUrl takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089).start();
        System.out.println("Backend stand-in at " + backend.baseUrl());
    }

    // region plumbing

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call();
            call.exchange = exchange;
            call.method = exchange.getRequestMethod();
            call.path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    String[] kv = pair.split("=", 2);
                    String key = URLDecoder.decode(kv[0], "UTF-8");
                    String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
                    call.query.put(key.toLowerCase(), value);
                    call.queryLists.computeIfAbsent(key.toLowerCase(), k -> new ArrayList<>()).add(value);
                }
            }
            call.body = readAll(exchange.getRequestBody());
            synchronized (this) {
                reply = route(call);
            }
        } catch (RuntimeException e) {
            reply = json(500, fail(500, String.valueOf(e.getMessage())));
        }
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(reply.status, head || reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) out.write(reply.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply ok(JsonElement data) {
        JsonObject wrapper = new JsonObject();
        wrapper.add("Data", data);
        wrapper.add("Message", JsonNull.INSTANCE);
        return json(200, wrapper);
    }

    private static JsonObject fail(int code, String message) {
        JsonObject wrapper = new JsonObject();
        wrapper.add("Data", JsonNull.INSTANCE);
        wrapper.add("Message", error(code, message));
        return wrapper;
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("Code", code);
        error.addProperty("Message", message);
        return error;
    }

    private static Reply html(String title, String body) {
        String page = "<html><head><title>" + title + "</title></head><body>" + body + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        return o;
    }

    /** Reads a member whatever the case of its first letter, as requests may come either way. */
    private static JsonElement get(JsonObject o, String key) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) return e.getValue().isJsonNull() ? null : e.getValue();
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e == null ? "" : e.getAsString();
    }

    /** The TimeStar field shape: a value with its security level. */
    private static JsonObject ita(Object value) {
        return obj("Value", String.valueOf(value), "Security", 1);
    }

    private JsonObject section(String name) {
        return state.getAsJsonObject(name);
    }

    private JsonArray list(String name) {
        return state.getAsJsonArray(name);
    }

    private JsonObject person(Call call) {
        return section("Persons").getAsJsonObject(String.valueOf(call.session.personId));
    }

    private JsonObject employee(int id) {
        for (JsonElement e : list("Employees")) {
            if (e.getAsJsonObject().get("EmployeeId").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private String fullName(int employeeId) {
        JsonObject e = employee(employeeId);
        return e == null ? "" : str(e, "FirstName") + " " + str(e, "LastName");
    }

    private synchronized int newId() {
        return ++nextId;
    }

    // endregion

    private Reply route(Call call) {
        String p = call.path;
        String m = call.method;
        // Calls that need no session
        if (p.equals("api/v2/authentication/login")) return login(call);
        if (p.equals("api/v2/authentication/change")) return changePassword(call);
        if (p.equals("api/v2/preferences/app")) return ok(section("AppPreferences"));
        if (p.equals("api/v2/legal")) return ok(section("Legal"));
        if (p.startsWith("api/v2/authentication/") && !p.endsWith("/status") && !p.endsWith("/logout")) return activation(call);
        if (p.equals("LocationOptIn.aspx") && m.equals("POST")) return consentGiven(call);

        String cookie = call.header("Cookie");
        Session session = null;
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv[0].equals("SessionId") && kv.length > 1) session = sessions.get(kv[1]);
            }
        }
        long timeout = section("Settings").get("SessionTimeoutMinutes").getAsLong() * 60_000L;
        if (session != null && System.currentTimeMillis() - session.lastSeen > timeout) {
            sessions.values().remove(session);
            session = null;
        }
        if (p.equals("api/v2/authentication/logout")) {
            if (session != null) sessions.values().remove(session);
            return json(200, error(0, "Logged out"));
        }
        String timeStar = call.header("TimeStarAuthorization");
        // The time-punch calls take a valid TimeStar token alone, as the quick punch after a log off sends.
        if (session == null && p.startsWith("api/v2/punches") && timeStar != null) {
            for (JsonElement u : list("Users")) {
                if (timeStar.equals(str(u.getAsJsonObject(), "TimeStarToken"))) session = new Session(u.getAsJsonObject().get("PersonId").getAsInt(), timeStar);
            }
        }
        if (session == null) return new Reply(401, "text/plain", new byte[0]);
        if (p.equals("api/v2/authentication/status")) {
            Reply reply = new Reply(200, "text/plain", new byte[0]);
            if (!maintenance) reply.headers.put("Api-Version", section("Settings").get("ApiVersion").getAsString());
            return reply;
        }
        session.lastSeen = System.currentTimeMillis();
        call.session = session;
        boolean timeStarCall = p.startsWith("api/v2/punches") || p.startsWith("api/v2/time_entry") || p.startsWith("api/v2/timeoff");
        if (timeStarCall && !session.token.equals(timeStar)) return json(401, fail(401, "The TimeStar token is not valid."));
        if (p.startsWith("files/")) return download(call);
        if (p.startsWith("api/v2/punches")) return punches(call);
        if (p.startsWith("api/v2/time_entry")) return timeEntry(call);
        if (p.startsWith("api/v2/timeoff")) return timeOff(call);
        if (p.startsWith("api/v2/inbox")) return inbox(call);
        if (p.startsWith("api/v2/performance")) return performance(call);
        if (p.startsWith("api/data/") && p.contains("Payroll")) return payroll(call);
        if (p.startsWith("api/v2/account") || p.startsWith("api/data/GetPayChecks") || p.startsWith("api/data/GetMorePayChecks")
                || p.startsWith("api/v2/paychecks")) return account(call);
        if (p.startsWith("api/v2/messages")) return push(call);
        if (p.startsWith("api/v2/covid")) return covid(call);
        JsonObject person = person(call);
        JsonObject widgets = person.getAsJsonObject("Widgets");
        switch (m + " " + p) {
            case "GET api/v2/home/menu": return ok(person.get("Features"));
            case "GET api/v2/preferences/user": {
                StringBuilder companies = new StringBuilder();
                for (JsonElement c : list("Companies")) {
                    if (companies.length() > 0) companies.append(',');
                    companies.append(c.getAsJsonObject().get("Id").getAsInt());
                }
                return ok(obj("PersonId", String.valueOf(session.personId), "Companies", companies.toString(), "CanDemo", false,
                        "FirstName", str(employee(session.personId), "FirstName")));
            }
            case "GET api/v2/home/message": return ok(widgets.get("Message"));
            case "GET api/v2/home/paycheck": {
                JsonObject latest = person.getAsJsonArray("Paychecks").get(0).getAsJsonObject();
                return ok(obj("EventId", str(latest, "EventId"), "CompanyName", str(latest, "CompanyName"),
                        "PayDate", str(latest, "PayDate"), "NetAmount", netPay(paycheckDetail(person, latest))));
            }
            case "GET api/v2/home/pto": return ok(widgets.get("ItaPto"));
            case "GET api/v2/home/aims_pto": return ok(widgets.get("AimsPto"));
            case "GET api/v2/home/fsa": return ok(widgets.get("Fsa"));
            case "GET api/v2/home/onboarding": return ok(widgets.get("Onboarding"));
            case "GET api/v2/home/retirement": return ok(widgets.get("Retirement"));
            case "GET api/v2/home/inbox": {
                // The widget lists the newest unread items.
                JsonArray recent = new JsonArray();
                for (JsonObject item : inboxOf(session.personId)) if (recent.size() < 3 && !item.get("IsRead").getAsBoolean()) recent.add(item);
                return ok(obj("Messages", recent));
            }
            case "GET EmployeeOnboarding.aspx":
                return html("Onboarding", "<h1>Onboarding for " + fullName(session.personId) + "</h1><p>"
                        + str(widgets.getAsJsonObject("Onboarding"), "EmployeeDetailInformation") + "</p>");
            case "GET api/v2/benefits/overview": return ok(person.get("Benefits"));
            case "GET api/data/GetFsaBalData": return json(200, person.get("Fsa"));
            case "GET UhcSso.aspx": return html("ID card", "<h1>Member ID card</h1><p>" + fullName(session.personId) + "</p>");
            case "GET api/data/GetPtoBalance": {
                // The balances of the company asked for.
                JsonObject pto = person.getAsJsonObject("Pto").deepCopy();
                JsonArray details = new JsonArray();
                for (JsonElement d : pto.getAsJsonObject("DisplayView").getAsJsonArray("PtoDetails")) {
                    if (str(d.getAsJsonObject(), "CompanyId").equals(call.query.getOrDefault("companyid", ""))) details.add(d);
                }
                pto.getAsJsonObject("DisplayView").add("PtoDetails", details);
                return json(200, pto);
            }
            case "GET api/v2/retirement/401k": return ok(person.get("Retirement"));
            case "GET api/v2/contacts": return ok(person.get("Contacts"));
            case "GET LocationOptIn.aspx": {
                // The consent page: a plain form that posts the acceptance back here. The web view
                // that shows it starts without the app's cookies, so the form carries the person's
                // one-time assertion, as a SAML page carries its sign-in.
                JsonObject consent = person.getAsJsonObject("PunchConsent");
                String assertion = UUID.randomUUID().toString();
                consentAssertions.put(assertion, session.personId);
                String form = consent == null || consent.get("Status").getAsBoolean() ? "<p>Your consent is on record.</p>"
                        : "<form method=\"post\" action=\"" + baseUrl() + "LocationOptIn.aspx\"><input type=\"hidden\" name=\"Assertion\" value=\""
                        + assertion + "\"><input type=\"hidden\" name=\"Consent\" value=\"accept\"><button type=\"submit\">I agree</button></form>";
                return html("Location opt-in", "<h1>Location consent for " + fullName(session.personId) + "</h1>"
                        + "<p>Punching records where you are when you punch.</p>" + form);
            }
            default: break;
        }
        if (m.equals("GET") && p.matches("api/v2/retirement/401k/\\d+/history")) {
            int planId = Integer.parseInt(p.split("/")[4]);
            for (JsonElement plan : person.getAsJsonObject("Retirement").getAsJsonArray("Plans")) {
                if (plan.getAsJsonObject().get("Id").getAsInt() == planId) return ok(person.get("RetirementHistory"));
            }
            return json(404, fail(404, "No such plan."));
        }
        if (m.equals("GET") && p.startsWith("api/v2/contacts/directory/")) {
            JsonObject e = employee(Integer.parseInt(p.substring(p.lastIndexOf('/') + 1)));
            if (e == null) return json(404, fail(404, "No such contact."));
            return ok(obj("PerId", e.get("EmployeeId").getAsInt(), "PosId", e.get("EmployeeId").getAsInt() * 10, "Title", str(e, "Title"),
                    "Phone", str(e, "Phone"), "PhoneExtension", "", "Email", str(e, "Email"), "FullName", fullName(e.get("EmployeeId").getAsInt())));
        }
        return json(404, fail(404, "No such endpoint: " + m + " " + p));
    }

    // region session and account activation

    private JsonObject user(String userName) {
        for (JsonElement u : list("Users")) {
            if (str(u.getAsJsonObject(), "UserName").equalsIgnoreCase(userName)) return u.getAsJsonObject();
        }
        return null;
    }

    private Reply login(Call call) {
        JsonObject request = call.json();
        String userName = str(request, "UserName");
        JsonObject user = user(userName);
        if (user == null) return json(200, fail(100, "The username or password is incorrect."));
        if (get(user, "Locked") != null && user.get("Locked").getAsBoolean()) {
            return json(200, fail(101, "Your account is locked."));
        }
        if (!str(user, "Password").equals(str(request, "Password"))) {
            int failures = failedLogins.merge(userName.toLowerCase(), 1, Integer::sum);
            if (failures >= section("Settings").get("MaxFailedLogins").getAsInt()) {
                user.addProperty("Locked", true);
                return json(200, fail(101, "Your account is locked."));
            }
            return json(200, fail(100, "The username or password is incorrect."));
        }
        failedLogins.remove(userName.toLowerCase());
        if (user.get("PasswordExpired").getAsBoolean()) return json(200, fail(102, "Your password has expired."));
        int personId = user.get("PersonId").getAsInt();
        String given = call.header("TimeStarAuthorization");
        String token = given != null && !given.isEmpty() && given.equals(str(user, "TimeStarToken")) ? given : UUID.randomUUID().toString();
        user.addProperty("TimeStarToken", token);
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, new Session(personId, token));
        Reply reply = ok(obj("TimeStarToken", token, "PasswordExpirationDate",
                LocalDate.now().plusDays(section("Settings").get("PasswordValidDays").getAsLong()) + "T00:00:00.000UTC"));
        reply.headers.put("Set-Cookie", "SessionId=" + sessionId + "; Path=/; HttpOnly");
        return reply;
    }

    private Reply changePassword(Call call) {
        JsonObject request = call.json();
        JsonObject user = user(str(request, "UserName"));
        String current = str(request, "CurrentPassword");
        String next = str(request, "NewPassword");
        if (user == null || !str(user, "Password").equals(current)) {
            return ok(obj("IsSuccess", false, "ResultMessage", "The username or current password is incorrect."));
        }
        if (next.length() < 8 || next.equals(current)) {
            return ok(obj("IsSuccess", false, "ResultMessage", "The new password must have 8 characters and differ from the current one."));
        }
        user.addProperty("Password", next);
        user.addProperty("PasswordExpired", false);
        user.addProperty("Locked", false);
        return ok(obj("IsSuccess", true, "ResultMessage", "Your password has been changed."));
    }

    private Reply activation(Call call) {
        String p = call.path;
        if (p.endsWith("/identify")) {
            JsonObject request = call.json();
            for (JsonElement e : list("Employees")) {
                JsonObject emp = e.getAsJsonObject();
                boolean match = str(emp, "LastName").equalsIgnoreCase(str(request, "LastName"))
                        && str(emp, "BirthDate").equals(str(request, "DateOfBirth"))
                        && (str(emp, "LastFour").equals(str(request, "Identifier")) || str(emp, "EmployeeNumber").equalsIgnoreCase(str(request, "Identifier")));
                if (!match) continue;
                int id = emp.get("EmployeeId").getAsInt();
                for (JsonElement u : list("Users")) {
                    if (u.getAsJsonObject().get("PersonId").getAsInt() == id) {
                        return ok(obj("IsSuccess", false, "Errors", new JsonArray(), "TopLevelError", "This employee already has an account."));
                    }
                }
                String jwt = UUID.randomUUID().toString();
                activationTokens.put(jwt, id);
                return ok(obj("IsSuccess", true, "Errors", new JsonArray(), "TopLevelError", "", "FirstName", str(emp, "FirstName"),
                        "LastName", str(emp, "LastName"), "MasterPersonId", String.valueOf(id), "Jwt", jwt));
            }
            return ok(obj("IsSuccess", false, "Errors", new JsonArray(), "TopLevelError", "We could not find an employee with these details."));
        }
        String bearer = String.valueOf(call.header("Authorization")).replaceFirst("^Bearer ", "");
        Integer personId = activationTokens.get(bearer);
        if (personId == null) return json(200, fail(101, "Your activation session has expired."));
        if (p.endsWith("/questions")) return ok(obj("Questions", list("SecurityQuestions")));
        JsonObject request = call.json();
        if (p.endsWith("/create")) {
            JsonArray errors = new JsonArray();
            String userName = str(request, "Username");
            if (userName.length() < 4 || user(userName) != null) errors.add(error(100, "This username is not available."));
            String password = str(request, "Password");
            if (password.length() < 8 || !password.matches(".*\\d.*")) errors.add(error(101, "The password needs 8 characters and a number."));
            // One of email and phone is enough; a given one must be well formed.
            String email = str(request, "Email");
            String phone = str(request, "PhoneNumber");
            if (email.isEmpty() ? phone.isEmpty() : !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) errors.add(error(104, "Enter a valid email address."));
            if (!phone.isEmpty() && !phone.replaceAll("\\D", "").matches("\\d{10}")) errors.add(error(105, "Enter a 10-digit phone number."));
            if (errors.size() > 0) return ok(obj("IsSuccess", false, "Errors", errors, "TopLevelError", ""));
            list("Users").add(obj("UserName", userName, "Password", password, "PersonId", personId, "PasswordExpired", false));
            if (!section("Persons").has(String.valueOf(personId))) {
                section("Persons").add(String.valueOf(personId), section("Persons").get("2").deepCopy());
            }
            return ok(obj("IsSuccess", true, "Errors", new JsonArray(), "TopLevelError", ""));
        }
        if (p.endsWith("/verify")) {
            // The create step's username check: free unless another account holds it.
            JsonArray errors = new JsonArray();
            if (user(str(request, "Username")) != null) errors.add(error(100, "This username is not available."));
            return ok(obj("IsSuccess", errors.size() == 0, "Errors", errors, "TopLevelError", ""));
        }
        return json(404, fail(404, "No such endpoint."));
    }

    // endregion

    // region account, paychecks, profile, push, covid

    private Reply account(Call call) {
        JsonObject person = person(call);
        JsonArray checks = person.getAsJsonArray("Paychecks");
        String p = call.path;
        if (p.equals("api/v2/account/companies")) return ok(obj("Companies", list("Companies")));
        if (p.equals("api/v2/account/profile")) return ok(person.get("Profile"));
        if (p.equals("api/data/GetPayChecks") || p.equals("api/data/GetMorePayChecks")) {
            String after = call.query.getOrDefault("lastrenderedpaybegindate", "");
            LocalDate before = after.isEmpty() ? null : parseDate(after);
            JsonArray page = new JsonArray();
            int remaining = 0;
            for (JsonElement c : checks) {
                LocalDate paid = parseDate(str(c.getAsJsonObject(), "PayDate"));
                if (before != null && !paid.isBefore(before)) continue;
                JsonObject check = c.getAsJsonObject().deepCopy();
                check.addProperty("NetAmount", netPay(paycheckDetail(person, c.getAsJsonObject())));
                if (page.size() < 4) page.add(check); else remaining++;
            }
            return json(200, obj("PayChecksListViewModelInfo", page, "CanSeeViewMore", remaining > 0));
        }
        if (p.startsWith("api/v2/paychecks/")) {
            String eventId = p.substring(p.lastIndexOf('/') + 1);
            for (JsonElement c : checks) {
                JsonObject check = c.getAsJsonObject();
                if (!str(check, "EventId").equals(eventId)) continue;
                return ok(paycheckDetail(person, check));
            }
            return json(404, fail(404, "No such paycheck."));
        }
        JsonObject request = call.json();
        JsonObject profile = person.getAsJsonObject("Profile");
        if (p.equals("api/v2/account/personal_information")) {
            JsonObject info = profile.getAsJsonObject("PersonalInformation");
            for (String key : new String[]{"PreferredFirstName", "HomePhone", "MobilePhone", "Fax", "HomeEmail"}) {
                if (get(request, key) != null) info.addProperty(key, str(request, key));
            }
            JsonObject address = info.getAsJsonObject("HomeAddress");
            // The app sends the street with its second line as one Address, which replaces both.
            address.addProperty("Address1", str(request, "Address"));
            address.addProperty("Address2", "");
            address.addProperty("City", str(request, "City"));
            address.addProperty("State", str(request, "StateId"));
            address.addProperty("Zip", str(request, "Zip"));
            address.addProperty("Plus4", str(request, "Plus4"));
            address.addProperty("County", str(request, "County"));
            return ok(obj("IsSuccess", true, "ValidationErrors", new JsonArray()));
        }
        if (p.equals("api/v2/account/emergency_contact")) {
            String key = get(request, "TypeId").getAsInt() == 1 ? "EmergencyContact" : "AlternateEmergencyContact";
            JsonObject contact = profile.has(key) && profile.get(key).isJsonObject() ? profile.getAsJsonObject(key) : new JsonObject();
            for (String field : new String[]{"FirstName", "LastName", "Relationship", "PhoneHome", "PhoneCell", "PhoneWork", "PhoneWorkExt",
                    "Email", "Address1", "Address2", "City", "Zip", "Plus4"}) {
                contact.addProperty(field, str(request, field));
            }
            contact.addProperty("State", str(request, "StateId"));
            profile.add(key, contact);
            return ok(obj("IsSuccess", true, "ValidationErrors", new JsonArray()));
        }
        return json(404, fail(404, "No such endpoint."));
    }

    /**
     * A paycheck's detail: its earnings are its own units at the person's rates, less the fixed
     * deductions and the taxes at their rates of the pay left after pre-tax deductions; the net pay
     * is what remains. The rest (year to date, deposit account, withholding) is the person's.
     */
    private static JsonObject paycheckDetail(JsonObject person, JsonObject check) {
        JsonObject detail = person.getAsJsonObject("PaycheckDetail").deepCopy();
        JsonArray units = check.getAsJsonArray("Units");
        JsonArray earnings = detail.getAsJsonArray("Earnings");
        double gross = 0, preTax = 0, deductions = 0, taxes = 0;
        for (int i = 0; i < earnings.size(); i++) {
            JsonObject line = earnings.get(i).getAsJsonObject();
            double amount = cents(Double.parseDouble(str(line, "Rate")) * units.get(i).getAsDouble());
            line.addProperty("Units", units.get(i).getAsString());
            line.addProperty("Amt", money(amount));
            gross += amount;
        }
        for (JsonElement d : detail.getAsJsonArray("DeductionsPreTax")) preTax += Double.parseDouble(str(d.getAsJsonObject(), "Amt"));
        deductions = preTax;
        for (JsonElement d : detail.getAsJsonArray("DeductionsAfterTax")) deductions += Double.parseDouble(str(d.getAsJsonObject(), "Amt"));
        for (JsonElement t : detail.getAsJsonArray("Taxes")) {
            double amount = cents((gross - preTax) * t.getAsJsonObject().get("Rate").getAsDouble());
            t.getAsJsonObject().addProperty("Amt", money(amount));
            taxes += amount;
        }
        double net = cents(gross - deductions - taxes);
        detail.addProperty("GrossPayTotal", money(gross));
        detail.addProperty("DeductionsTotal", money(deductions));
        detail.addProperty("TaxesTotal", money(taxes));
        detail.addProperty("DeductionsTaxesTotal", money(deductions + taxes));
        detail.addProperty("NetPayTotal", money(net));
        detail.addProperty("PayDt", parseDate(str(check, "PayDate")).format(US_DATE));
        for (JsonElement d : detail.getAsJsonArray("DirDeposit")) d.getAsJsonObject().addProperty("NetPay", money(net));
        return detail;
    }

    private static double netPay(JsonObject detail) {
        return Double.parseDouble(str(detail, "NetPayTotal"));
    }

    private static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private static String money(double amount) {
        return String.format(java.util.Locale.ROOT, "%.2f", amount);
    }

    private Reply push(Call call) {
        if (call.path.endsWith("/register")) {
            subscriptions.computeIfAbsent(str(call.json(), "DeviceId"), k -> new HashMap<>());
            return ok(obj("IsSuccess", true, "ValidationErrors", new JsonArray()));
        }
        if (call.method.equals("POST")) {
            JsonObject request = call.json();
            int topicId = get(request, "TopicId").getAsInt();
            Map<Integer, Boolean> chosen = subscriptions.computeIfAbsent(str(request, "DeviceId"), k -> new HashMap<>());
            // Topic -1 is every topic (the app's opt-in for all of them).
            for (JsonElement t : list("PushTopics")) {
                int id = t.getAsJsonObject().get("Id").getAsInt();
                if (topicId == -1 || topicId == id) chosen.put(id, get(request, "IsSubscribed").getAsBoolean());
            }
            return ok(obj("IsSuccess", true, "ValidationErrors", new JsonArray()));
        }
        Map<Integer, Boolean> chosen = subscriptions.getOrDefault(call.query.getOrDefault("deviceid", ""), new HashMap<>());
        JsonArray topics = new JsonArray();
        for (JsonElement t : list("PushTopics")) {
            int id = t.getAsJsonObject().get("Id").getAsInt();
            topics.add(obj("Id", id, "Title", str(t.getAsJsonObject(), "Title"), "IsSubscribed", chosen.getOrDefault(id, false)));
        }
        return ok(obj("Topics", topics));
    }

    private Reply covid(Call call) {
        JsonObject person = person(call);
        if (call.method.equals("GET")) return ok(person.get("Covid"));
        String contentType = call.header("Content-Type");
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String raw = new String(call.body, StandardCharsets.ISO_8859_1);
        JsonObject data = null;
        JsonArray documents = new JsonArray();
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (headers.contains("name=\"Data\"")) {
                data = JsonParser.parseString(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)).getAsJsonObject();
            } else if (headers.contains("filename=")) {
                String id = UUID.randomUUID().toString();
                files.put(id, content.getBytes(StandardCharsets.ISO_8859_1));
                documents.add(obj("Type", headers.contains("name=\"VaccineFile\"") ? 1 : 2, "Url", "files/" + id));
            }
        }
        if (data == null) return json(400, fail(400, "The status is missing."));
        JsonObject covid = person.getAsJsonObject("Covid");
        String status = get(data, "Status") == null ? "" : get(data, "Status").getAsString();
        covid.addProperty("Type", "status");
        covid.addProperty("Body", "Status " + status + ", last updated " + LocalDate.now().format(US_DATE) + ".");
        covid.addProperty("Html", "<p>" + status + "</p>");
        if (documents.size() > 0) covid.add("Documents", documents);
        return ok(covid);
    }

    /** The consent page's form: its assertion names the person whose consent it records. */
    private Reply consentGiven(Call call) {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(call.body, StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(kv[0], kv[1]);
        }
        Integer personId = consentAssertions.remove(form.getOrDefault("Assertion", ""));
        if (personId == null) return new Reply(401, "text/plain", new byte[0]);
        JsonObject consent = section("Persons").getAsJsonObject(String.valueOf(personId)).getAsJsonObject("PunchConsent");
        boolean accepted = "accept".equals(form.get("Consent"));
        if (consent != null && accepted) consent.addProperty("Status", true);
        return html("Location opt-in", accepted ? "<p>Thank you. Your consent is on record.</p>" : "<p>No consent was given.</p>");
    }

    private Reply download(Call call) {
        byte[] content = files.get(call.path.substring("files/".length()));
        if (content == null) return new Reply(404, "text/plain", new byte[0]);
        return new Reply(200, "application/octet-stream", content);
    }

    // endregion

    // region inbox and performance notes

    private List<JsonObject> inboxOf(int personId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : list("Inbox")) {
            if (e.getAsJsonObject().get("PersonId").getAsInt() == personId) items.add(e.getAsJsonObject());
        }
        items.sort((a, b) -> str(b, "Date").compareTo(str(a, "Date")));
        return items;
    }

    private JsonObject peerNote(int id) {
        for (JsonElement e : list("PeerNotes")) if (e.getAsJsonObject().get("Id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private Reply inbox(Call call) {
        List<JsonObject> items = inboxOf(call.session.personId);
        String p = call.path;
        if (p.equals("api/v2/inbox")) {
            JsonArray all = new JsonArray();
            items.forEach(all::add);
            return ok(obj("Announcements", all));
        }
        if (p.equals("api/v2/inbox/unread")) {
            int alerts = 0, notes = 0;
            for (JsonObject item : items) {
                if (item.get("IsRead").getAsBoolean()) continue;
                if (str(item, "Type").equals("performancenote")) notes++; else alerts++;
            }
            return ok(obj("UnreadAlertsCount", alerts, "UnreadPerformanceNotesCount", notes, "TotalUnreadCount", alerts + notes));
        }
        String[] parts = p.split("/");
        String type = parts[3];
        int id = Integer.parseInt(parts[4]);
        JsonObject item = null;
        for (JsonObject i : items) if (i.get("Id").getAsInt() == id && str(i, "Type").equals(type)) item = i;
        if (item == null) return json(404, fail(404, "No such inbox item."));
        if (p.endsWith("/visited")) {
            item.addProperty("IsRead", true);
            JsonObject note = type.equals("performancenote") ? peerNote(id) : null;
            if (note != null) note.addProperty("IsRead", true);
            return ok(obj("IsSuccess", true, "ItemId", id));
        }
        if (type.equals("announcement")) {
            return ok(obj("Id", id, "Subject", str(item, "Subject"), "Body", str(item, "Body"), "Link", "", "Date", str(item, "Date"),
                    "IsRead", item.get("IsRead").getAsBoolean(), "ProfilePicture", str(item, "ProfilePicture"),
                    "Disclaimer", "This message was sent to " + (str(item, "SenderName").isEmpty() ? "you" : "all employees") + "."));
        }
        JsonObject note = peerNote(id);
        if (note == null) return json(404, fail(404, "No such note."));
        return ok(obj("Id", id, "Reason", str(note, "Reason"), "Description", str(note, "Description"), "Date", str(note, "Date"),
                "IsRead", item.get("IsRead").getAsBoolean(), "ProfilePicture", "", "SenderName", fullName(note.get("FromEmployeeId").getAsInt()),
                "TypeId", note.get("TypeId").getAsInt(), "EventTypeId", note.get("EventTypeId").getAsInt()));
    }

    private Reply performance(Call call) {
        int me = call.session.personId;
        String p = call.path;
        if (p.equals("api/v2/performance/peers")) {
            JsonArray peers = new JsonArray();
            for (JsonElement e : list("Employees")) {
                JsonObject emp = e.getAsJsonObject();
                if (emp.get("EmployeeId").getAsInt() == me) continue;
                peers.add(obj("EmployeeId", emp.get("EmployeeId").getAsInt(), "CompanyEmployeeId", str(emp, "EmployeeNumber"),
                        "FirstName", str(emp, "FirstName"), "LastName", str(emp, "LastName"), "Image", ""));
            }
            return ok(obj("Peers", peers));
        }
        if (p.equals("api/v2/performance/notes/ratings")) return ok(person(call).get("PerformanceReviews"));
        if (p.equals("api/v2/performance/notes") && call.method.equals("GET")) {
            JsonArray notes = new JsonArray();
            JsonArray peers = new JsonArray();
            List<Integer> seen = new ArrayList<>();
            for (JsonElement e : list("PeerNotes")) {
                JsonObject note = e.getAsJsonObject();
                if (note.get("ToEmployeeId").getAsInt() != me) continue;
                int from = note.get("FromEmployeeId").getAsInt();
                notes.add(obj("Id", note.get("Id").getAsInt(), "EmployeeId", String.valueOf(from), "Date", str(note, "Date"),
                        "Reason", str(note, "Reason"), "Description", str(note, "Description"), "IsRead", note.get("IsRead").getAsBoolean(),
                        "TypeId", note.get("TypeId").getAsInt(), "EventTypeId", note.get("EventTypeId").getAsInt()));
                JsonObject sender = employee(from);
                if (sender != null && !seen.contains(from)) {
                    seen.add(from);
                    peers.add(obj("Id", String.valueOf(from), "CompanyEmployeeId", str(sender, "EmployeeNumber"),
                            "FirstName", str(sender, "FirstName"), "LastName", str(sender, "LastName"), "Image", ""));
                }
            }
            return ok(obj("Notes", notes, "Peers", peers, "Message", null));
        }
        if (p.endsWith("/visited")) {
            JsonObject note = peerNote(Integer.parseInt(p.split("/")[4]));
            if (note == null || note.get("ToEmployeeId").getAsInt() != me) return json(404, fail(404, "No such note."));
            note.addProperty("IsRead", true);
            for (JsonObject item : inboxOf(me)) if (item.get("Id").getAsInt() == note.get("Id").getAsInt()) item.addProperty("IsRead", true);
            return ok(obj("IsSuccess", true, "ValidationErrors", new JsonArray()));
        }
        JsonObject request = call.json();
        int recipient = Integer.parseInt(str(request, "RecipientEmployeeId"));
        if (employee(recipient) == null || recipient == me) return json(200, fail(400, "Choose a coworker for the note."));
        String description = str(request, "Description");
        JsonArray flagged = new JsonArray();
        boolean verified = get(request, "IsLanguageVerified") != null && get(request, "IsLanguageVerified").getAsBoolean();
        for (JsonElement word : list("FlaggedWords")) {
            if (!verified && description.toLowerCase().matches("(?s).*\\b" + word.getAsString() + "\\b.*")) flagged.add(word);
        }
        if (flagged.size() > 0) return ok(obj("NoteId", 0, "FlaggedWords", flagged));
        int id = newId();
        String date = str(request, "NoteDate").isEmpty() ? LocalDate.now().toString() : str(request, "NoteDate");
        list("PeerNotes").add(obj("Id", id, "FromEmployeeId", me, "ToEmployeeId", recipient, "Date", date, "Reason", str(request, "Title"),
                "Description", description, "IsRead", false, "TypeId", Integer.parseInt(str(request, "TypeId")), "EventTypeId", 1));
        list("Inbox").add(obj("Id", id, "Type", "performancenote", "Subject", str(request, "Title") + " from " + fullName(me),
                "Body", "<p>" + description + "</p>", "Date", date, "IsRead", false, "IconUrl", "", "ProfilePicture", "",
                "SenderName", fullName(me), "PersonId", recipient));
        return ok(obj("NoteId", id, "FlaggedWords", new JsonArray()));
    }

    // endregion

    // region payroll

    private Reply payroll(Call call) {
        boolean approver = false;
        for (JsonElement a : list("PayrollApprovers")) approver |= a.getAsInt() == call.session.personId;
        String p = call.path;
        if (p.equals("api/data/GetPayrollList")) {
            JsonArray pending = new JsonArray();
            if (approver) for (JsonElement e : list("Payrolls")) if (str(e.getAsJsonObject(), "Status").equals("Pending")) pending.add(e);
            return json(200, obj("PayrollListViewModelInfo", pending, "ErrorMessage", approver ? null : "You have no payrolls to approve."));
        }
        String eventId = str(call.json(), "EventId");
        JsonObject payroll = null;
        for (JsonElement e : list("Payrolls")) if (str(e.getAsJsonObject(), "EventId").equals(eventId)) payroll = e.getAsJsonObject();
        if (p.equals("api/data/GetDetailedPayroll")) {
            // Each payroll's own detail; one that is not there answers empty lists.
            JsonObject details = section("PayrollDetails");
            JsonObject detail = details.has(eventId) ? details.getAsJsonObject(eventId).deepCopy()
                    : obj("WarningMessage", "", "DirDepMessage", "", "Deductions", new JsonArray(), "TotalSummaryList", new JsonArray(),
                    "TotalDeductions", 0, "BillingGroups", new JsonArray(), "SumPrGross", 0, "SumTotalCost", 0);
            detail.addProperty("CanView", approver && payroll != null);
            detail.add("PayrollInfo", payroll);
            if (payroll != null) detail.add("SumPrGross", payroll.get("SumPrGross"));
            if (payroll != null) detail.add("SumTotalCost", payroll.get("TotalAmtDue"));
            return json(200, detail);
        }
        if (!approver || payroll == null || !str(payroll, "Status").equals("Pending")) {
            JsonArray exception = new JsonArray();
            exception.add("This payroll can't be changed.");
            return json(200, obj("IsSuccess", false, "IsCanView", approver, "Message", obj("Exception", exception)));
        }
        payroll.addProperty("Status", p.endsWith("ApprovePayroll") ? "Approved" : "Rejected");
        payroll.addProperty("RejectionComment", str(call.json(), "RejectionComment"));
        return json(200, obj("IsSuccess", true, "IsCanView", true, "Message", null));
    }

    // endregion

    // region punches and time entry

    private JsonObject punchFrom(JsonObject request, int employeeId) {
        String category = str(request, "PunchCategory");
        // The app sends the punch time as epoch milliseconds beside its text form.
        long millis = get(request, "Timestamp") == null ? System.currentTimeMillis() : get(request, "Timestamp").getAsLong();
        LocalDateTime when = LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), java.time.ZoneId.systemDefault());
        String stamp = when.format(US_DATE_TIME);
        JsonObject levels = new JsonObject();
        JsonElement selections = get(request, "OrgLevels");
        if (selections != null) {
            for (JsonElement s : selections.getAsJsonArray()) {
                levels.add("OrgLevelDepth" + str(s.getAsJsonObject(), "Depth"), ita(str(s.getAsJsonObject(), "OrgLevelId")));
            }
        }
        String place = str(request, "PlaceId");
        return obj("EmployeeId", employeeId, "PunchId", ita(newId()),
                "Timestamp", millis,
                "ActualTimedate", ita(stamp), "RoundedTimedate", ita(stamp), "PunchType", ita(place.isEmpty() ? "W" : "G"),
                "PunchCategory", ita(category), "RoundSource", ita(0), "PayType", ita(1), "ShiftType", ita(1), "DeviceNum", ita(1),
                "Comment", ita(str(request, "Comment")), "Place", place.isEmpty() ? null : ita(place), "ErrorNumber", null, "OrgLevels", levels);
    }

    private boolean knownCategory(JsonObject request) {
        for (JsonElement c : section("Punch").getAsJsonObject("Meta").getAsJsonArray("PunchCategories")) {
            if (str(c.getAsJsonObject(), "PunchCategory").equals(str(request, "PunchCategory"))) return true;
        }
        return false;
    }

    private JsonArray punchesOf(int employeeId, LocalDate from, LocalDate to) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : list("Punches")) {
            JsonObject punch = e.getAsJsonObject();
            if (punch.get("EmployeeId").getAsInt() != employeeId) continue;
            LocalDate day = LocalDate.parse(punch.getAsJsonObject("ActualTimedate").get("Value").getAsString().substring(0, 10), US_DATE);
            if (from != null && (day.isBefore(from) || day.isAfter(to))) continue;
            mine.add(punch);
        }
        mine.sort((a, b) -> Long.compare(a.get("Timestamp").getAsLong(), b.get("Timestamp").getAsLong()));
        JsonArray result = new JsonArray();
        mine.forEach(result::add);
        return result;
    }

    private Reply punches(Call call) {
        JsonObject punch = section("Punch");
        int me = call.session.personId;
        switch (call.method + " " + call.path) {
            case "GET api/v2/punches": {
                JsonArray all = punchesOf(me, null, null);
                JsonArray recent = new JsonArray();
                for (int i = Math.max(0, all.size() - 6); i < all.size(); i++) recent.add(all.get(i));
                return ok(obj("Content", obj("Punch", recent), "ReferenceData", punch.get("ReferenceData")));
            }
            case "GET api/v2/punches/time":
                return ok(obj("Time", System.currentTimeMillis() / 1000, "DateTime", OffsetDateTime.now().withNano(0).toString()));
            case "GET api/v2/punches/consent": {
                // A person whose punching needs the location consent has their own, with its page.
                JsonObject consent = person(call).getAsJsonObject("PunchConsent");
                if (consent == null) return ok(punch.get("Consent"));
                return ok(obj("Status", consent.get("Status").getAsBoolean(), "Url", baseUrl() + str(consent, "Url")));
            }
            case "GET api/v2/punches/gimbal/meta": return ok(punch.get("Gimbal"));
            case "GET api/v2/punches/meta": {
                JsonObject meta = punch.getAsJsonObject("Meta").deepCopy();
                if (person(call).has("PunchRestrictions")) meta.add("PunchRestrictions", person(call).get("PunchRestrictions"));
                return ok(meta);
            }
            case "GET api/v2/punches/organization_levels/defaults": return ok(punch.get("OrgDefaults"));
            case "GET api/v2/punches/organization_levels/hierarchy": return ok(punch.get("OrgHierarchy"));
            case "GET api/v2/punches/organization_levels": return ok(punch.get("OrgLevels"));
            case "GET api/v2/punches/organization_levels/hierarchy/search": return ok(punch.get("OrgMainDefault"));
            case "POST api/v2/punches": {
                JsonObject request = call.json();
                if (!knownCategory(request)) return ok(obj("PunchId", null, "Success", 0));
                JsonObject saved = punchFrom(request, me);
                list("Punches").add(saved);
                return ok(obj("PunchId", saved.getAsJsonObject("PunchId").get("Value").getAsInt(), "Success", 1));
            }
            case "POST api/v2/punches/offline": {
                int saved = 0;
                for (JsonElement e : get(call.json(), "Punches").getAsJsonArray()) {
                    if (!knownCategory(e.getAsJsonObject())) continue;
                    list("Punches").add(punchFrom(e.getAsJsonObject(), me));
                    saved++;
                }
                return ok(obj("PunchId", null, "Success", saved));
            }
            default: return json(404, fail(404, "No such endpoint."));
        }
    }

    private JsonObject payPeriod(String id) {
        for (JsonElement e : section("TimeEntry").getAsJsonObject("PayPeriods").getAsJsonObject("Content").getAsJsonArray("PayPeriods")) {
            JsonObject date = e.getAsJsonObject().getAsJsonObject("Date");
            if (str(date, "Idx").equals(id)) return date;
        }
        return null;
    }

    private boolean supervises(int supervisor, int employeeId) {
        JsonObject e = employee(employeeId);
        return employeeId == supervisor || (e != null && get(e, "SupervisorId") != null && e.get("SupervisorId").getAsInt() == supervisor);
    }

    private JsonObject timeDoc(int employeeId) {
        JsonObject person = section("Persons").getAsJsonObject(String.valueOf(employeeId));
        if (person != null) return person.getAsJsonObject("TimeEntry");
        return obj("Hours", new JsonArray(), "Dollars", new JsonArray(), "CalcTime", new JsonArray());
    }

    /** The rows of [name] whose effective date lies in the pay period (all of them when none is named). */
    private static JsonArray inPeriod(JsonObject doc, String name, JsonObject period) {
        if (period == null) return doc.getAsJsonArray(name);
        JsonArray rows = new JsonArray();
        for (JsonElement row : doc.getAsJsonArray(name)) {
            LocalDate day = LocalDate.parse(row.getAsJsonObject().getAsJsonObject("EffectiveDate").get("Value").getAsString(), US_DATE);
            if (!day.isBefore(LocalDate.parse(str(period, "StartDate"), US_DATE)) && !day.isAfter(LocalDate.parse(str(period, "StopDate"), US_DATE))) rows.add(row);
        }
        return rows;
    }

    private int statusFlags(int employeeId) {
        return section("TimeEntry").getAsJsonObject("Approvals").get(String.valueOf(employeeId)).getAsInt();
    }

    private Reply timeEntry(Call call) {
        JsonObject time = section("TimeEntry");
        int me = call.session.personId;
        String given = call.query.get("employeeid");
        int employeeId = given == null || given.isEmpty() || given.equals("null") ? me : Integer.parseInt(given);
        if (!supervises(me, employeeId)) return json(200, fail(403, "You can't see this employee's time."));
        JsonObject period = payPeriod(call.query.getOrDefault("payperiodid", ""));
        switch (call.method + " " + call.path) {
            case "GET api/v2/time_entry/pay_periods": {
                JsonObject periods = time.getAsJsonObject("PayPeriods").deepCopy();
                JsonObject emp = employee(employeeId);
                periods.getAsJsonObject("ReferenceData").add("Employee", obj("EmployeeId", employeeId, "FullName", fullName(employeeId),
                        "EmployeeNumber", str(emp, "EmployeeNumber")));
                return ok(periods);
            }
            case "GET api/v2/time_entry/total_hours": {
                JsonObject reference = time.getAsJsonObject("TotalsReferenceData").deepCopy();
                reference.add("ApprovalStatus", obj("StatusFlags", statusFlags(employeeId)));
                return ok(obj("Content", obj("EmployeeCalcTime", inPeriod(timeDoc(employeeId), "CalcTime", period)), "ReferenceData", reference));
            }
            case "GET api/v2/time_entry/hours":
                return ok(obj("Content", obj("Hours", inPeriod(timeDoc(employeeId), "Hours", period)), "ReferenceData", time.get("HoursReferenceData")));
            case "GET api/v2/time_entry/dollars":
                return ok(obj("Content", obj("Dollar", inPeriod(timeDoc(employeeId), "Dollars", period)), "ReferenceData", time.get("HoursReferenceData")));
            case "GET api/v2/time_entry/punches": {
                LocalDate from = period == null ? null : LocalDate.parse(str(period, "StartDate"), US_DATE);
                LocalDate to = period == null ? null : LocalDate.parse(str(period, "StopDate"), US_DATE);
                return ok(obj("Content", obj("Punch", punchesOf(employeeId, from, to)), "ReferenceData", section("Punch").get("ReferenceData")));
            }
            case "POST api/v2/time_entry/approval": {
                JsonArray results = new JsonArray();
                for (JsonElement e : get(call.json(), "Requests").getAsJsonArray()) {
                    JsonObject request = e.getAsJsonObject();
                    int id = get(request, "EmployeeId").getAsInt();
                    boolean employeeSide = str(request, "Type").equals("employee");
                    int flags = statusFlags(id);
                    // Bit 1: the employee may change, 2: employee approved, 8: the supervisor may change, 16: supervisor approved
                    boolean allowed = employeeSide ? id == me && (flags & 1) != 0 : id != me && supervises(me, id) && (flags & 8) != 0;
                    if (!allowed) {
                        results.add(obj("IsSuccess", false, "Error", error(403, "This approval can't be changed."), "EmployeeId", id));
                        continue;
                    }
                    int bit = employeeSide ? 2 : 16;
                    flags = str(request, "Status").equals("approve") ? flags | bit : flags & ~bit;
                    time.getAsJsonObject("Approvals").addProperty(String.valueOf(id), flags);
                    results.add(obj("IsSuccess", true, "Error", null, "EmployeeId", id));
                }
                return ok(obj("Content", obj("Results", results)));
            }
            case "GET api/v2/time_entry/employees": {
                JsonObject list = time.getAsJsonObject("Employees").deepCopy();
                JsonArray employees = new JsonArray();
                for (JsonElement e : list("Employees")) {
                    JsonObject emp = e.getAsJsonObject();
                    int id = emp.get("EmployeeId").getAsInt();
                    if (id == me || !supervises(me, id)) continue;
                    employees.add(obj("EmployeeId", id, "Name", fullName(id), "EmployeeNumber", str(emp, "EmployeeNumber"),
                            "PayGroupId", emp.get("PayGroupId").getAsInt()));
                }
                list.add("EmployeeList", employees);
                return ok(list);
            }
            case "POST api/v2/time_entry/employees/batch": {
                JsonArray statuses = new JsonArray();
                for (JsonElement e : get(call.json(), "EmployeeIds").getAsJsonArray()) {
                    int id = e.getAsInt();
                    if (!supervises(me, id) || !time.getAsJsonObject("Approvals").has(String.valueOf(id))) {
                        statuses.add(obj("EmployeeId", id, "Data", null, "Error", error(404, "Time data is not available for this employee.")));
                        continue;
                    }
                    JsonObject doc = timeDoc(id);
                    int minutes = 0;
                    for (JsonElement c : doc.getAsJsonArray("CalcTime")) {
                        minutes += Integer.parseInt(c.getAsJsonObject().getAsJsonObject("Minutes").get("Value").getAsString());
                    }
                    double dollars = 0;
                    for (JsonElement d : doc.getAsJsonArray("Dollars")) {
                        dollars += Double.parseDouble(d.getAsJsonObject().getAsJsonObject("Amount").get("Value").getAsString());
                    }
                    statuses.add(obj("EmployeeId", id, "Data", obj("ApprovalStatus", obj("StatusFlags", statusFlags(id)), "Minutes", minutes,
                            "Dollars", String.format("%.2f", dollars)), "Error", null));
                }
                return ok(obj("Content", obj("ApprovalStatus", statuses), "ReferenceData", obj("TimeFormat", "HOURS_FLOAT")));
            }
            default: return json(404, fail(404, "No such endpoint."));
        }
    }

    // endregion

    // region time off

    private String requestStatus(JsonObject request) {
        String status = "Unanswered";
        for (JsonElement r : request.getAsJsonArray("Recipients")) {
            String s = str(r.getAsJsonObject(), "Status");
            if (s.equals("Declined")) return s;
            if (s.equals("Approved")) status = s;
        }
        return status;
    }

    private String payTypeLabel(JsonObject meta, String value) {
        for (JsonElement t : meta.getAsJsonArray("PayTypeList")) {
            if (str(t.getAsJsonObject(), "Value").equals(value)) return str(t.getAsJsonObject(), "Label");
        }
        return value;
    }

    private JsonObject timeOffRequest(String id) {
        for (JsonElement e : list("TimeOffRequests")) if (str(e.getAsJsonObject(), "RequestId").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private Reply timeOff(Call call) {
        int me = call.session.personId;
        JsonObject docs = person(call).getAsJsonObject("TimeOff");
        JsonObject meta = docs.getAsJsonObject("RequestMeta");
        String p = call.path;
        switch (call.method + " " + p) {
            case "GET api/v2/timeoff/summary": return ok(docs.get("Balances"));
            case "GET api/v2/timeoff/balances/meta": return ok(docs.get("BalanceMeta"));
            case "GET api/v2/timeoff/requests/meta": return ok(meta);
            case "GET api/v2/timeoff/balances": {
                // Each accrual's balance on a date is its current balance less the hours requested up to that date.
                JsonArray balances = new JsonArray();
                JsonObject balanceMeta = docs.getAsJsonObject("BalanceMeta");
                for (JsonElement b : docs.getAsJsonObject("Balances").getAsJsonObject("Content").getAsJsonArray("AccrualBalance")) {
                    JsonObject accrual = b.getAsJsonObject();
                    int accrualId = Integer.parseInt(accrual.getAsJsonObject("AccrualId").get("Value").getAsString());
                    double current = Double.parseDouble(accrual.getAsJsonObject("AccrualBalance").get("Value").getAsString());
                    String payType = "";
                    for (JsonElement t : balanceMeta.getAsJsonArray("AccrualPayTypes")) {
                        if (t.getAsJsonObject().get("AccrualId").getAsInt() == accrualId) payType = str(t.getAsJsonObject(), "PayType");
                    }
                    JsonArray dates = new JsonArray();
                    List<String> asked = call.queryLists.getOrDefault("dates[]", new ArrayList<>());
                    // With no dates asked, the one date balance is today's current balance.
                    if (asked.isEmpty()) dates.add(obj("Date", LocalDate.now().toString(), "Balance", current));
                    for (String date : asked) {
                        double used = 0;
                        for (JsonElement r : list("TimeOffRequests")) {
                            JsonObject request = r.getAsJsonObject();
                            if (request.get("EmployeeId").getAsInt() != me || requestStatus(request).equals("Declined")
                                    || request.get("CancelledFlag").getAsInt() == 1) continue;
                            for (JsonElement d : request.getAsJsonArray("RequestDates")) {
                                JsonObject day = d.getAsJsonObject();
                                if (str(day, "PayType").equals(payType) && str(day, "EffectiveDate").compareTo(date) <= 0
                                        && str(day, "EffectiveDate").compareTo(LocalDate.now().toString()) >= 0) {
                                    used += day.get("Minutes").getAsInt() / 60.0;
                                }
                            }
                        }
                        dates.add(obj("Date", date, "Balance", current - used));
                    }
                    balances.add(obj("AccrualId", accrualId, "Dates", dates, "StartDate", LocalDate.now().withDayOfYear(1).toString(),
                            "StopDate", LocalDate.now().withMonth(12).withDayOfMonth(31).toString()));
                }
                return ok(obj("BalanceType", balanceMeta.get("BalanceType").getAsInt(), "PeriodBalances", balances));
            }
            case "GET api/v2/timeoff/requests": {
                JsonArray requests = new JsonArray();
                for (JsonElement e : list("TimeOffRequests")) {
                    JsonObject r = e.getAsJsonObject();
                    if (r.get("EmployeeId").getAsInt() != me) continue;
                    JsonObject first = r.getAsJsonArray("RequestDates").get(0).getAsJsonObject();
                    requests.add(obj("RequestId", ita(str(r, "RequestId")), "RequestType", ita(payTypeLabel(meta, str(first, "PayType"))),
                            "RequestTimedate", ita(str(r, "RequestTimedate")), "RequestStatus", ita(requestStatus(r)), "Comment", ita(str(r, "Comment")),
                            "CancelledFlag", ita(str(r, "CancelledFlag")), "CalculatedEffectiveDate", ita(str(first, "EffectiveDate"))));
                }
                return ok(obj("Content", obj("Request", requests)));
            }
            case "POST api/v2/timeoff/requests": {
                JsonObject request = call.json();
                JsonArray recipients = get(request, "RecipientUsers") == null ? new JsonArray() : get(request, "RecipientUsers").getAsJsonArray();
                JsonArray dates = get(request, "RequestDates") == null ? new JsonArray() : get(request, "RequestDates").getAsJsonArray();
                if (dates.size() == 0) return json(200, fail(400, "Add at least one date."));
                if (recipients.size() < meta.get("MinRecipients").getAsInt() || recipients.size() > meta.get("MaxRecipients").getAsInt()) {
                    return json(200, fail(400, "Choose between " + meta.get("MinRecipients") + " and " + meta.get("MaxRecipients") + " recipients."));
                }
                int id = newId();
                JsonArray saved = new JsonArray();
                for (JsonElement d : dates) {
                    JsonObject day = d.getAsJsonObject();
                    saved.add(obj("EffectiveDate", str(day, "EffectiveDate"), "PayType", str(day, "PayType"), "Scheduling", get(day, "Scheduling").getAsInt(),
                            "StartTime", str(day, "StartTime"), "Minutes", get(day, "Minutes").getAsInt()));
                }
                JsonArray to = new JsonArray();
                for (JsonElement r : recipients) to.add(obj("EmployeeId", r.getAsInt(), "Status", "Unanswered", "Comment", ""));
                list("TimeOffRequests").add(obj("RequestId", id, "EmployeeId", me, "RequestTimedate", LocalDateTime.now().withNano(0).toString(),
                        "Comment", str(request, "Comment"), "CancelledFlag", 0, "RequestDates", saved, "Recipients", to));
                return ok(obj("RequestId", id));
            }
            case "GET api/v2/timeoff/requests/review": {
                JsonArray review = new JsonArray();
                for (JsonElement e : list("TimeOffRequests")) {
                    JsonObject r = e.getAsJsonObject();
                    JsonArray to = r.getAsJsonArray("Recipients");
                    for (int i = 0; i < to.size(); i++) {
                        JsonObject recipient = to.get(i).getAsJsonObject();
                        if (recipient.get("EmployeeId").getAsInt() != me) continue;
                        int employeeId = r.get("EmployeeId").getAsInt();
                        String first = str(r.getAsJsonArray("RequestDates").get(0).getAsJsonObject(), "EffectiveDate");
                        review.add(obj("RequestId", ita(str(r, "RequestId")), "CalculatedEffectiveDate", ita(LocalDate.parse(first).format(US_DATE)),
                                "Comment", ita(str(r, "Comment")), "EmployeeName", ita(fullName(employeeId)),
                                "EmployeeNumber", ita(str(employee(employeeId), "EmployeeNumber")), "RequestStatus", ita(requestStatus(r)),
                                "RecipientStatus", ita(str(recipient, "Status")), "RequestItemSequence", ita(1), "RecipientItemSequence", ita(i + 1),
                                "CancelledFlag", ita(str(r, "CancelledFlag"))));
                    }
                }
                return ok(obj("Content", obj("Request", review)));
            }
            default: break;
        }
        String[] parts = p.split("/");
        JsonObject request = timeOffRequest(parts[4]);
        if (request == null) return json(200, fail(404, "No such request."));
        int owner = request.get("EmployeeId").getAsInt();
        JsonArray recipients = request.getAsJsonArray("Recipients");
        JsonObject mine = null;
        for (JsonElement r : recipients) if (r.getAsJsonObject().get("EmployeeId").getAsInt() == me) mine = r.getAsJsonObject();
        if (owner != me && mine == null) return json(200, fail(403, "This request is not yours to see."));
        if (p.endsWith("/respond")) {
            if (mine == null) return json(200, fail(403, "You are not a recipient of this request."));
            JsonObject resolution = call.json();
            String code = str(resolution, "ResponseCode");
            mine.addProperty("Status", code.equals("APP") ? "Approved" : code.equals("DEC") ? "Declined" : "Unanswered");
            mine.addProperty("Comment", str(resolution, "Comment"));
            JsonElement forward = get(resolution, "RecipientUsers");
            if (forward != null) {
                for (JsonElement f : forward.getAsJsonArray()) recipients.add(obj("EmployeeId", f.getAsInt(), "Status", "Unanswered", "Comment", ""));
            }
            String status = requestStatus(request);
            return ok(obj("Message", "The request is " + status.toLowerCase() + ".", "RequestStatus", status));
        }
        JsonArray dates = new JsonArray();
        JsonArray source = request.getAsJsonArray("RequestDates");
        for (int i = 0; i < source.size(); i++) {
            JsonObject day = source.get(i).getAsJsonObject();
            JsonObject payType = ita(str(day, "PayType"));
            payType.addProperty("OptionListIndex", 0);
            JsonObject scheduling = ita(str(day, "Scheduling"));
            scheduling.addProperty("OptionListIndex", 0);
            dates.add(obj("Id", i + 1, "EffectiveDate", ita(str(day, "EffectiveDate")), "PayType", payType, "Scheduling", scheduling,
                    "StartTime", ita(str(day, "StartTime")), "Minutes", ita(str(day, "Minutes"))));
        }
        JsonArray responses = new JsonArray();
        StringBuilder users = new StringBuilder();
        for (int i = 0; i < recipients.size(); i++) {
            JsonObject r = recipients.get(i).getAsJsonObject();
            int id = r.get("EmployeeId").getAsInt();
            if (users.length() > 0) users.append(',');
            users.append(id);
            responses.add(obj("RecipientName", fullName(id), "Comment", str(r, "Comment"), "RecipientStatus", str(r, "Status"), "ItemSequence", i + 1,
                    "RequestStatusValue", str(r, "Status"), "RequestItemSequence", 1));
        }
        JsonObject recipientUsers = ita(users);
        recipientUsers.add("Rules", obj("Min", meta.get("MinRecipients").getAsInt(), "Max", meta.get("MaxRecipients").getAsInt()));
        recipientUsers.addProperty("OptionListIndex", 0);
        JsonArray recipientList = new JsonArray();
        recipientList.add(meta.get("SubmitToRecipients"));
        JsonObject responseCode = ita(mine == null ? "" : "APP");
        responseCode.addProperty("OptionListIndex", 0);
        JsonArray payTypes = new JsonArray();
        for (JsonElement t : meta.getAsJsonArray("PayTypeList")) {
            payTypes.add(obj("Value", str(t.getAsJsonObject(), "Value"), "Label", str(t.getAsJsonObject(), "Label")));
        }
        JsonArray schedules = new JsonArray();
        for (JsonElement t : meta.getAsJsonArray("SchedulingList")) {
            schedules.add(obj("Value", str(t.getAsJsonObject(), "Value"), "Label", str(t.getAsJsonObject(), "Label")));
        }
        JsonArray codes = new JsonArray();
        codes.add(obj("Value", "APP", "Label", "Approve"));
        codes.add(obj("Value", "DEC", "Label", "Decline"));
        JsonObject first = source.get(0).getAsJsonObject();
        JsonObject content = obj("RequestId", ita(str(request, "RequestId")), "RequestType", ita(payTypeLabel(meta, str(first, "PayType"))),
                "RequestTimedate", ita(str(request, "RequestTimedate")), "RequestStatus", ita(requestStatus(request)),
                "CancelledFlag", ita(str(request, "CancelledFlag")), "EmployeeName", ita(fullName(owner)), "Comment", ita(str(request, "Comment")),
                "RequestItemSequence", ita(1), "RecipientItemSequence", ita(mine == null ? 1 : 1 + indexOf(recipients, mine)),
                "RecipientUsers", recipientUsers, "ResponseCode", responseCode, "RequestDates", dates, "Responses", responses);
        JsonArray payTypeList = new JsonArray();
        payTypeList.add(payTypes);
        JsonArray scheduleList = new JsonArray();
        scheduleList.add(schedules);
        JsonArray codeList = new JsonArray();
        codeList.add(codes);
        return ok(obj("Content", obj("Request", content), "ReferenceData",
                obj("OptionLists", obj("PayType", payTypeList, "Scheduling", scheduleList, "ResponseCode", codeList,
                        "RecipientUsers", recipientList))));
    }

    private static int indexOf(JsonArray array, JsonElement element) {
        for (int i = 0; i < array.size(); i++) if (array.get(i) == element) return i;
        return -1;
    }

    // endregion

    private static LocalDate parseDate(String text) {
        if (text.matches("\\d{2}/\\d{2}/\\d{4}.*")) return LocalDate.parse(text.substring(0, 10), US_DATE);
        return LocalDate.parse(text.substring(0, 10));
    }
}
