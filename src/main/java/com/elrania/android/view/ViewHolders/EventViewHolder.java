/*
 * Renders an EventItem as a list row with name, host, thumbnail, date range and location. getView
 * inflates the row; setup reads the item's nested data object, builds the strings through
 * DateUtils and plain concatenation, and hands the image URL to loadImage, which leaves the
 * loading to StorageUtil.
 */
package com.elrania.android.view.ViewHolders;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.elrania.android.databinding.ListItemEventBinding;
import com.elrania.android.model.ViewModel.EventItem;
import com.elrania.android.util.DateUtils;
import com.elrania.android.util.StorageUtil;

import java.util.Date;

public class EventViewHolder extends RecyclerView.ViewHolder {

    public ListItemEventBinding b;

    public EventViewHolder(@NonNull ListItemEventBinding b) {
        super(b.getRoot());
        this.b = b;
    }

    public void setup(EventItem eventItem) {
        b.tvTitle.setText(eventItem.data.name);
        b.tvHost.setText("by " + eventItem.data.organization.name);
        loadImage(eventItem.data.media.url);
        // The range stays empty unless both dates exist, and the empty string is still set so a
        // recycled row drops an older event's dates.
        String timestamp = "";
        if (eventItem.data.startDate != null && eventItem.data.endDate != null) {
            Date startDate = DateUtils.convertToDate(eventItem.data.startDate);
            Date endDate = DateUtils.convertToDate(eventItem.data.endDate);
            timestamp = DateUtils.getShortMonthDayAndYear(startDate)
                    + " - "
                    + DateUtils.getShortMonthDayAndYear(endDate);
        }
        b.tvTimestamp.setText(timestamp);

        String location = "";
        // For example city "Springfield" and state "il" give "Springfield, IL"; if either is
        // missing the field is set blank.
        if (eventItem.data.city != null && eventItem.data.state != null) {
            location = eventItem.data.city
                    + ", "
                    + eventItem.data.state.toUpperCase();
        }
        b.tvLocation.setText(location);
    }

    public void loadImage(String url) {
        // A fresh default RequestOptions is passed along, and the URL string is parsed into a Uri
        // for StorageUtil.
        RequestOptions options = new RequestOptions();
        Uri uri = Uri.parse(url);
        StorageUtil.loadPublicImage(options, uri, b.ivThumbnail);
    }

    public static RecyclerView.ViewHolder getView(ViewGroup parent) {
        ListItemEventBinding binding = ListItemEventBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent, false);
        return new EventViewHolder(binding);
    }
}
