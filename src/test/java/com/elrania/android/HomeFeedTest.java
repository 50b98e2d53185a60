package com.elrania.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.elrania.android.model.Post;
import com.elrania.android.view.activity.PostDetailsActivity;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import apistub.ApiServer;
import apistub.FeedRoutes;

/** Issue 7: the main screen and the home feed (jobs 12, 13, 18, main tabs). */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private String ann;
    private String bob;

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppHost.start();
        ann = AppHost.account("ann@example.com", "secret1", "Ann", "Lee");
        bob = AppHost.account("bob@example.com", "secret2", "Bob", "Ray");
    }

    /** Job 12: the For Sale feed, its rows above the posts, the second page, and a row opening the post. */
    @Test
    public void theForSaleFeedShowsTheHeldPostsNewestFirstAndLoadsASecondPage() throws Exception {
        ApiServer.addPost(bob, "Vintage radio", 5000, 0).put("auction_ends_at", inHours(5)).put("description", "Works");
        ApiServer.addPost(bob, "Promoted tent", 9000, 0).put("promotion_id", 7).put("promo_end_date", inHours(24))
                .put("description", "Sleeps four");
        ApiServer.addPost(bob, "Old lamp", 500, 0).put("sold", true);
        ApiServer.addPost(bob, "Wanted: stove", 3000, 1);
        List<String> keys = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            keys.add(ApiServer.addPost(bob, "Lamp " + i, 1000 + i, 0).put("description", "A desk lamp").getString("key"));
        }
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        RecyclerView feed = list(main, "PostsWTSFragment");
        AppHost.idle(() -> AppHost.texts(feed).contains("Welcome, Ann L. 👋"));
        List<String> shown = scrollThrough(feed);
        List<String> titles = shown.stream().filter(t -> t.matches("Lamp \\d+|Vintage radio|Promoted tent|Old lamp|Wanted: stove"))
                .collect(Collectors.toList());
        assertTrue(shown.toString(), shown.containsAll(List.of("Today's Promoted Posts", "Search", "Live Auctions")));
        assertEquals(List.of("Promoted tent", "Vintage radio", "Lamp 12", "Lamp 11", "Lamp 10", "Lamp 9", "Lamp 8", "Lamp 7",
                "Lamp 6", "Lamp 5", "Lamp 4", "Lamp 3", "Lamp 2", "Lamp 1", "Promoted tent", "Vintage radio"), titles);
        assertTrue(ApiServer.log.toString(), requested("GET /v1/feed", "start_key=" + keys.get(2), "country_code=US"));

        rowWith(feed, "Lamp 12").performClick();
        PostDetailsActivity details = AppHost.follow(main);
        assertEquals(keys.get(11), ((Post) details.getIntent().getParcelableExtra("POST")).getId());
    }

    /** Whether the API replacement served the given "METHOD /path" with every one of the given query parameters. */
    static boolean requested(String request, String... params) {
        synchronized (ApiServer.log) {
            return ApiServer.log.stream().anyMatch(line -> line.split("\\?")[0].equals(request) && List.of(
                    line.contains("?") ? line.split("\\?", 2)[1].split("&") : new String[0]).containsAll(List.of(params)));
        }
    }

    static String inHours(int hours) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", java.util.Locale.US)
                .format(new java.util.Date(System.currentTimeMillis() + hours * 3_600_000L));
    }

    /** The list of the Home tab's page whose fragment class has the given simple name. */
    static RecyclerView list(Activity main, String fragment) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.isAdded() ? f.getChildFragmentManager().getFragments() : List.<Fragment>of()) {
                if (child.getClass().getSimpleName().equals(fragment) && child.getView() != null) {
                    return child.getView().findViewById(R.id.rv_posts);
                }
            }
        }
        throw new AssertionError("no " + fragment);
    }

    /** Scrolls the list from top to bottom (loading what it loads on the way); returns the texts of its rows in order. */
    static List<String> scrollThrough(RecyclerView list) {
        Map<Integer, List<String>> rows = new TreeMap<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layOut(list);
            AppHost.idle(() -> true);
            layOut(list);
            for (int c = 0; c < list.getChildCount(); c++) {
                View child = list.getChildAt(c);
                rows.put(list.getChildAdapterPosition(child), AppHost.texts(child));
            }
        }
        return rows.values().stream().flatMap(List::stream).collect(Collectors.toList());
    }

    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** The row of the list that shows the given text, scrolled into view. */
    static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layOut(list);
            for (int c = 0; c < list.getChildCount(); c++) {
                if (AppHost.texts(list.getChildAt(c)).contains(text)) {
                    return list.getChildAt(c);
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
