/*
 * Turns viewing events into upload payloads. Each event becomes a raw map with snake_case keys and
 * a formatted UTC timestamp, and the static helper collects those maps into a list in the same
 * order as the input events.
 */
package com.elrania.android.model;

import com.elrania.android.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class AnalyticEvent {

    public String key;
    public String contentId;
    public Date viewDate;

    public AnalyticEvent(String key, String contentId, Date viewDate) {
        this.key = key;
        this.contentId = contentId;
        this.viewDate = viewDate;
    }

    public HashMap getData() {
        HashMap obj = new HashMap();
        obj.put("key", this.key);
        obj.put("content_id", this.contentId);
        // The pattern asks DateUtils for millisecond precision and a numeric zone offset.
        obj.put("view_date", DateUtils.getTimestampUTC(this.viewDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
        return obj;
    }

    /**
     * An empty input list yields an empty list, and a null element throws when its getData is
     * called.
     */
    public static ArrayList getArrayForUpload(ArrayList<AnalyticEvent> events) {
        ArrayList resp = new ArrayList();
        for (int i=0; i<events.size(); i++) {
            resp.add(events.get(i).getData());
        }
        return resp;
    }

}
