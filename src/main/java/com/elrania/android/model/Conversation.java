/*
 * Holds one chat conversation parsed from JSON and works out, for the signed-in user, whether it
 * is read, hidden or favorited and who the other participant is. Gson fills the raw fields, and
 * invalidateOtherVariables then turns the hidden, read and favorited lists and the members map
 * into isHidden, isRead, isFavorited and recipientUid. getConversation builds a new instance and
 * returns null when no other participant can be found. refresh fetches fresh data through the API
 * and copies it into the existing object with updateWithValuesFromConversation, which recomputes
 * the derived values.
 */
package com.elrania.android.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.elrania.android.HopUp;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.Listeners.GetConversationResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.DateUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Conversation {
    /**
     * Gson reads id from the JSON key "key", messagesId from "conversationsMessagesID" and
     * dateString from "date".
     */
    @SerializedName(value = "key")
    private String id;
    @SerializedName(value = "conversationsMessagesID")
    private String messagesId;
    @SerializedName(value = "date")
    private String dateString;
    /**
     * User ids for whom the conversation is hidden; isHidden is true when the current user's id
     * appears here.
     */
    private ArrayList<String> hideForUsers;
    private String lastMessage;
    private ArrayList<String> readByUsers;
    /**
     * Maps each participant's user id to a display name: keys are compared with the signed-in uid
     * to find recipientUid, and values with the current display name to find the other
     * participant's name.
     */
    public Map<String, String> members;
    public boolean replyEnabled = true;

    // metadata
    public boolean isRead;
    /**
     * isRead, isHidden, isFavorited and recipientUid change only when invalidateOtherVariables
     * runs, so editing the source lists directly leaves them stale.
     */
    public boolean isHidden;
    public boolean isFavorited;
    public String recipientUid;
    /**
     * Only the presence of a uid as a key counts as favorited; its Boolean value is never checked.
     */
    private Map<String, Boolean> favoritedByUsers;

    /**
     * Creates a shell holding only an id; messagesId and members stay null, so needsDownload
     * returns true until refresh fills it.
     */
    public Conversation(String id) {
        this.id = id;
    }

    /**
     * Derived flags are not computed here, so recipientUid stays null and sufficientDataExists
     * returns false until invalidateOtherVariables runs through updateWithValuesFromConversation.
     */
    public Conversation(String id, String messagesId, String dateString,
                        ArrayList<String> hideForUsers, String lastMessage,
                        ArrayList<String> readByUsers, Map<String, Boolean> users,
                        Map<String, String> members) {
        this.id = id;
        this.messagesId = messagesId;
        this.dateString = dateString;
        this.hideForUsers = hideForUsers;
        this.lastMessage = lastMessage;
        this.readByUsers = readByUsers;
        this.favoritedByUsers = users;
        this.members = members;
    }

    /**
     * Returns null when the JSON yields no other participant, so callers must expect null.
     */
    public static Conversation getConversation(JSONObject convoData) {
        // Convert the JSON data to a Conversation model.
        Gson gson = new Gson();
        Conversation convo = gson.fromJson(convoData.toString(), Conversation.class);

        // Set the replyEnabled property manually from the JSON data.
        try {
            // Conversation has no no-argument constructor, so Gson creates it without running
            // field initializers, and replyEnabled would be false when the key is absent; reading
            // it here keeps the default at true.
            convo.replyEnabled = convoData.getBoolean("replyEnabled");
        } catch (JSONException e) {
            // A missing key, or a value that is neither a boolean nor the strings "true" or
            // "false", falls back to true.
            convo.replyEnabled = true;
        }

        // Invalidate other variables
        convo.invalidateOtherVariables();

        // Only return conversations with a known recipient.
        if (convo.recipientUid != null && convo.getDisplayNameOfOppositeUser() != null) {
            return convo;
        }
        // A members map holding only the current user yields neither a recipient id nor a display
        // name, for example, and lands here.
        return null;
    }

    /**
     * Sorts newest first, with conversations that have no parseable date placed after every dated
     * one.
     */
    public static final class ConversationComparator implements Comparator<Conversation> {
        @Override
        public int compare(Conversation convo1, Conversation convo2) {
            if (convo1.getDate() != null && convo2.getDate() != null) {
                // Arguments are swapped so that a later date sorts before an earlier one.
                return convo2.getDate().compareTo(convo1.getDate());
            } else if (convo1.getDate() != null) {
                // Conversation 1 has a date and conversation 2 does not, so conversation 1 comes
                // first.
                return -1;
            } else if (convo2.getDate() != null) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Copies every field except id, including replyEnabled, so the object keeps its identity; it
     * then recomputes the derived flags from the new values.
     */
    public void updateWithValuesFromConversation(Conversation convo) {
        setMessagesId(convo.getMessagesId());
        setDateString(convo.getDateString());
        setHideForUsers(convo.getHideForUsers());
        setLastMessage(convo.getLastMessage());
        setReadByUsers(convo.getReadByUsers());
        setFavoritedByUsers(convo.getFavoritedByUsers());
        setMembers(convo.getMembers());
        this.replyEnabled = convo.replyEnabled;

        invalidateOtherVariables();
    }

    /**
     * Recomputes the derived flags; each one whose source is null falls back to false.
     */
    private void invalidateOtherVariables() {
        if (favoritedByUsers != null) {
            // Uses the current user's getId for favorites and hidden state, while isRead and
            // recipientUid compare against the signed-in uid.
            isFavorited = isFavoritedByUser(HopUp.getCurrentHopUpUser().getId());
        } else {
            isFavorited = false;
        }
        if (hideForUsers != null) {
            isHidden = getIsHiddenForUser(HopUp.getCurrentHopUpUser().getId());
        } else {
            isHidden = false;
        }
        if (readByUsers != null) {
            isRead = isReadForCurrentUser();
        } else {
            isRead = false;
        }
        if (members != null) {
            // When members is null, recipientUid keeps whatever value it already had.
            recipientUid = getIdOfOppositeUser();
        }
    }

    public String getId() {
        return id;
    }

    public String getDateString() {
        return dateString;
    }

    public ArrayList<String> getHideForUsers() {
        return hideForUsers;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getMessagesId() {
        return messagesId;
    }

    public ArrayList<String> getReadByUsers() {
        return readByUsers;
    }

    public java.util.Date getDate() {
        return DateUtils.convertToDate(getDateString());
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public void setHideForUsers(ArrayList<String> hideForUsers) {
        this.hideForUsers = hideForUsers;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setMessagesId(String messagesId) {
        this.messagesId = messagesId;
    }

    public void setReadByUsers(ArrayList<String> readByUsers) {
        this.readByUsers = readByUsers;
    }

    public void setFavoritedByUsers(Map<String, Boolean> usersMap) {
        this.favoritedByUsers = usersMap;
    }

    public Map<String, Boolean> getFavoritedByUsers() {
        // The empty map returned for null is not stored, so changes to it are lost unless it is
        // passed back through setFavoritedByUsers.
        return favoritedByUsers == null ? new HashMap<String, Boolean>(0) : favoritedByUsers;
    }

    public Map<String, String> getMembers() {
        return members;
    }

    public void setMembers(Map<String, String> members) {
        this.members = members;
    }

    private Boolean isFavoritedByUser(String uid) {
        return getFavoritedByUsers().containsKey(uid);
    }

    private void setIsFavoritedForUser(String uid, Boolean isFavorited) {
        Map<String, Boolean> favMap = getFavoritedByUsers();
        if (isFavorited) {
            // They favorited this conversation!
            favMap.put(uid, true);
        } else {
            favMap.remove(uid);
        }
        // Needed when favoritedByUsers was null, because favMap is then a fresh map that was never
        // stored.
        setFavoritedByUsers(favMap);
    }

    private Boolean getIsHiddenForUser(String uid) {
        return hideForUsers != null && hideForUsers.contains(uid);
    }

    /**
     * Returns the first non-null display name that differs from the current user's; if every
     * participant shares the current user's name, the result is null.
     */
    public String getDisplayNameOfOppositeUser() {
        if (members == null) {
            return null;
        }

        // Get the current user's display name.
        String currentDisplayName = HopUp.getCurrentHopUpUser().getDisplayName();

        // Loop through the conversation participants to find the user other than the current user.
        for (String displayName :  members.values()) {
            if (displayName == null) {
                continue;
            }

            // With members {a: "alpha", b: "beta"} and a current display name of "alpha", this
            // returns "beta".
            if (!displayName.equals(currentDisplayName)) {
                // We found them!
                return displayName;
            }
        }

        return null;
    }

    private String getIdOfOppositeUser() {
        if (members == null) {
            return null;
        }

        // Get the current user.
        String uid = HopUp.getCurrentFirebaseUserId();

        // Loop through the conversation participants to find the user other than the current user.
        for (String memberId :  members.keySet()) {
            if (memberId == null) {
                continue;
            }

            // With member ids a and b and a signed-in uid of a, this returns b.
            if (!memberId.equals(uid)) {
                // We found them!
                return memberId;
            }
        }

        return null;
    }

    private boolean isReadForCurrentUser() {
        String uid = HopUp.getCurrentFirebaseUserId();
        return (readByUsers != null && readByUsers.contains(uid));
    }

    /**
     * All four must be non-null; recipientUid is filled only by invalidateOtherVariables, so a
     * freshly constructed object fails this check.
     */
    public boolean sufficientDataExists() {
        return (getMessagesId() != null &&
                getMembers() != null &&
                recipientUid != null &&
                getDisplayNameOfOppositeUser() != null);
    }

    /**
     * Uses reflection over the runtime class's declared fields and prints each as "name: value" on
     * its own indented line.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        String sep = System.getProperty("line.separator");
        sb.append(this.getClass().getName() + " Object {" + sep);
        for (Field field : this.getClass().getDeclaredFields()) {
            sb.append("  ");
            try {
                sb.append(field.getName() + ": " + field.get(this));
            } catch (IllegalAccessException ex) {
                // A field that cannot be read logs the exception to standard output and leaves an
                // empty indented line in the string.
                System.out.println(ex);
            }
            sb.append(sep);
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * Returns true only when messagesId is null and members is null or empty; for example,
     * messagesId "m1" with null members returns false.
     */
    public Boolean needsDownload() {
        if (getMessagesId() == null) {
            if (getMembers() == null) {
                return true;
            }

            if (getMembers().size() == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * The listener must be non-null; it hears about success only after this object has been
     * updated.
     */
    public void refresh(final GenericResponseListener listener) {
        API.api_getConversation(getId(), new GetConversationResponseListener() {

            @Override
            public void onSuccess(Conversation convo, APIResponse resp) {
                // Updating before notifying means the listener already sees the new values and
                // recomputed flags.
                updateWithValuesFromConversation(convo);
                listener.onSuccess(resp);
            }

            @Override
            public void onFailure(APIResponse response) {
                listener.onFailure(response);
            }
        });
    }
}
