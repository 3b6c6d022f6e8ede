/*
 * Stand-in for the SFVN backend (api.service.example: applications, KYC, PIN, OTP, e-sign,
 * liveness, NFC, TP Bank migration) and for the presigned upload storage. It does the work on
 * in-memory state seeded from a data file of applications (stubs/server/applications.json):
 * statuses move as the app's calls move them, OTPs are issued (printed to standard error) and
 * checked, uploads are stored and checked. Paths are those of the app's Retrofit interfaces.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    private static final Gson GSON = new Gson();
    private final HttpServer http;
    private final Map<String, JsonObject> applications = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, String> otps = new ConcurrentHashMap<>();
    private JsonObject globalConfig = new JsonObject();
    private JsonObject languages = new JsonObject();
    private final SecureRandom random = new SecureRandom();

    /** Starts on a free loopback port (see lastPort) with the applications of the data file. */
    public BackendServer(Path data) throws IOException {
        JsonObject root = JsonParser.parseString(Files.readString(data)).getAsJsonObject();
        if (root.has("sdk_models")) {
            models.addAll(root.getAsJsonArray("sdk_models"));
        }
        if (root.has("global_config")) {
            globalConfig = root.getAsJsonObject("global_config");
        }
        if (root.has("languages")) {
            languages = root.getAsJsonObject("languages");
        }
        for (JsonElement app : root.getAsJsonArray("applications")) {
            JsonObject a = app.getAsJsonObject();
            applications.put(a.get("application_id").getAsString(), a);
            if (a.has("transaction_id")) {
                applications.put(a.get("transaction_id").getAsString(), a);
            }
        }
        http = bind();
        lastPort = http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * The port of the last stand-in started here: the next one takes it again when it is free, so
     * an app that keeps the base URL of its first call (tests of several classes in one JVM) still
     * reaches the stand-in of the running test.
     */
    private static int lastPort;

    private static HttpServer bind() throws IOException {
        if (lastPort != 0) {
            try {
                return HttpServer.create(new InetSocketAddress("127.0.0.1", lastPort), 0);
            } catch (java.net.BindException e) {
                // taken by another stand-in still running: a free port then
            }
        }
        return HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The application's current state, as the data file and the calls so far make it. */
    public JsonObject application(String id) {
        return applications.get(id);
    }

    /** The OTP last sent for the application or transaction and not yet used (what its SMS says). */
    public String otp(String id) {
        return otps.get(id);
    }

    private interface Route {
        Object answer(Matcher path, JsonObject body, JsonObject app, HttpExchange exchange) throws IOException;
    }

    private final Map<Pattern, Route> routes = new HashMap<>();

    private void route(String method, String path, Route route) {
        routes.put(Pattern.compile(method + " /" + path), route);
    }

    {
        route("GET", "configurations", (m, b, a, e) -> ok(obj("global_config", globalConfig,
                "application", new JsonObject(), "loan", new JsonObject())));
        route("GET", "application/([^/]+)/status", (m, b, a, e) -> ok(obj("valid", a.get("valid"),
                "flag", a.get("flag"), "expire", a.get("expire"), "old_idtype", a.get("old_idtype"),
                "old_idtype_msg", a.get("old_idtype_msg"), "limit", a.get("limit"))));
        route("POST", "application/([^/]+)/gps", (m, b, a, e) -> {
            a.add("gps", b.get("actual_gps"));
            return ok(new JsonObject());
        });
        route("POST", "application/([^/]+)/kyc/register", (m, b, a, e) -> {
            a.add("kyc_submission", b);
            a.addProperty("flag", "KYC_IN_PROGRESS");
            a.addProperty("kyc_polls", 0);
            return ok(new JsonObject());
        });
        // The KYC check takes one poll to finish; then the application moves to its kyc_result (a PIN
        // by default). With "flag_lag" the application's flag stays KYC_IN_PROGRESS for that many
        // more polls after the check has ended.
        route("GET", "application/([^/]+)/kyc/status", (m, b, a, e) -> {
            int polls = a.has("kyc_polls") ? a.get("kyc_polls").getAsInt() : 0;
            a.addProperty("kyc_polls", polls + 1);
            boolean checking = "KYC_IN_PROGRESS".equals(str(a, "flag"));
            String result = checking ? (a.has("kyc_result") ? str(a, "kyc_result") : "SET_PIN") : str(a, "flag");
            int lag = a.has("flag_lag") ? a.get("flag_lag").getAsInt() : 0;
            if (checking && polls >= 1 + lag) {
                a.addProperty("flag", result);
            }
            boolean done = !checking || polls >= 1;
            boolean verified = done && ("SET_PIN".equals(result) || "INIT_TRANSACTION".equals(result));
            return ok(obj("in_progress", !done, "is_verified", verified,
                    "expire", a.get("expire"), "old_idtype", a.get("old_idtype"),
                    "old_idtype_msg", a.get("old_idtype_msg"), "limit", a.get("limit")));
        });
        // A PIN equal to the birth date (ddMMyyyy, or ddMMyy for the app's six-digit PIN) is refused
        // with 1101.
        route("POST", "application/([^/]+)/password/check", (m, b, a, e) -> {
            String pin = decode(str(b, "password"));
            if (isBirthDate(pin, str(a, "birth_date"))) {
                return error(400, 1101, "The PIN must not be your birth date");
            }
            return ok(new JsonObject());
        });
        route("POST", "application/([^/]+)/password", (m, b, a, e) -> {
            String pin = decode(str(b, "password"));
            if (!pin.equals(decode(str(b, "confirmation_password")))) {
                return error(400, 1102, "The PINs do not match");
            }
            if (isBirthDate(pin, str(a, "birth_date"))) {
                return error(400, 1101, "The PIN must not be your birth date");
            }
            a.addProperty("pin", pin);
            a.addProperty("flag", "INIT_TRANSACTION");
            return ok(new JsonObject());
        });
        route("GET", "application/([^/]+)/nfc/status", (m, b, a, e) ->
                ok(obj("status", a.has("nfc_status") ? a.get("nfc_status") : new com.google.gson.JsonPrimitive(0))));
        // The read chip's data comes encrypted by the app's native library (AES-256-CBC, IV in
        // front, Base64); a card whose number is not the one in the application's MRZ is refused.
        route("POST", "nfc/validate", (m, b, a, e) -> {
            JsonObject app = applications.get(str(b, "application_id"));
            if (app == null) {
                return error(404, 404, "Unknown application");
            }
            if ("SUCCESS".equals(str(b, "status")) && app.has("mrz")
                    && !str(app, "mrz").replace("\n", "").substring(15, 27).equals(chipIdNumber(str(b, "data")))) {
                app.addProperty("nfc_status", 3);
                return error(400, 1201, "The ID card's chip does not belong to this application");
            }
            app.addProperty("nfc_status", b.has("data") && !b.get("data").isJsonNull() ? 2 : 3);
            return ok(obj("nfc_status", app.get("nfc_status")));
        });
        // The eKYC SDK's language: the newest version of a language is its entry in the data file
        // ("languages"), its strings the SDK's table.
        route("GET", "lang/versions", (m, b, a, e) -> {
            JsonArray versions = new JsonArray();
            versions.add(obj("is_latest", true, "last_modified", "2026-12-01T00:00:00Z", "size",
                    language(e).toString().length(), "version_id", languageVersion(e)));
            return ok(obj("error", obj("code", 0, "message", ""), "data", versions));
        });
        route("GET", "lang/get", (m, b, a, e) -> ok(obj("error", obj("code", 0, "message", ""), "data",
                obj("data", obj("APP_DEMO", new JsonObject(), "SDK", language(e)), "exists", languages.has(query(e, "language")),
                        "is_latest", true, "m77232917", false, "p93337", 0, "version_id", languageVersion(e)))));
        // The older NFC SDK (app.network.APIService): when asked, the card is verified (rs-check-bca)
        // if its security object lists the SHA-256 of each data group it sent, as the chip made it.
        route("POST", "nfc/result", (m, b, a, e) -> ok(obj("rs-check-bca",
                b.has("isCheckBca") && b.get("isCheckBca").getAsBoolean() && chipIntact(str(b, "jsonRaw")))));
        route("POST", "nfc/compare-face", (m, b, a, e) -> clear(base64(str(b, "anhCDung"))) && clear(base64(str(b, "anhMTruoc")))
                ? ok(obj("maKQua", 200)) : ok(obj("maKQua", 400, "mta", "The photos show no comparable face")));
        // The update's ID-card photos are checked under its id, which stands for the application.
        route("POST", "application/([^/]+)/nfc/migration/init", (m, b, a, e) -> {
            applications.put("UPD-" + m.group(1), a);
            return ok(obj("update_id", "UPD-" + m.group(1)));
        });
        // The update that migration init issued, once submitted, gives the applicant an NFC record.
        route("POST", "application/([^/]+)/nfc/migration/submit", (m, b, a, e) -> {
            if (!("UPD-" + m.group(1)).equals(str(b, "update_id"))) {
                return error(400, 400, "Unknown NFC update");
            }
            a.addProperty("nfc_status", 2);
            return ok(obj("update_id", str(b, "update_id")));
        });
        route("POST", "application/([^/]+)/sign", (m, b, a, e) -> {
            a.addProperty("sign_status", 1);
            // An application set to sign natively gets the provider's in-app (KV) OTP page instead.
            String page = "native".equals(str(a, "esign")) ? "/esign/internal_kv_page/" : "/esign/page/";
            return ok(obj("link", url() + page + m.group(1), "emergency_status", a.get("emergency_status")));
        });
        route("GET", "application/([^/]+)/sign/status.*", (m, b, a, e) ->
                ok(obj("status", a.has("sign_status") ? a.get("sign_status").getAsInt() : 0,
                        "emergency_status", a.get("emergency_status"))));
        route("GET", "esign/page/([^/]+)", (m, b, a, e) -> {
            a.addProperty("sign_status", 2);
            return html("<html><body><a href=\"sfkrdvn://esign_complete\">Signed</a></body></html>");
        });
        // The agreements that the app's viewer shows, for the application or transaction.
        route("GET", "user/partners/public/sf/application/([^/]+)/draft_loan_agreement", (m, b, a, e) -> agreement("Loan agreement", a));
        route("GET", "transaction/([^/]+)/partners/public/sf/draft_agreement", (m, b, a, e) -> agreement("Emergency loan agreement", a));
        route("GET", "transaction/([^/]+)/partners/public/sf/migration/render_agreement", (m, b, a, e) ->
                agreement(String.valueOf(e.getRequestURI().getQuery()).contains("type=1") ? "TP Bank loan agreement" : "TP Bank user agreement", a));
        route("GET", "transaction/([^/]+)/status", (m, b, a, e) ->
                ok(obj("transaction_status", a.has("transaction_status") ? a.get("transaction_status").getAsInt() : 1)));
        route("GET", "transaction/([^/]+)/sign/verify", (m, b, a, e) -> ok(obj("status", 1)));
        route("GET", "transaction/([^/]+)/otp", (m, b, a, e) -> {
            JsonArray methods = new JsonArray();
            methods.add(obj("id", 1, "name", "SMS", "name_vi", "SMS"));
            methods.add(obj("id", 2, "name", "Call", "name_vi", "Cuộc gọi"));
            return ok(obj("otp_methods", methods, "signature_key", "SIG-" + m.group(1)));
        });
        route("POST", "transaction/([^/]+)/otp", (m, b, a, e) -> issueOtp(m.group(1), a));
        route("POST", "esign/([^/]+)/otp", (m, b, a, e) -> issueOtp(m.group(1), a));
        route("POST", "migration/transaction/([^/]+)/otp(/resend)?", (m, b, a, e) -> {
            Object[] sent = (Object[]) issueOtp(m.group(1), a);
            ((JsonObject) sent[1]).addProperty("bill_code", "BILL-" + m.group(1));
            return sent;
        });
        // The emergency loan's offer is signed by the OTP sent for the method the person picked.
        route("POST", "transaction/([^/]+)/offer/sign", (m, b, a, e) -> {
            if (str(b, "otp").equals(otps.get(m.group(1)))) {
                a.addProperty("sign_status", 2);
                a.remove("emergency_status");
            }
            return checkOtp(m.group(1), str(b, "otp"), a, ok(new JsonObject()));
        });
        route("POST", "transaction/([^/]+)/otp/verify", (m, b, a, e) -> checkOtp(m.group(1), str(b, "otp"), a, ok(new JsonObject())));
        route("POST", "esign/([^/]+)/otp/verify", (m, b, a, e) -> {
            // The right OTP signs the agreement; an "emergency" application's provider fails then, and
            // the signing goes the emergency way (emergency_status 1).
            if (a != null && str(b, "otp") != null && str(b, "otp").equals(otps.get(m.group(1)))) {
                a.addProperty(a.has("emergency") ? "emergency_status" : "sign_status", a.has("emergency") ? 1 : 2);
            }
            return checkOtp(m.group(1), str(b, "otp"), a, ok(obj("transaction_id", str(a, "transaction_id"), "transaction_status", 10)));
        });
        // TP Bank migration: an application with "migration" (its result, e.g. INITIALIZED or
        // REJECTED) and a loan outstanding ("has_vc_os") signs the partner agreement by an OTP
        // (the bill code of the OTP request goes with it), then the user agreement, which approves
        // the migration.
        route("POST", "migration/transaction/([^/]+)/otp/verify", (m, b, a, e) -> {
            if (!str(b, "bill_code").equals("BILL-" + m.group(1))) {
                return error(400, 1007, "Unknown bill code");
            }
            return checkOtp(m.group(1), str(b, "otp"), a, ok(obj("has_user_agreement", a.has("has_agreement_ts") && a.get("has_agreement_ts").getAsBoolean())));
        });
        route("GET", "migration/([^/]+)/status", (m, b, a, e) -> ok(obj("migration_result", a.has("migration") ? str(a, "migration") : "APPROVED",
                "migration_status", a.has("migration") ? 1 : 2, "has_agreement_ts", a.has("has_agreement_ts") && a.get("has_agreement_ts").getAsBoolean(),
                "has_vc_os", a.has("has_vc_os") && a.get("has_vc_os").getAsBoolean(), "has_order_approved", "APPROVED".equals(str(a, "migration")))));
        route("POST", "migration/transaction/([^/]+)/agreement/init", (m, b, a, e) ->
                ok(obj("content", "<p>TP Bank loan agreement for transaction " + m.group(1) + "</p>")));
        route("POST", "migration/transaction/([^/]+)/agreement/sign", (m, b, a, e) -> {
            a.addProperty("has_agreement_ts", true);
            a.addProperty("migration", "APPROVED");
            return ok(obj("migration_status", 2));
        });
        // Liveness: each submission is checked on the verify after next (the first answers pending);
        // a selfie is refused when there is none or, with "face_match": false, when it is not the face
        // on the applicant's ID card; each refusal uses one of "liveness_attempts" (3 by default).
        route("POST", "liveness/([^/]+)/submit", (m, b, a, e) -> {
            boolean face = b.has("meg_data") && !b.get("meg_data").isJsonNull() && !str(b, "meg_data").isEmpty();
            a.addProperty("liveness_face", face && !(a.has("face_match") && !a.get("face_match").getAsBoolean()));
            a.addProperty("liveness_checking", true);
            return ok(obj("verification_id", random.nextInt(1_000_000)));
        });
        route("POST", "liveness/([^/]+)/verify", (m, b, a, e) -> {
            int left = a.has("liveness_attempts") ? a.get("liveness_attempts").getAsInt() : 3;
            boolean face = a.has("liveness_face") && a.get("liveness_face").getAsBoolean();
            if (a.has("liveness_checking") && a.remove("liveness_checking").getAsBoolean()) {
                return ok(obj("verify_status", "pending", "remaining_liveness_attempt", left));
            }
            if (!face) {
                left = Math.max(0, left - 1);
                a.addProperty("liveness_attempts", left);
            }
            return ok(obj("verify_status", face ? "valid" : "invalid", "remaining_liveness_attempt", left));
        });
        route("POST", "kyc/liveness-check", (m, b, a, e) -> {
            boolean face = !str(b, "meg_data").isEmpty();
            JsonObject app = applications.get(str(b, "application_id"));
            if (face && app != null) {
                app.addProperty("liveness_token", str(b, "biz_token"));
            }
            return ok(obj("result", face ? "accepted" : "rejected", "scan_ref", "LIV-" + random.nextInt(1_000_000)));
        });
        // Document upload: a presigned URL on this server, the bytes PUT there, then the check.
        route("POST", "kyc/presigned-squid-url", (m, b, a, e) -> {
            String ref = "SCAN-" + random.nextInt(1_000_000);
            return ok(obj("scan_reference", ref, "presigned_url", url() + "/upload/" + ref + ".jpg"));
        });
        route("PUT", "upload/([^/]+)", (m, b, a, e) -> {
            uploads.put(m.group(1), body(e));
            return ok(new JsonObject());
        });
        // The document check: a photo that is no readable picture, or too flat to show a card, is
        // unclear (code 2); "force" takes the photo as it is. The back side (type 2) reads the MRZ
        // of the applicant's card, which the data file holds as "mrz".
        route("POST", "kyc/presigned-app-url", (m, b, a, e) -> {
            boolean clear = clear(uploads.get(str(b, "document_url")));
            JsonObject app = applications.get(str(b, "application_id"));
            // "mrz_fraud": the back side's MRZ is flagged as possibly forged (code 9).
            boolean fraud = clear && "2".equals(str(b, "document_type")) && app != null && app.has("mrz_fraud");
            JsonArray codes = new JsonArray();
            codes.add(fraud ? 9 : clear ? 0 : 2);
            String mrz = clear && "2".equals(str(b, "document_type")) && app != null && app.has("mrz") ? str(app, "mrz") : "INVALID_MRZ";
            return ok(obj("result", clear && !fraud || b.get("force").getAsBoolean() ? "accepted" : "rejected",
                    "response_code", codes, "scan_ref", str(b, "scan_ref"), "doc_type", String.valueOf(b.get("document_type")),
                    "version", b.get("version"), "mrz_data", mrz));
        });
    }

    // The eKYC service (the eKYC SDK's base URL): a session per API key, then the ID-card sides and
    // the selfie, each taken when it is a clear picture, and the decision once all three are in.
    private final Map<String, JsonObject> ekycSessions = new ConcurrentHashMap<>();

    {
        route("POST", "api/auth/get-token", (m, b, a, e) -> {
            String key = e.getRequestHeaders().getFirst("Authorization");
            if (key == null || key.isBlank()) {
                return new Object[] {401, obj("error", obj("code", 401, "message", "invalid_api_key"))};
            }
            String token = "SES-" + random.nextInt(1_000_000);
            ekycSessions.put(token, new JsonObject());
            return new Object[] {200, obj("token", token, "client_id", key, "flow", str(b, "flow"), "document_type", str(b, "document_type"))};
        });
        route("POST", "api/kyc/(document|selfie)", (m, b, a, e) -> {
            JsonObject session = ekycSessions.get(String.valueOf(e.getRequestHeaders().getFirst("Authorization")));
            if (session == null) {
                return ekyc(401, "invalid_session", null);
            }
            String image = str(b, "image");
            if (!clear(image.isEmpty() ? null : Base64.getMimeDecoder().decode(image))) {
                return ekyc(422, "image_not_clear", null);
            }
            String query = String.valueOf(e.getRequestURI().getQuery());
            String part = m.group(1).equals("selfie") ? "SELFIE" : query.replaceAll(".*type=(\\w+).*", "$1");
            session.addProperty(part, true);
            return ekyc(0, "", part.equals("SELFIE") ? obj("is_matched", true) : obj("card_type", part));
        });
        route("POST", "api/kyc/confirm", (m, b, a, e) -> {
            JsonObject session = ekycSessions.get(String.valueOf(e.getRequestHeaders().getFirst("Authorization")));
            if (session == null) {
                return ekyc(401, "invalid_session", null);
            }
            boolean all = session.has("FRONT") && session.has("BACK") && session.has("SELFIE");
            return all ? ekyc(0, "", obj("session", e.getRequestHeaders().getFirst("Authorization"), "decision", "APPROVED"))
                    : ekyc(409, "missing_steps", null);
        });
    }

    // Where a phone model's NFC antenna is: a picture of the phone with the spot marked, for a
    // request signed with the MD5 of the model and the SDK's salt.
    {
        route("POST", "api/nfc/location", (m, b, a, e) -> {
            String form = String.valueOf(e.getAttribute("text"));
            String model = field(form, "model");
            String signature = field(form, "signature");
            if (model.isEmpty() || !md5(model + "<SIGNATURE_SALT>").equals(signature)) {
                return ekyc(401, "invalid_signature", null);
            }
            java.awt.image.BufferedImage phone = new java.awt.image.BufferedImage(120, 220, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = phone.createGraphics();
            g.setColor(java.awt.Color.DARK_GRAY);
            g.fillRoundRect(0, 0, 120, 220, 24, 24);
            g.setColor(java.awt.Color.ORANGE);
            g.fillOval(40, 50, 40, 40);
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(phone, "png", png);
            return ekyc(0, "", obj("image", Base64.getEncoder().encodeToString(png.toByteArray())));
        });
    }

    // The eKYC SDK's models: the data file's "sdk_models" for an OS, and a model's file (the text
    // of its name and version: the stand-in has no trained model to hand out).
    private final JsonArray models = new JsonArray();

    {
        route("GET", "api/sdk-model", (m, b, a, e) -> {
            JsonArray list = new JsonArray();
            for (JsonElement model : models) {
                if (str(model.getAsJsonObject(), "os").equals(query(e, "os"))) {
                    list.add(model);
                }
            }
            JsonObject answer = obj("error", obj("code", 0, "message", ""));
            answer.add("data", list);
            return new Object[] {200, answer};
        });
        route("GET", "api/sdk-model/download", (m, b, a, e) -> {
            for (JsonElement model : models) {
                JsonObject o = model.getAsJsonObject();
                if (str(o, "name").equals(query(e, "name")) && str(o, "version").equals(query(e, "version"))) {
                    return new Object[] {200, "model " + str(o, "name") + " " + str(o, "version"), "text/plain"};
                }
            }
            return error(404, 404, "No such model");
        });
    }

    private static String query(HttpExchange exchange, String name) {
        Matcher m = Pattern.compile("(?:^|&)" + name + "=([^&]*)").matcher(String.valueOf(exchange.getRequestURI().getQuery()));
        return m.find() ? m.group(1) : "";
    }

    private static String field(String form, String name) {
        Matcher m = Pattern.compile("name=\"" + name + "\"\r?\n(?:[^\r\n]+\r?\n)*\r?\n([^\r\n]*)").matcher(form);
        return m.find() ? m.group(1) : "";
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static Object[] ekyc(int code, String message, JsonObject data) {
        JsonObject answer = obj("error", obj("code", code, "message", message));
        if (data != null) {
            answer.add("data", data);
        }
        return new Object[] {200, answer};
    }

    /** A readable picture whose brightness varies enough (standard deviation of 12 or more) to show something. */
    private static boolean clear(byte[] file) {
        try {
            java.awt.image.BufferedImage image = file == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(file));
            if (image == null) {
                return false;
            }
            double sum = 0;
            double squares = 0;
            int n = 0;
            for (int y = 0; y < image.getHeight(); y += 2) {
                for (int x = 0; x < image.getWidth(); x += 2) {
                    int rgb = image.getRGB(x, y);
                    double luma = 0.299 * (rgb >> 16 & 0xff) + 0.587 * (rgb >> 8 & 0xff) + 0.114 * (rgb & 0xff);
                    sum += luma;
                    squares += luma * luma;
                    n++;
                }
            }
            double mean = sum / n;
            return Math.sqrt(Math.max(0, squares / n - mean * mean)) >= 12;
        } catch (IOException e) {
            return false;
        }
    }

    private JsonObject language(HttpExchange exchange) {
        return languages.has(query(exchange, "language")) ? languages.getAsJsonObject(query(exchange, "language")) : new JsonObject();
    }

    private String languageVersion(HttpExchange exchange) {
        return query(exchange, "type") + "-" + query(exchange, "language") + "-" + Integer.toHexString(language(exchange).toString().hashCode());
    }

    /** The "id_number" of the chip data the app encrypted, or null when there is none to read. */
    private static String chipIdNumber(String data) {
        try {
            byte[] raw = Base64.getDecoder().decode(data);
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
                    "sfvn-native-calculation-key-0001".getBytes(StandardCharsets.US_ASCII), "AES"),
                    new javax.crypto.spec.IvParameterSpec(raw, 0, 16));
            String chip = new String(cipher.doFinal(raw, 16, raw.length - 16), StandardCharsets.UTF_8);
            return str(JsonParser.parseString(chip).getAsJsonObject(), "id_number");
        } catch (java.security.GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    /** Whether the security object (sod) is the list "dgN=<SHA-256 in hex>" of the data groups sent. */
    private static boolean chipIntact(String jsonRaw) {
        if (jsonRaw.isEmpty()) {
            return false;
        }
        JsonObject card = JsonParser.parseString(jsonRaw).getAsJsonObject();
        StringBuilder hashes = new StringBuilder();
        for (int n = 1; n <= 16; n++) {
            byte[] group = base64(str(card, "dg" + n));
            if (group.length > 0) {
                hashes.append("dg").append(n).append('=').append(sha256(group)).append('\n');
            }
        }
        return hashes.length() > 0 && hashes.toString().equals(new String(base64(str(card, "sod")), StandardCharsets.UTF_8));
    }

    private static String sha256(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : java.security.MessageDigest.getInstance("SHA-256").digest(data)) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] base64(String text) {
        return Base64.getDecoder().decode(text.trim());
    }

    private static Object agreement(String title, JsonObject app) {
        return html("<html><body><h1>" + title + "</h1><p>Application " + str(app, "application_id") + ", transaction "
                + str(app, "transaction_id") + ", borrower " + str(app, "mobile_number") + ".</p></body></html>");
    }

    private Object issueOtp(String id, JsonObject app) {
        String otp = String.format("%06d", random.nextInt(1_000_000));
        otps.put(id, otp);
        System.err.println("[backend] OTP for " + id + ": " + otp);
        // The wait before a resend: the application's "otp_cooldown" (seconds), else two minutes.
        int cooldown = app != null && app.has("otp_cooldown") ? app.get("otp_cooldown").getAsInt() : 120;
        return ok(obj("cooldown", cooldown, "phone_number", str(app, "mobile_number"), "verification_method", "sms"));
    }

    private Object checkOtp(String id, String otp, JsonObject app, Object success) {
        if (otp == null || !otp.equals(otps.get(id))) {
            return error(400, 1008, "Wrong OTP");
        }
        otps.remove(id);
        if (app != null) {
            app.addProperty("transaction_status", 10);
        }
        return success;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String key = exchange.getRequestMethod() + " " + path;
        Object answer = error(404, 404, "Not found: " + key);
        try {
            for (Map.Entry<Pattern, Route> r : routes.entrySet()) {
                Matcher m = r.getKey().matcher(key);
                if (m.matches()) {
                    JsonObject body = new JsonObject();
                    if (!"PUT".equals(exchange.getRequestMethod()) && !"GET".equals(exchange.getRequestMethod())) {
                        String text = new String(body(exchange), StandardCharsets.UTF_8);
                        exchange.setAttribute("text", text);
                        if (text.trim().startsWith("{")) {
                            body = JsonParser.parseString(text).getAsJsonObject();
                        }
                    }
                    JsonObject app = m.groupCount() > 0 && m.group(1) != null ? applications.get(m.group(1)) : null;
                    if (app == null && m.groupCount() > 0 && !path.startsWith("/upload/") && !path.startsWith("/kyc/") && !path.startsWith("/api/")) {
                        answer = error(404, 404, "Unknown application " + m.group(1));
                    } else {
                        synchronized (this) {
                            answer = r.getValue().answer(m, body, app, exchange);
                        }
                    }
                    break;
                }
            }
        } catch (RuntimeException e) {
            answer = error(500, 500, String.valueOf(e));
        }
        Object[] reply = (Object[]) answer;
        byte[] bytes = reply[1].toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.length > 2 ? "text/html" : "application/json");
        exchange.sendResponseHeaders((Integer) reply[0], bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    private static Object[] ok(JsonObject body) {
        if (!body.has("status")) {
            body.addProperty("status", 200);
        }
        return new Object[] {200, body};
    }

    private static Object[] html(String page) {
        return new Object[] {200, page, "html"};
    }

    private static Object[] error(int http, int code, String message) {
        return new Object[] {http, obj("status", code, "message", message, "error", obj("message", message, "code", String.valueOf(code)))};
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean isBirthDate(String pin, String ddMMyyyy) {
        return pin.equals(ddMMyyyy) || ddMMyyyy.length() == 8 && pin.equals(ddMMyyyy.substring(0, 4) + ddMMyyyy.substring(6));
    }

    private static String decode(String base64) {
        try {
            return new String(Base64.getDecoder().decode(base64.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return base64;
        }
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    /** Runs the stand-in on its own: prints its URL, then serves until stopped. */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(Path.of(args.length > 0 ? args[0] : "stubs/server/applications.json"));
        System.out.println(server.url());
    }
}
