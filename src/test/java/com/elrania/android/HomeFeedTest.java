/*
 * Robolectric tests of the signed-in main screen: the For Sale and Want to Buy feeds, favourites,
 * the bottom tabs, and start-up work such as config and location. Tests put users, posts and
 * events into ApiServer and FeedRoutes, log Ann in, find a tab's RecyclerView through the fragment
 * tree with list, and read it with scrollThrough. scrollThrough scrolls row by row so that paged
 * loading runs on the way. requested searches ApiServer.log for a method, path and query
 * parameters, so a test can assert which endpoint fed a screen. The static helpers are
 * package-private.
 */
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

/** The main screen and the home feed. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    /**
     * Account ids of the two users every test starts with. Ann is the one who logs in, and Bob
     * usually owns the posts.
     */
    private String ann;
    private String bob;

    @Before
    public void setUp() throws Exception {
        // Only the accounts exist after setUp. Each test adds its posts before logging in, so the
        // first feed load sees them.
        AppHost.start();
        ann = AppHost.account("ann@example.com", "secret1", "Ann", "Lee");
        bob = AppHost.account("bob@example.com", "secret2", "Bob", "Ray");
    }

    /** The For Sale feed, its rows above the posts, the second page, and a row opening the post. */
    @Test
    public void theForSaleFeedShowsTheHeldPostsNewestFirstAndLoadsASecondPage() throws Exception {
        // Besides plain lamps, the posts cover an auction ending in five hours, a post promoted
        // for a day, a sold post and a Want to Buy post (type 1). The sold post and the Want to
        // Buy post must not appear.
        ApiServer.addPost(bob, "Vintage radio", 5000, 0).put("auction_ends_at", inHours(5)).put("description", "Works");
        ApiServer.addPost(bob, "Promoted tent", 9000, 0).put("promotion_id", 7).put("promo_end_date", inHours(24))
                .put("description", "Sleeps four");
        ApiServer.addPost(bob, "Old lamp", 500, 0).put("sold", true);
        ApiServer.addPost(bob, "Wanted: stove", 3000, 1);
        List<String> keys = new ArrayList<>();
        // Lamp 12 is added last, so it is the newest, and keys.get(i - 1) holds Lamp i's key.
        for (int i = 1; i <= 12; i++) {
            keys.add(ApiServer.addPost(bob, "Lamp " + i, 1000 + i, 0).put("description", "A desk lamp").getString("key"));
        }
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        RecyclerView feed = list(main, "PostsWTSFragment");
        // the feed's sections and both pages come in separate answers: wait for all of them
        AppHost.idle(() -> scrollThrough(feed).containsAll(List.of("Welcome, Ann L. 👋", "Today's Promoted Posts", "Lamp 1")));
        // Row texts are matched exactly, so "Lamp 1" is only found once the last post shows, which
        // takes the second page.
        List<String> shown = scrollThrough(feed);
        // Only post titles are kept, so section headers and other row texts do not disturb the
        // order check.
        List<String> titles = shown.stream().filter(t -> t.matches("Lamp \\d+|Vintage radio|Promoted tent|Old lamp|Wanted: stove"))
                .collect(Collectors.toList());
        assertTrue(shown.toString(), shown.containsAll(List.of("Today's Promoted Posts", "Search", "Live Auctions")));
        // Promoted tent and Vintage radio appear twice: first within the rows above the posts,
        // then among the posts, which run newest first. The sold lamp and the Want to Buy post are
        // absent.
        assertEquals(List.of("Promoted tent", "Vintage radio", "Lamp 12", "Lamp 11", "Lamp 10", "Lamp 9", "Lamp 8", "Lamp 7",
                "Lamp 6", "Lamp 5", "Lamp 4", "Lamp 3", "Lamp 2", "Lamp 1", "Promoted tent", "Vintage radio"), titles);
        // The second page is requested from Lamp 3's key (index 2), and the feed asks for US
        // posts.
        assertTrue(ApiServer.log.toString(), requested("GET /v1/feed", "start_key=" + keys.get(2), "country_code=US"));

        // Dismissing the welcome row stores app_welcome_intro in Ann's prompts on the server and
        // removes the row from the list.
        rowWith(feed, "Welcome, Ann L. 👋").findViewById(R.id.b_done).performClick();
        AppHost.idle(() -> ApiServer.users.get(ann).optJSONArray("prompts").toString().contains("app_welcome_intro"));
        assertFalse(scrollThrough(feed).contains("Welcome, Ann L. 👋"));

        // Lamp 12 is at keys index 11. The click opens its post details with the post passed as
        // the POST extra.
        rowWith(feed, "Lamp 12").performClick();
        PostDetailsActivity details = AppHost.follow(main);
        assertEquals(keys.get(11), ((Post) details.getIntent().getParcelableExtra("POST")).getId());
    }

    /** Branches of the feed: a used-only preference leaves out new items, and hidden sellers are left out. */
    @Test
    public void theFeedHonoursTheUsedOnlyPreferenceAndHiddenSellers() throws Exception {
        // Carl is Ann's only hidden seller, and her preference asks for used items only, so of the
        // three lamps only Bob's used one may show.
        String carl = AppHost.account("carl@example.com", "secret3", "Carl", "Roy");
        ApiServer.users.get(ann).put("prefers_used_only_feed", true);
        apistub.ProfileRoutes.hiddenSellers.put(ann, new java.util.HashSet<>(List.of(carl)));
        ApiServer.addPost(bob, "Used lamp", 1500, 0).put("condition", "used").put("description", "Works");
        ApiServer.addPost(bob, "New lamp", 2500, 0).put("condition", "new").put("description", "Boxed");
        ApiServer.addPost(carl, "Carl's lamp", 1000, 0).put("condition", "used").put("description", "Works");
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        RecyclerView feed = list(main, "PostsWTSFragment");
        AppHost.idle(() -> scrollThrough(feed).contains("Used lamp"));
        List<String> shown = scrollThrough(feed);
        assertFalse(shown.toString(), shown.contains("New lamp") || shown.contains("Carl's lamp"));
    }

    /** Branch for users outside the US: the For Sale tab lists their country's posts through search. */
    @Test
    public void aFeedOutsideTheUsListsTheCountrysPostsThroughSearch() throws Exception {
        // Both users are moved to Canada. Ann's own lamp is marked as a US post, so it must stay
        // out of her Canadian list.
        ApiServer.users.get(ann).put("country_code", "CA");
        ApiServer.users.get(bob).put("country_code", "CA");
        ApiServer.addPost(bob, "Canoe", 30000, 0).put("description", "Aluminium");
        ApiServer.addPost(bob, "Wanted: paddle", 3000, 1).put("description", "Wooden");
        ApiServer.addPost(ann, "Desk lamp", 1500, 0).put("postCountryCode", "US").put("description", "Works");
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        RecyclerView feed = list(main, "PostsWTSFragment");
        AppHost.idle(() -> AppHost.texts(feed).contains("Canoe"));
        List<String> shown = scrollThrough(feed);
        assertFalse(shown.toString(), shown.contains("Desk lamp") || shown.contains("Wanted: paddle"));
        // Outside the US, the For Sale list comes from the search endpoint with countryCode=CA and
        // postType=0, and no feed request with a query string is logged.
        assertTrue(requested("GET /v1/search", "countryCode=CA", "postType=0"));
        assertFalse(ApiServer.log.toString(), ApiServer.log.stream().anyMatch(l -> l.startsWith("GET /v1/feed?")));
    }

    /** The Want to Buy tab lists the caller's country's WTB posts only. */
    @Test
    public void wantToBuyShowsOnlyTheCountrysWantToBuyPosts() throws Exception {
        // Carl is in Canada, so his canoe request must not reach Ann, whose searches ask for
        // countryCode=US.
        String carl = AppHost.account("carl@example.com", "secret3", "Carl", "Roy");
        ApiServer.users.get(carl).put("country_code", "CA");
        ApiServer.addPost(bob, "Desk lamp", 1500, 0);
        ApiServer.addPost(bob, "Wanted: tent", 4000, 1).put("description", "Four person");
        ApiServer.addPost(bob, "Wanted: stove", 3000, 1).put("description", "Two burners");
        ApiServer.addPost(carl, "Wanted: canoe", 30000, 1).put("description", "Aluminium");
        Activity main = AppHost.logIn("ann@example.com", "secret1");

        ((TabLayout) main.findViewById(R.id.tl_post_type)).getTabAt(1).select();
        // Tab 1 of the post-type tabs is Want to Buy, and its page holds a PostsWTBFragment.
        RecyclerView wtb = list(main, "PostsWTBFragment");
        AppHost.idle(() -> AppHost.texts(wtb).contains("Wanted: tent"));
        List<String> shown = scrollThrough(wtb);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_posts)).getCurrentItem());
        assertTrue(shown.toString(), shown.contains("+ WTB post"));
        // The stove was added after the tent, so it comes first. The filter also keeps anything
        // containing "lamp", so Bob's For Sale lamp would break the equality if it showed.
        assertEquals(List.of("Wanted: stove", "Wanted: tent"),
                shown.stream().filter(t -> t.startsWith("Wanted") || t.contains("lamp")).collect(Collectors.toList()));
        assertTrue(ApiServer.log.toString(), requested("GET /v1/search", "postType=1", "countryCode=US"));
    }

    /** The heart on a post's details favourites it; the Favorites tab then lists it. */
    @Test
    public void aFavouritedPostShowsInTheFavoritesTab() throws Exception {
        String key = ApiServer.addPost(bob, "Camp stove", 2500, 0).put("description", "Two burners").getString("key");
        ApiServer.addPost(bob, "Desk lamp", 1500, 0);
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        RecyclerView feed = list(main, "PostsWTSFragment");
        // rowWith never waits, so the list must hold rows before the stove is searched for.
        AppHost.idle(() -> feed.getAdapter().getItemCount() > 4);
        rowWith(feed, "Camp stove").performClick();
        PostDetailsActivity details = AppHost.follow(main);
        View heart = details.findViewById(R.id.iv_favorite);
        // Waits for the heart to be visible before clicking it.
        AppHost.idle(heart::isShown);
        heart.performClick();
        // Waiting both for the heart to be enabled again and for the server's list to hold one id
        // shows the favourite request has finished.
        AppHost.idle(() -> heart.isEnabled() && ApiServer.users.get(ann).optJSONArray("favorite_posts_ids").length() == 1);
        assertEquals(key, ApiServer.users.get(ann).getJSONArray("favorite_posts_ids").getString(0));
        // Closing the details returns to the main screen, whose Favorites tab is selected next.
        details.finish();

        ((TabLayout) main.findViewById(R.id.tl_post_type)).getTabAt(2).select();
        // Tab 2 is Favorites. It lists posts fetched with ids_only=false, and shows the favourited
        // stove but not the lamp.
        RecyclerView favourites = list(main, "FavoritesFragment");
        AppHost.idle(() -> AppHost.texts(favourites).contains("Camp stove"));
        assertFalse(AppHost.texts(favourites).contains("Desk lamp"));
        assertTrue(requested("GET /v1/favorite_posts", "ids_only=false"));
    }

    /** A favourite opened from the Favorites tab is unfavourited by its heart, and favourited again. */
    @Test
    public void theHeartOfAFavouriteTakesItOutOfTheFavourites() throws Exception {
        String key = ApiServer.addPost(bob, "Camp stove", 2500, 0).put("description", "Two burners").getString("key");
        // The favourite is set on the server before login, so the Favorites tab lists it from the
        // start.
        ApiServer.users.get(ann).getJSONArray("favorite_posts_ids").put(key);
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        ((TabLayout) main.findViewById(R.id.tl_post_type)).getTabAt(2).select();
        RecyclerView favourites = list(main, "FavoritesFragment");
        AppHost.idle(() -> AppHost.texts(favourites).contains("Camp stove"));
        rowWith(favourites, "Camp stove").performClick();
        PostDetailsActivity details = AppHost.follow(main);
        View heart = details.findViewById(R.id.iv_favorite);
        AppHost.idle(heart::isShown);
        heart.performClick();
        AppHost.idle(() -> heart.isEnabled() && ApiServer.users.get(ann).optJSONArray("favorite_posts_ids").length() == 0);
        // Unfavouriting sends DELETE for the post key and empties Ann's list. The next click adds
        // it back, so the heart toggles from either state.
        assertTrue(requested("DELETE /v1/favorite_posts/" + key));

        heart.performClick();
        AppHost.idle(() -> heart.isEnabled() && ApiServer.users.get(ann).optJSONArray("favorite_posts_ids").length() == 1);
    }

    /** The heart on one's own (sold) post, opened as the profile opens it, shows the app's refusal. */
    @Test
    public void favouritingYourOwnPostShowsTheAppsRefusal() throws Exception {
        // The post is Ann's own and sold. It is opened directly with the "profile" source and a
        // null third argument.
        JSONObject own = ApiServer.addPost(ann, "My old bike", 8000, 0).put("sold", true);
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        PostDetailsActivity details = org.robolectric.Robolectric.buildActivity(PostDetailsActivity.class,
                PostDetailsActivity.newIntent(main, Post.getPost(own), null, "profile", false, false)).setup().get();
        View heart = details.findViewById(R.id.iv_favorite);
        AppHost.idle(heart::isShown);
        heart.performClick();
        // The refusal is a text inside the details window. The server gets no favourite request,
        // and Ann's list stays empty.
        AppHost.idle(() -> AppHost.texts(details.getWindow().getDecorView()).contains("You can't favorite your own post"));
        assertFalse(ApiServer.log.toString(), requested("POST /v1/favorite_posts/" + own.getString("key")));
        assertEquals(0, ApiServer.users.get(ann).getJSONArray("favorite_posts_ids").length());
    }

    /** The main screen: start-up work (config, location refresh) and the bottom navigation's four tabs. */
    @Test
    public void theMainScreenStartsUpAndItsBottomTabsSwitchPages() throws Exception {
        // The event's coordinates are close to the device fix set on the next line.
        FeedRoutes.events.add(event("Spring skirmish", 40.7, -74.0));
        allowLocation(40.7128, -74.006);
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        // At start-up Ann's relative_location on the server takes the device fix, and /v2/config
        // is fetched.
        AppHost.idle(() -> ApiServer.users.get(ann).has("relative_location"));
        assertEquals(40.7128, ApiServer.users.get(ann).getJSONObject("relative_location").getDouble("latitude"), 1e-6);
        assertTrue(ApiServer.log.contains("GET /v2/config"));

        // The bottom tabs map to pages 0 to 3 of this ViewPager: home, explore, messages and
        // profile. The explore page holds the events list.
        ViewPager pages = main.findViewById(R.id.view_pager);
        main.findViewById(R.id.action_explore).performClick();
        AppHost.idle(() -> pages.getCurrentItem() == 1);
        RecyclerView events = pages.findViewById(R.id.rv_list);
        AppHost.idle(() -> AppHost.texts(events).contains("Spring skirmish"));
        main.findViewById(R.id.action_messages).performClick();
        AppHost.idle(() -> pages.getCurrentItem() == 2);
        main.findViewById(R.id.action_profile).performClick();
        AppHost.idle(() -> pages.getCurrentItem() == 3);
        main.findViewById(R.id.action_home).performClick();
        AppHost.idle(() -> pages.getCurrentItem() == 0);
        assertTrue(((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.bottom_navigation))
                .getMenu().findItem(R.id.action_home).isChecked());
    }

    /** A public event as the events list shows it, at the given venue, starting in two days. */
    static JSONObject event(String name, double latitude, double longitude) throws Exception {
        // The handle is the lowercased name with spaces turned into hyphens, so "Spring skirmish"
        // becomes "spring-skirmish". The event starts in 48 hours and ends 8 hours later, and its
        // cover image URL is built on the app's api_url string.
        return new JSONObject().put("id", ApiServer.newId("event")).put("name", name).put("handle", name.toLowerCase().replace(' ', '-'))
                .put("organization", new JSONObject().put("name", "Field Ops"))
                .put("cover_image_media_asset", new JSONObject().put("url",
                        RuntimeEnvironment.getApplication().getString(R.string.api_url) + "/media-files/none"))
                .put("start_date", inHours(48)).put("end_date", inHours(56)).put("city", "Newark").put("state", "nj")
                .put("location_name", "Pine Field").put("share_url", "https://events.example/" + name.replace(' ', '-'))
                .put("latitude", latitude).put("longitude", longitude);
    }

    /** Grants the location permission and puts the device at the given place (the GPS provider's fix). */
    static void allowLocation(double latitude, double longitude) {
        // Grants both fine and coarse location permissions.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // The GPS provider is enabled before the fix is simulated on it.
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf(lm).simulateLocation(fix);
    }

    /** Whether the API replacement served the given "METHOD /path" with every one of the given query parameters. */
    static boolean requested(String request, String... params) {
        // Holds the log's lock while streaming it, so no request can be appended during the check.
        synchronized (ApiServer.log) {
            // Splitting at "?" separates "METHOD /path" from the query, which then splits on "&"
            // into key=value pieces. Every given param must be among them, in any order. For
            // example, "GET /v1/search?countryCode=CA&postType=0" matches requested("GET
            // /v1/search", "postType=0"). A logged line with no "?" matches only when no params
            // are given.
            return ApiServer.log.stream().anyMatch(line -> line.split("\\?")[0].equals(request) && List.of(
                    line.contains("?") ? line.split("\\?", 2)[1].split("&") : new String[0]).containsAll(List.of(params)));
        }
    }

    /**
     * Timestamp a number of hours from now, with milliseconds and a numeric zone offset. The
     * product is computed in long milliseconds.
     */
    static String inHours(int hours) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", java.util.Locale.US)
                .format(new java.util.Date(System.currentTimeMillis() + hours * 3_600_000L));
    }

    /** The list of the Home tab's page whose fragment class has the given simple name. */
    static RecyclerView list(Activity main, String fragment) {
        // Searches only the child fragments of added fragments, since the Home tab's pages sit one
        // level down. A child with no view yet is skipped.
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
        // Keyed by adapter position, so a row seen at several scroll steps is stored once, and the
        // TreeMap yields rows in list order.
        Map<Integer, List<String>> rows = new TreeMap<>();
        // The bound is read again on each pass, so posts loaded during the scroll extend the walk.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Lays out once to apply the scroll, idles so that loads started by newly bound rows
            // can answer, then lays out again to bind what they added.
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

    /**
     * Measures and lays the view out again at its current size and place, which carries out a
     * pending layout such as one requested by scrollToPosition.
     */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** The row of the list that shows the given text, scrolled into view. */
    static View rowWith(RecyclerView list, String text) {
        // Unlike scrollThrough, it never idles, so the list must already hold the row. Texts are
        // matched exactly, and the first matching child is returned.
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
