/*
 * Part of the stand-in for the app's own API server (see ApiServer): the routes for conversations and messages,
 * and the e-mail verification request of the conversation screen. Conversations live in ApiServer.conversations
 * (the JSON the Conversation model reads: key, conversationsMessagesID, date, lastMessage, members {uid: name},
 * readByUsers, hideForUsers, favoritedByUsers, replyEnabled), their messages in ApiServer.messages. On each new
 * message the recipient's conversationUpdates/<uid>/<conversation id> is written in the Firebase Database
 * stand-in, as the real backend does, so the recipient's MessagingManager refreshes that conversation.
 */
package apistub;

import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessagingRoutes {
    /** The e-mail addresses a verification e-mail was sent to, in order. */
    public static final List<String> verificationEmails = Collections.synchronizedList(new ArrayList<>());

    private MessagingRoutes() {
    }

    static void install() {
        ApiServer.route("GET", "/v1/conversations", call -> {
            JSONArray out = new JSONArray();
            synchronized (ApiServer.conversations) {
                ApiServer.conversations.values().stream()
                        .filter(c -> isMember(c, call.uid))
                        .sorted((a, b) -> b.optString("date").compareTo(a.optString("date")))
                        .forEach(out::put);
            }
            return ApiServer.success(out);
        });
        ApiServer.route("GET", "/v1/conversations/([^/]+)", call -> {
            JSONObject convo = conversationOf(call);
            return convo == null ? notFound() : ApiServer.success(convo);
        });
        ApiServer.route("GET", "/v1/conversation/recipients/([^/]+)", call -> {
            JSONObject convo = call.uid == null ? null : conversationBetween(call.uid, call.match.group(1));
            return convo == null ? notFound() : ApiServer.success(convo);
        });
        ApiServer.route("GET", "/v1/conversations/([^/]+)/messages/([^/]+)", call -> {
            JSONObject convo = conversationOf(call);
            if (convo == null || !convo.getString("conversationsMessagesID").equals(call.match.group(2))) {
                return notFound();
            }
            JSONArray out = new JSONArray();
            for (JSONObject message : ApiServer.messages.getOrDefault(convo.getString("key"), List.of())) {
                out.put(withOffer(message));
            }
            return ApiServer.success(out);
        });
        ApiServer.route("PATCH", "/v1/conversations/([^/]+)/isRead", call -> mark(call, "readByUsers", "isRead"));
        ApiServer.route("PATCH", "/v1/conversations/([^/]+)/hidden", call -> mark(call, "hideForUsers", "isHidden"));
        ApiServer.route("PATCH", "/v1/conversations/([^/]+)/favorites", call -> {
            JSONObject convo = conversationOf(call);
            if (convo == null) {
                return notFound();
            }
            JSONObject favorites = convo.getJSONObject("favoritedByUsers");
            if (Boolean.parseBoolean(call.query.get("isFavorited"))) {
                favorites.put(call.uid, true);
            } else {
                favorites.remove(call.uid);
            }
            return ApiServer.success(convo);
        });
        ApiServer.route("POST", "/v2/messages", MessagingRoutes::sendMessage);
        ApiServer.route("POST", "/v1/users/me/email_verification", call -> {
            JSONObject user = call.uid == null ? null : ApiServer.users.get(call.uid);
            if (user == null) {
                return ApiServer.failure(401, 0, "Not Signed In", null);
            }
            verificationEmails.add(user.getString("email"));
            return ApiServer.success(new JSONObject().put("email", user.getString("email")));
        });
    }

    static void reset() {
        verificationEmails.clear();
    }

    /**
     * Adds a message from one user to another to their conversation, making the conversation if they have none
     * yet, marks it unread for the recipient and, if notifyRecipient, writes the recipient's conversationUpdates.
     * The message is the JSON the Message model reads (type, text, ...); id, date, senderID and
     * senderDisplayName are filled in when absent. Returns the conversation.
     */
    public static JSONObject addMessage(String senderUid, String recipientUid, JSONObject message,
                                        boolean notifyRecipient) throws JSONException {
        JSONObject convo = conversationBetween(senderUid, recipientUid);
        if (convo == null) {
            String id = ApiServer.newId("convo");
            convo = new JSONObject()
                    .put("key", id)
                    .put("conversationsMessagesID", "messages-" + id)
                    .put("members", new JSONObject().put(senderUid, displayName(senderUid))
                            .put(recipientUid, displayName(recipientUid)))
                    .put("readByUsers", new JSONArray())
                    .put("hideForUsers", new JSONArray())
                    .put("favoritedByUsers", new JSONObject())
                    .put("replyEnabled", true)
                    .put("date", ApiServer.now());
            ApiServer.conversations.put(id, convo);
        }
        String id = convo.getString("key");
        if (!message.has("id")) {
            message.put("id", ApiServer.newId("message"));
        }
        if (!message.has("date")) {
            message.put("date", ApiServer.now());
        }
        if (!message.has("senderID")) {
            message.put("senderID", senderUid).put("senderDisplayName", displayName(senderUid));
        }
        ApiServer.messages.computeIfAbsent(id, k -> Collections.synchronizedList(new ArrayList<>())).add(message);
        synchronized (convo) {
            String last;
            switch (message.optInt("type")) {
                case 1: last = "Image"; break;
                case 4: last = "Video"; break;
                case 5: last = "Offer: " + message.optString("postTitle"); break;
                case 2: last = convo.optString("lastMessage", message.optString("postTitle")); break;
                default: last = message.optString("text");
            }
            convo.put("lastMessage", last)
                    .put("date", ApiServer.now())
                    .put("readByUsers", new JSONArray().put(senderUid))
                    .put("hideForUsers", new JSONArray());
        }
        if (notifyRecipient) {
            notifyUser(recipientUid, id);
        }
        return convo;
    }

    /** Writes conversationUpdates/<uid>/<conversation id>, which the user's MessagingManager listens to. */
    static void notifyUser(String uid, String conversationId) {
        FirebaseDatabase.getInstance().getReference().child("conversationUpdates").child(uid).child(conversationId)
                .setValue(ApiServer.now());
    }

    /** The conversation of two users, or null. */
    static JSONObject conversationBetween(String uid, String otherUid) {
        synchronized (ApiServer.conversations) {
            for (JSONObject convo : ApiServer.conversations.values()) {
                JSONObject members = convo.optJSONObject("members");
                if (!uid.equals(otherUid) && members.has(uid) && members.has(otherUid)) {
                    return convo;
                }
            }
        }
        return null;
    }

    /**
     * POST /v2/messages {data: {message_data, conversation_id, recipient_uid, notifies_recipient}}: the message goes
     * into the given conversation, or into the one of the two users, made if needed (then returned as new_conversation).
     */
    private static ApiServer.Reply sendMessage(ApiServer.Call call) throws JSONException {
        JSONObject data = call.body == null ? null : call.body.optJSONObject("data");
        JSONObject message = data == null ? null : data.optJSONObject("message_data");
        String recipient = data == null ? "" : data.optString("recipient_uid");
        if (call.uid == null || message == null || !ApiServer.users.containsKey(recipient) || recipient.equals(call.uid)) {
            return ApiServer.failure(400, 0, "Failed to Send Message", "The message or its recipient is missing.");
        }
        if (message.optInt("type") == 0 && message.optString("text").trim().isEmpty()) {
            return ApiServer.failure(400, 0, "Failed to Send Message", "The message is empty.");
        }
        String convoId = data.isNull("conversation_id") ? null : data.getString("conversation_id");
        JSONObject existing = conversationBetween(call.uid, recipient);
        if (convoId != null && (existing == null || !existing.getString("key").equals(convoId))) {
            return notFound();
        }
        message.put("senderID", call.uid).put("senderDisplayName", displayName(call.uid));
        JSONObject convo = addMessage(call.uid, recipient, message, data.optBoolean("notifies_recipient", true));
        JSONObject out = new JSONObject().put("message", message);
        if (existing == null) {
            out.put("new_conversation", convo);
        }
        return ApiServer.success(out);
    }

    /** PATCH isRead / hidden: adds the caller to, or removes the caller from, the given list of the conversation. */
    private static ApiServer.Reply mark(ApiServer.Call call, String list, String flag) throws JSONException {
        JSONObject convo = conversationOf(call);
        if (convo == null) {
            return notFound();
        }
        synchronized (convo) {
            JSONArray uids = new JSONArray();
            JSONArray old = convo.getJSONArray(list);
            for (int i = 0; i < old.length(); i++) {
                if (!old.getString(i).equals(call.uid)) {
                    uids.put(old.getString(i));
                }
            }
            if (Boolean.parseBoolean(call.query.get(flag))) {
                uids.put(call.uid);
            }
            convo.put(list, uids);
        }
        return ApiServer.success(convo);
    }

    /** An offer message with the offer's current state (the Offer model reads its fields from the message). */
    private static JSONObject withOffer(JSONObject message) throws JSONException {
        JSONObject out = new JSONObject(message.toString());
        JSONObject offer = message.optInt("type") == 5 ? ApiServer.offers.get(message.optString("offer_id")) : null;
        if (offer != null) {
            for (java.util.Iterator<String> keys = offer.keys(); keys.hasNext(); ) {
                String key = keys.next();
                out.put(key, offer.get(key));
            }
        }
        return out;
    }

    private static JSONObject conversationOf(ApiServer.Call call) {
        JSONObject convo = ApiServer.conversations.get(call.match.group(1));
        return isMember(convo, call.uid) ? convo : null;
    }

    private static boolean isMember(JSONObject convo, String uid) {
        return convo != null && uid != null && convo.optJSONObject("members").has(uid);
    }

    private static String displayName(String uid) {
        JSONObject user = ApiServer.users.get(uid);
        return user == null ? "" : user.optString("displayName");
    }

    private static ApiServer.Reply notFound() throws JSONException {
        return ApiServer.failure(200, ApiServer.NOT_FOUND, "Conversation Not Found", null);
    }
}
