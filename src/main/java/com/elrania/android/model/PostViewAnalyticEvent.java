/*
 * Captures one view of a post and converts batches of views into lists of maps for upload. Each
 * view holds the post id and title copied at construction, the view time and an optional source.
 */
package com.elrania.android.model;

import com.elrania.android.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class PostViewAnalyticEvent {
    public String postId;
    public String postTitle;
    public Date viewDate;
    public String viewSource;

    public PostViewAnalyticEvent(Post mPost, Date mDate, String mViewSource) {
        postId = mPost.getId();
        postTitle = mPost.getTitle();
        viewDate = mDate;
        viewSource = mViewSource;
    }

    /**
     * view_date is sent as a UTC timestamp string with milliseconds and a zone offset. view_source
     * is left out of the map when null rather than sent as null.
     */
    public HashMap getData() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("post_id", postId);
        data.put("post_title", postTitle);
        data.put("view_date", DateUtils.getTimestampUTC(viewDate,"yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
        if (viewSource != null) {
            data.put("view_source", viewSource);
        }
        return data;
    }

    /**
     * Maps each event through getData in list order. An empty input gives an empty list.
     */
    public static ArrayList getArrayForUpload(ArrayList<PostViewAnalyticEvent> mArray) {
        ArrayList<HashMap> uploadArray = new ArrayList<>();
        for (int i = 0; i < mArray.size(); i ++) {
            PostViewAnalyticEvent item = mArray.get(i);
            uploadArray.add(item.getData());
        }
        return uploadArray;
    }
}
