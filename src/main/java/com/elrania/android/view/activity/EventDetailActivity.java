/*
 * Displays one Event passed in by intent: name, host, banner, a multi-line address, a date range
 * with a time-zone label, and an HTML description. initialize reads the event once and every later
 * view and handler reads from that field. Buttons open the event's share URL (tagged with a
 * utm_source parameter) for tickets or sharing, and open directions to the venue in Google Maps.
 * The description is rendered in a WebView with scripting and local file and content access turned
 * off.
 */
package com.elrania.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrania.android.HopUp;
import com.elrania.android.Managers.managers.AnalyticsEventManager;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityEventDetailBinding;
import com.elrania.android.model.AnalyticEvent;
import com.elrania.android.model.Event;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.util.DateUtils;

import java.util.Date;
import java.util.TimeZone;

public class EventDetailActivity extends BaseActivity {
    /**
     * Stored under "data", the key initialize reads back.
     */
    public static Intent newIntent(Context c, Event event) {
        Intent intent = new Intent(c, EventDetailActivity.class);
        intent.putExtra("data", event);
        return intent;
    }

    Event data;

    ActivityEventDetailBinding b;

    @Override
    protected void onCreate(Bundle bu) {
        super.onCreate(bu);

        b = ActivityEventDetailBinding.inflate(getLayoutInflater());
        View root = b.getRoot();
        setContentView(root);

        initialize();
    }

    public void initialize() {
        // Read here rather than in onCreate, but before any view or click handler uses it, since
        // all of them read fields of this event.
        data = getIntent().getParcelableExtra("data");

        // The viewed-event analytics call is keyed by the event handle.
        AnalyticsUtils.eventViewed(data.handle);

        b.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPressed();
            }
        });

        b.tvName.setText(data.name);
        b.tvHeader.setText(data.name);

        // Banner photo, host
        Log.d("events", "event.media: " + data.organization);
        // The banner loads only when both media and its url exist. Otherwise ivBanner keeps
        // whatever the layout sets.
        if(data.media != null && data.media.url != null) {
            loadImage(data.media.url);
        }
        if(data.organization != null && data.organization.name != null) {
            b.tvHost.setText("by " + data.organization.name);
        }

        // Location
        String location = "";
        // Each present part is appended with its own separator. For example, locationName "Hall",
        // city "Springfield", state "IL" and zipcode "62701" give "Hall\nSpringfield, IL 62701".
        // The country goes on its own line in upper case.
        if(data.locationName != null) {
            location = data.locationName;
        }
        if(data.addressOne != null) {
            location += "\n" + data.addressOne;
        }
        if(data.addressTwo != null) {
            location += "\n" + data.addressTwo;
        }
        if(data.city != null) {
            location += "\n" + data.city;
        }
        if(data.state != null) {
            location += ", " + data.state;
        }
        if(data.zipcode != null) {
            location += " " + data.zipcode;
        }
        if(data.country != null) {
            location += "\n" + data.country.toUpperCase();
        }
        b.tvLocation.setText(location);

        // Date
        String dateTime = "";
        // The date block is shown only when both ends are present. With either missing, tvDate is
        // set to an empty string.
        if(data.startDate != null && data.endDate != null) {
            Date start = DateUtils.convertToDate(data.startDate);
            Date end = DateUtils.convertToDate(data.endDate);
            // Date
            dateTime += DateUtils.getShortMonthDayAndYearWithTime(start) + " - ";
            dateTime += "\n" + DateUtils.getShortMonthDayAndYearWithTime(end);
            // Time zone
            String tz = "UTC";
            // Falls back to "UTC" when the event has no time zone.
            if(data.timezone != null) {
                tz = data.timezone;
            }
            TimeZone timeZone = TimeZone.getTimeZone(tz);
            // Whether daylight time applies is judged at the start date, so the short zone name
            // matches the event's start even if the end falls after a clock change.
            dateTime += "\n" + timeZone.getDisplayName(timeZone.inDaylightTime(start), TimeZone.SHORT);
        }
        b.tvDate.setText(dateTime);

        // Description
        WebSettings webSettings = b.wvWeb.getSettings();
        // The event HTML is only displayed, so scripts, file URLs and content URIs are all turned
        // off before it is loaded.
        webSettings.setJavaScriptEnabled(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);

        // A null base URL means relative links in the description are not resolved against any
        // site.
        b.wvWeb.loadDataWithBaseURL(null, data.descriptionHtml, "text/html", "utf-8", null);

        // Navigate button
        b.bDirections.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateClicked();
            }
        });

        // FAB
        b.fabTickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tickets open the event's shareUrl with the app's utm_source appended, through
                // any app that handles ACTION_VIEW.
                Uri uri =
                        Uri.parse(data.shareUrl)
                                .buildUpon()
                                .appendQueryParameter("utm_source", getResources().getString(R.string.utm_source))
                                .build();

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        b.fabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share action is recorded with the event handle and the current time before
                // the tagged URL is built and handed to shareUrl.
                AnalyticsEventManager.instance().record(new AnalyticEvent("share_event",data.handle, new Date()));
                Uri uri =
                        Uri.parse(data.shareUrl)
                                .buildUpon()
                                .appendQueryParameter("utm_source", getResources().getString(R.string.utm_source))
                                .build();
                Log.d("event-detail", uri.toString());
                shareUrl(uri.toString(), data.name);
            }
        });
    }

    public void loadImage(String url) {
        // DiskCacheStrategy.ALL keeps both the downloaded and the resized image on disk, so
        // reopening the same event reuses the banner.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(HopUp.getContext())
                .load(url)
                .apply(options)
                .into(b.ivBanner);
    }

    public void navigateClicked() {
        // Builds a Maps directions URL with api=1. The destination name and Google place id are
        // added only when present, and travel_mode=driving is always appended last. With neither
        // set, the URL carries no destination.
        Uri.Builder builder = Uri.parse("https://www.google.com/maps/dir/").buildUpon()
                .appendQueryParameter("api", "1");
        if(data.locationName != null) {
            builder.appendQueryParameter("destination", data.locationName);
        }
        if(data.googlePlaceId != null) {
            builder.appendQueryParameter("destination_place_id", data.googlePlaceId);
        }
        Uri gmmIntentUri = builder
                .appendQueryParameter("travel_mode", "driving")
                .build();

        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        startActivity(mapIntent);
    }

    public void backPressed() {
        finish();
    }
}
