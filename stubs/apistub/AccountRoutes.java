/*
 * Part of the stand-in for the app's own API server (see ApiServer): the routes for sign-in, sign-up and onboarding:
 * users, verification codes, consent, prompts. It decides MainActivity's gates from its state: a device code is
 * issued (as the real server e-mails it) while a user's device_verification_status is 0; consent_requirement is
 * the current terms form while the user has no consent event for it; needs_phone_verification ends once the
 * user's phone_number is one that a code was sent to.
 */
package apistub;

import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountRoutes {
    /** APIStatusCodes of the app: the number is malformed / taken; a code does not match. */
    static final int INVALID = 2;
    static final int TAKEN = 3;
    static final int VALUES_DO_NOT_MATCH = 4;

    private static final SecureRandom random = new SecureRandom();
    /** The phone codes sent by SMS, by uid: {to_phone_number, verification_code}. */
    public static final Map<String, JSONObject> phoneCodes = new ConcurrentHashMap<>();
    /** The device codes e-mailed, by uid. */
    public static final Map<String, String> deviceCodes = new ConcurrentHashMap<>();
    /** Each user's consent events, in order: {consent_form_id, consent_form_version}. */
    public static final Map<String, List<JSONObject>> consentEvents = new ConcurrentHashMap<>();
    /** Each user's sign-up question answers: question key to response. */
    public static final Map<String, Map<String, String>> signUpAnswers = new ConcurrentHashMap<>();
    /** The terms every user must have accepted: {consent_form_id, consent_form_version}, or null for none. */
    public static volatile JSONObject currentTerms;
    /** While true, the heartbeat reports the service down (sign-up is then refused by the app). */
    public static volatile boolean down;

    private AccountRoutes() {
    }

    static void install() {
        ApiServer.route("GET", "/v1/heartbeat", call -> down
                ? ApiServer.failure(503, 0, "Service Unavailable", null)
                : ApiServer.success(new JSONObject().put("time", ApiServer.now())));
        ApiServer.route("POST", "/v2/users", AccountRoutes::createUser);
        ApiServer.route("DELETE", "/v1/users", AccountRoutes::deleteUser);
        ApiServer.route("POST", "/verify", AccountRoutes::sendPhoneCode);
        ApiServer.route("POST", "/v1/verify_device", AccountRoutes::verifyDevice);
        ApiServer.route("POST", "/v1/sign_up_question_responses", call -> {
            JSONObject user = caller(call);
            String key = call.body == null ? "" : call.body.optString("question_key");
            if (user == null || key.isEmpty() || call.body.optString("response").isEmpty()) {
                return ApiServer.failure(400, 0, "Answer Not Saved", null);
            }
            signUpAnswers.computeIfAbsent(call.uid, k -> new ConcurrentHashMap<>()).put(key, call.body.getString("response"));
            return ApiServer.success(null);
        });
        ApiServer.route("POST", "/v1/user_consent_events", AccountRoutes::addConsentEvent);
        ApiServer.route("POST", "/v1/prompts", AccountRoutes::seePrompt);
    }

    static void reset() {
        phoneCodes.clear();
        deviceCodes.clear();
        consentEvents.clear();
        signUpAnswers.clear();
        currentTerms = null;
        down = false;
    }

    /** The user JSON that GET /v2/users answers with, MainActivity's gates set from the state (called by the core). */
    static JSONObject withGates(String uid, JSONObject stored) throws JSONException {
        JSONObject user = new JSONObject(stored.toString());
        if (user.optInt("device_verification_status", 1) == 0) {
            deviceCodes.computeIfAbsent(uid, k -> String.format("%04d", random.nextInt(10000)));
        }
        JSONObject sent = phoneCodes.get(uid);
        if (sent != null && sent.getString("to_phone_number").equals(digits(user.optString("phone_number")))) {
            user.put("needs_phone_verification", false);
        }
        JSONObject terms = currentTerms;
        if (terms != null && !hasConsented(uid, terms.getInt("consent_form_id"), terms.getInt("consent_form_version"))) {
            user.put("consent_requirement", new JSONObject(terms.toString()));
        } else {
            user.remove("consent_requirement");
        }
        return user;
    }

    /** A phone number as typed, without spaces, dots, dashes and brackets. */
    private static String digits(String number) {
        return number.replaceAll("[\\s().-]", "");
    }

    private static JSONObject caller(ApiServer.Call call) {
        return call.uid == null ? null : ApiServer.users.get(call.uid);
    }

    private static boolean hasConsented(String uid, int formId, int version) {
        for (JSONObject event : consentEvents.getOrDefault(uid, List.of())) {
            if (event.optInt("consent_form_id") == formId && event.optInt("consent_form_version") == version) {
                return true;
            }
        }
        return false;
    }

    /** POST /v2/users {data: {firstName, lastName, uid, email, oneSignalId}}: the signed-in account's backend user. */
    private static ApiServer.Reply createUser(ApiServer.Call call) throws JSONException {
        JSONObject data = call.body == null ? null : call.body.optJSONObject("data");
        if (call.uid == null || data == null || !call.uid.equals(data.optString("uid"))
                || data.optString("firstName").isEmpty() || data.optString("lastName").isEmpty()) {
            return ApiServer.failure(400, 0, "Error Creating Account", null);
        }
        if (ApiServer.users.containsKey(call.uid)) {
            return ApiServer.failure(200, TAKEN, "Account Exists", null);
        }
        JSONObject user = ApiServer.addUser(call.uid, data.optString("email"), data.getString("firstName"),
                data.getString("lastName"));
        user.put("needs_phone_verification", true)
                .put("memberSince", ApiServer.now())
                .put("member_number", ApiServer.users.size());
        if (data.has("oneSignalId")) {
            user.put("oneSignalId", data.getString("oneSignalId"));
        }
        return ApiServer.success(user);
    }

    /** DELETE /v1/users: the caller's backend user and sign-in account are removed. */
    private static ApiServer.Reply deleteUser(ApiServer.Call call) throws JSONException {
        if (caller(call) == null) {
            return ApiServer.failure(404, ApiServer.NOT_FOUND, "Account Not Found", null);
        }
        ApiServer.users.remove(call.uid);
        for (Map<String, ?> state : List.of(phoneCodes, deviceCodes, consentEvents, signUpAnswers)) {
            state.remove(call.uid);
        }
        FirebaseAuth.deleteAccount(call.uid);
        return ApiServer.success(null);
    }

    /** POST /verify?to_phone_number=: a 6-digit code for a well-formed number no other user holds; kept as sent. */
    private static ApiServer.Reply sendPhoneCode(ApiServer.Call call) throws JSONException {
        if (caller(call) == null) {
            return ApiServer.failure(404, ApiServer.NOT_FOUND, "Account Not Found", null);
        }
        String number = digits(call.query.getOrDefault("to_phone_number", ""));
        if (!number.matches("\\+?[0-9]{10,15}")) {
            return ApiServer.failure(200, INVALID, "Invalid Phone Number", null);
        }
        for (Map.Entry<String, JSONObject> other : ApiServer.users.entrySet()) {
            if (!other.getKey().equals(call.uid) && number.equals(digits(other.getValue().optString("phone_number")))) {
                return ApiServer.failure(200, TAKEN, "Phone Number Taken", null);
            }
        }
        JSONObject sent = new JSONObject().put("to_phone_number", number)
                .put("verification_code", String.format("%06d", random.nextInt(1_000_000)));
        phoneCodes.put(call.uid, sent);
        return ApiServer.success(new JSONObject().put("verification_code", sent.getString("verification_code")));
    }

    /** POST /v1/verify_device?code=: the code e-mailed to the caller verifies the device. */
    private static ApiServer.Reply verifyDevice(ApiServer.Call call) throws JSONException {
        JSONObject user = caller(call);
        if (user == null) {
            return ApiServer.failure(404, ApiServer.NOT_FOUND, "Account Not Found", null);
        }
        String code = deviceCodes.get(call.uid);
        if (code == null || !code.equals(call.query.get("code"))) {
            return ApiServer.failure(200, VALUES_DO_NOT_MATCH, "Code does not match.", null);
        }
        deviceCodes.remove(call.uid);
        user.put("device_verification_status", 1);
        return ApiServer.success(null);
    }

    /** POST /v1/user_consent_events {data: {consent_form_id, consent_form_version}}. */
    private static ApiServer.Reply addConsentEvent(ApiServer.Call call) throws JSONException {
        JSONObject user = caller(call);
        JSONObject data = call.body == null ? null : call.body.optJSONObject("data");
        if (user == null || data == null || !data.has("consent_form_id") || !data.has("consent_form_version")) {
            return ApiServer.failure(400, 0, "Consent Not Saved", null);
        }
        JSONObject event = new JSONObject().put("consent_form_id", data.getInt("consent_form_id"))
                .put("consent_form_version", data.getInt("consent_form_version")).put("created_at", ApiServer.now());
        consentEvents.computeIfAbsent(call.uid, k -> new ArrayList<>()).add(event);
        if (event.getInt("consent_form_id") == 2) { // the app's BestPracticesConsentFormId
            user.put("hasConsentedToBestPractices", true);
        }
        return ApiServer.success(event);
    }

    /** POST /v1/prompts {data: {key}}: the prompt is marked viewed in the user's prompts. */
    private static ApiServer.Reply seePrompt(ApiServer.Call call) throws JSONException {
        JSONObject user = caller(call);
        JSONObject data = call.body == null ? null : call.body.optJSONObject("data");
        if (user == null || data == null || data.optString("key").isEmpty()) {
            return ApiServer.failure(400, 0, "Prompt Not Saved", null);
        }
        JSONArray prompts = user.optJSONArray("prompts");
        if (prompts == null) {
            prompts = new JSONArray();
            user.put("prompts", prompts);
        }
        for (int i = 0; i < prompts.length(); i++) {
            if (data.getString("key").equals(prompts.getJSONObject(i).optString("key"))) {
                prompts.getJSONObject(i).put("viewed", 1);
                return ApiServer.success(null);
            }
        }
        prompts.put(new JSONObject().put("key", data.getString("key")).put("viewed", 1));
        return ApiServer.success(null);
    }
}
