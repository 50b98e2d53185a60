/*
 * Drives feed browsing, collections, early access, post and people search, and events against the
 * API replacement. It uses helpers shared from HomeFeedTest: list, rowWith, scrollThrough,
 * requested and allowLocation. Each test seeds ApiServer or FeedRoutes, logs Ann in and works the
 * screens through their views. It then checks both the texts shown and the requests the server
 * logged. The search tests share searchRedDot, which seeds five posts and one retail product, puts
 * the device in New York and searches "red dot". Every later order or filter check is traced
 * against those seeded prices, conditions and locations.
 */
package com.elrania.android;

import static com.elrania.android.HomeFeedTest.allowLocation;
import static com.elrania.android.HomeFeedTest.list;
import static com.elrania.android.HomeFeedTest.requested;
import static com.elrania.android.HomeFeedTest.rowWith;
import static com.elrania.android.HomeFeedTest.scrollThrough;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.elrania.android.Managers.managers.AnalyticsEventManager;
import com.elrania.android.view.activity.CollectionDetailActivity;
import com.elrania.android.view.activity.EarlyAccessActivity;
import com.elrania.android.view.activity.EventDetailActivity;
import com.elrania.android.view.activity.ExploreActivity;
import com.elrania.android.view.activity.FilterActivity;
import com.elrania.android.view.activity.SearchPostsActivity;
import com.elrania.android.view.activity.UserDetailsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;
import java.util.stream.Collectors;

import apistub.ApiServer;
import apistub.FeedRoutes;

/** Browsing and search. */
@RunWith(RobolectricTestRunner.class)
public class BrowseSearchTest {
    private String ann;
    private String bob;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        ann = AppHost.account("ann@example.com", "secret1", "Ann", "Lee");
        bob = AppHost.account("bob@example.com", "secret2", "Bob", "Ray");
    }

    /** A category chip of the feed opens its collection (its sub-collections' posts); a sub-collection's pill opens it. */
    @Test
    public void aCategoryChipOpensItsCollectionsPosts() throws Exception {
        // Optics (order 0) holds Scopes (order 1) and Red dots (order 0); Gear is a separate
        // category. The request checked below lists reddots before scopes, in order_index order.
        ApiServer.config = new JSONObject().put("item_categories", new JSONArray()
                .put(collection("optics", "Optics", 0).put("item_collections", new JSONArray()
                        .put(collection("scopes", "Scopes", 1)).put(collection("reddots", "Red dots", 0))))
                .put(collection("gear", "Gear", 1)));
        // Each post is tied to a sub-collection by its id; Chest rig sits in Gear, outside Optics.
        post(bob, "Red dot sight", 4000, "used").put("item_collection_id", "reddots");
        post(bob, "Rifle scope", 6000, "used").put("item_collection_id", "scopes");
        post(bob, "Chest rig", 3000, "used").put("item_collection_id", "gear");
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        // The feed is only read once the config request has been served, since the chips come from
        // its categories.
        AppHost.idle(() -> ApiServer.log.contains("GET /v2/config"));
        RecyclerView feed = list(main, "PostsWTSFragment");
        AppHost.idle(() -> feed.getAdapter().getItemCount() > 4);
        // Refreshes the feed after the config has arrived, then scrolls until the Optics chip row
        // appears.
        pullToRefresh((SwipeRefreshLayout) feed.getParent());
        AppHost.idle(() -> scrollThrough(feed).contains("Optics"));

        // The chips are a nested RecyclerView inside one feed row, so the row is found first and
        // then the chip within it.
        RecyclerView pills = rowWith(feed, "Optics").findViewById(R.id.rv_pills);
        rowWith(pills, "Optics").performClick();
        // Followed from main: the fragment's click starts the activity through its host.
        CollectionDetailActivity optics = AppHost.follow(main);
        RecyclerView items = optics.findViewById(R.id.rv_posts);
        AppHost.idle(() -> scrollThrough(items).contains("Rifle scope"));
        List<String> shown = scrollThrough(items);
        // The shown list is the failure message, to make a miss readable.
        assertTrue(shown.toString(), shown.containsAll(List.of("Red dots", "Scopes", "Red dot sight")));
        assertFalse(shown.contains("Chest rig"));
        // %2C is the URL-encoded comma between the two sub-collection ids.
        assertTrue(requested("GET /v1/collections/items", "ids=reddots%2Cscopes"));

        // The collection screen repeats the pill pattern, and a sub-collection's pill narrows to
        // Scopes alone.
        rowWith((RecyclerView) rowWith(items, "Scopes").findViewById(R.id.rv_pills), "Scopes").performClick();
        CollectionDetailActivity scopes = AppHost.follow(optics);
        RecyclerView scopeItems = scopes.findViewById(R.id.rv_posts);
        AppHost.idle(() -> AppHost.texts(scopeItems).contains("Rifle scope"));
        assertFalse(AppHost.texts(scopeItems).contains("Red dot sight"));
    }

    /**
     * id and public_id hold the same value. item_collections starts empty, and callers replace it
     * with put.
     */
    private static JSONObject collection(String id, String title, int order) throws Exception {
        return new JSONObject().put("id", id).put("public_id", id).put("title", title).put("type", "category")
                .put("order_index", order).put("item_collections", new JSONArray());
    }

    /** An early-access user's Home button lists the posts that wait for review. */
    @Test
    public void earlyAccessListsThePostsWaitingForReview() throws Exception {
        // The early access flag set on the user is what the test then waits on to show the Home
        // button.
        ApiServer.users.get(ann).put("early_access", 1);
        // Only the post marked pending review is expected in the early access list.
        post(bob, "Night scope", 20000, "used").put("pending_review", true);
        post(bob, "Desk lamp", 1500, "used");
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        View button = main.findViewById(R.id.ib_ea);
        AppHost.idle(button::isShown);
        button.performClick();
        EarlyAccessActivity early = AppHost.follow(main);
        RecyclerView items = early.findViewById(R.id.rv_posts);
        AppHost.idle(() -> AppHost.texts(items).contains("Night scope"));
        assertFalse(AppHost.texts(items).contains("Desk lamp"));
    }

    /** A typed search lists the matching posts and keeps the term in the Room-backed recent searches. */
    @Test
    public void searchPostsListsTheMatchesAndKeepsTheTermInRecentSearches() throws Exception {
        SearchPostsActivity search = searchRedDot();
        RecyclerView results = search.findViewById(R.id.rv_posts);
        // Chest rig is absent because it does not match the term; titles keeps only the known
        // title texts.
        assertEquals(List.of("Red dot far away", "Red dot mount", "Red dot sight pro", "Red dot sight"), titles(results));
        // The one product in FeedRoutes gives "1 products from retail stores".
        assertTrue(scrollThrough(results).containsAll(List.of("Shop New", "1 products from retail stores", "Used (4)")));
        assertTrue(ApiServer.log.toString(), requested("GET /v1/search", "searchTerm=red%20dot", "countryCode=US",
                "postType=0", "page=1", "send_products_section=1"));
        // The origin latitude comes from allowLocation's 40.7128.
        assertTrue(ApiServer.log.stream().anyMatch(l -> l.startsWith("GET /v1/search?") && l.contains("originLatitude=40.71")));

        // Clearing the field swaps the results for the recent searches, where the typed term was
        // saved.
        search.findViewById(R.id.iv_clear).performClick();
        AppHost.idle(() -> AppHost.texts(results).contains("Recent Searches"));
        assertTrue(AppHost.texts(results).toString(), AppHost.texts(results).contains("red dot"));
    }

    /** The sort choice and FilterActivity's distance and condition change the next search's request. */
    @Test
    public void sortAndFiltersChangeTheNextSearch() throws Exception {
        SearchPostsActivity search = searchRedDot();
        RecyclerView results = search.findViewById(R.id.rv_posts);

        ((Spinner) search.findViewById(R.id.sp_sort)).setSelection(2);
        AppHost.idle(() -> requested("GET /v1/search", "sort=price_high"));
        AppHost.idle(() -> titles(results).equals(List.of("Red dot sight pro", "Red dot sight", "Red dot mount", "Red dot far away")));

        // Position 1 of each spinner sends 10 miles and Used. "Red dot sight pro" drops out as
        // new, and "Red dot far away" drops out as being in Los Angeles.
        applyFilters(search, 1, 1);
        AppHost.idle(() -> requested("GET /v1/search", "distanceInMiles=10", "condition=Used", "sort=price_high"));
        AppHost.idle(() -> titles(results).equals(List.of("Red dot sight", "Red dot mount")));
        assertTrue(AppHost.texts(search.getWindow().getDecorView()).containsAll(List.of("Condition: Used", "10 miles")));
    }

    /** A distance with Condition left at Any filters by the distance only. */
    @Test
    public void aDistanceWithAnyConditionKeepsEveryCondition() throws Exception {
        SearchPostsActivity search = searchRedDot();
        RecyclerView results = search.findViewById(R.id.rv_posts);

        // Position 0 of condition sends Any: only the distance filters, so the Los Angeles post is
        // the one dropped, leaving three.
        applyFilters(search, 1, 0);
        AppHost.idle(() -> requested("GET /v1/search", "distanceInMiles=10", "condition=Any"));
        AppHost.idle(() -> titles(results).size() == 3);
        assertTrue(titles(results).containsAll(List.of("Red dot sight", "Red dot sight pro", "Red dot mount")));
    }

    /** Without the location permission a search shows location_required_search and sends nothing. */
    @Test
    public void searchWithoutALocationShowsTheLocationRequiredMessage() throws Exception {
        // No allowLocation here, so the search has no position.
        SearchPostsActivity search = openSearch(AppHost.logIn("ann@example.com", "secret1"));
        type(search.findViewById(R.id.et_search_input), "red dot", EditorInfo.IME_ACTION_SEARCH);
        AppHost.idle(() -> AppHost.texts(search.getWindow().getDecorView())
                .contains("Your location is required to search nearby posts"));
        // Nothing with the term may reach the server.
        assertFalse(requested("GET /v1/search", "searchTerm=red%20dot"));
    }

    /** The search screen's people link finds users by name and opens the chosen user's profile. */
    @Test
    public void searchingPeopleOpensTheFoundUsersProfile() throws Exception {
        // Carl exists so that a search for "bob" returning only Bob shows the results are
        // filtered.
        AppHost.account("carl@example.com", "secret3", "Carl", "Roy");
        SearchPostsActivity search = openSearch(AppHost.logIn("ann@example.com", "secret1"));
        search.findViewById(R.id.rl_search_people).performClick();
        ExploreActivity explore = AppHost.follow(search);
        type(explore.findViewById(R.id.search_input), "bob", EditorInfo.IME_ACTION_DONE);
        RecyclerView people = explore.findViewById(R.id.rv);
        AppHost.idle(() -> AppHost.texts(people).contains("Bob R."));
        // A user is listed by first name and last initial.
        assertEquals(List.of("Bob R."), AppHost.texts(people));
        assertTrue(requested("GET /user_search", "searchTerm=bob"));

        rowWith(people, "Bob R.").performClick();
        UserDetailsActivity profile = AppHost.follow(explore);
        // The profile screen receives the chosen user's uid as its USER_ID extra.
        assertEquals(bob, profile.getIntent().getStringExtra("USER_ID"));
    }

    /** The Explore tab lists events nearest first; an event's details give directions and share it. */
    @Test
    public void eventsListNearestFirstAndAnEventOpensToShare() throws Exception {
        // Los Angeles, starting in a day; Spring skirmish is near New York. Nearest first must put
        // it ahead despite being added second.
        FeedRoutes.events.add(HomeFeedTest.event("Desert ops", 34.05, -118.24).put("start_date", HomeFeedTest.inHours(24)));
        FeedRoutes.events.add(HomeFeedTest.event("Spring skirmish", 40.73, -74.17));
        allowLocation(40.7128, -74.006);
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        // The server has the device's location once the user record holds relative_location.
        AppHost.idle(() -> ApiServer.users.get(ann).has("relative_location"));
        main.findViewById(R.id.action_explore).performClick();
        ViewPager pages = main.findViewById(R.id.view_pager);
        RecyclerView events = pages.findViewById(R.id.rv_list);
        pullToRefresh(pages.findViewById(R.id.srl_table));
        AppHost.idle(() -> AppHost.texts(events).contains("Desert ops"));
        // Only these three texts are kept, so the check covers their order alone.
        assertEquals(List.of("Nearest Me", "Spring skirmish", "Desert ops"), AppHost.texts(events).stream()
                .filter(t -> t.equals("Nearest Me") || t.equals("Spring skirmish") || t.equals("Desert ops")).collect(Collectors.toList()));

        rowWith(events, "Spring skirmish").performClick();
        EventDetailActivity detail = AppHost.follow(main);
        assertEquals("Spring skirmish", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        detail.findViewById(R.id.b_directions).performClick();
        // Directions go out as an intent whose data names the event's destination.
        Intent directions = Shadows.shadowOf(detail).getNextStartedActivity();
        assertTrue(directions.getDataString(), directions.getDataString().contains("destination=Pine%20Field"));
        detail.findViewById(R.id.fab_tickets).performClick();
        assertTrue(Shadows.shadowOf(detail).getNextStartedActivity().getDataString()
                .startsWith("https://events.example/Spring-skirmish?utm_source="));
        detail.findViewById(R.id.fab_share).performClick();
        // Sharing goes through a chooser, which wraps the share intent as EXTRA_INTENT.
        Intent chooser = Shadows.shadowOf(detail).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://events.example/Spring-skirmish?utm_source="));
        // The share is logged as the newest pending analytics event, keyed by the event's slug.
        List<com.elrania.android.model.AnalyticEvent> pending = AnalyticsEventManager.instance().events;
        assertEquals("share_event", pending.get(pending.size() - 1).key);
        assertEquals("spring-skirmish", pending.get(pending.size() - 1).contentId);
    }

    /** Signed in at New York with the searchable posts held, a search for "red dot" that has its results. */
    private SearchPostsActivity searchRedDot() throws Exception {
        // Posts are seeded before login, so the first search already finds them.
        seedSearchablePosts();
        allowLocation(40.7128, -74.006);
        SearchPostsActivity search = openSearch(AppHost.logIn("ann@example.com", "secret1"));
        type(search.findViewById(R.id.et_search_input), "red dot", EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rv_posts);
        AppHost.idle(() -> titles(results).contains("Red dot mount"));
        return search;
    }

    /** FilterActivity from the search screen: the distance and condition picked by position, applied and returned. */
    private static void applyFilters(SearchPostsActivity search, int distance, int condition) {
        // The condition label on the search screen opens FilterActivity.
        search.findViewById(R.id.tv_condition).performClick();
        FilterActivity filter = AppHost.follow(search);
        ((Spinner) filter.findViewById(R.id.distance_spinner)).setSelection(distance);
        ((Spinner) filter.findViewById(R.id.condition_spinner)).setSelection(condition);
        // Lets the spinners report their choices before Apply reads them.
        AppHost.idle(() -> true);
        // Apply is found by its label.
        withText(filter.getWindow().getDecorView(), "Apply").performClick();
        assertTrue(filter.isFinishing());
        // FilterActivity's result is handed back by hand, as Robolectric does not carry it between
        // the two screens.
        Shadows.shadowOf(search).receiveResult(filter.getIntent(), Shadows.shadowOf(filter).getResultCode(),
                Shadows.shadowOf(filter).getResultIntent());
    }

    private void seedSearchablePosts() throws Exception {
        // The single retail product behind the search's products section.
        FeedRoutes.products.add(new JSONObject().put("id", 1).put("title", "RD-2 red dot").put("price", 129.99)
                .put("link", "https://shop.example/rd-2").put("photo_urls", new JSONArray()));
        post(bob, "Red dot sight", 4000, "used");
        post(bob, "Red dot sight pro", 9000, "new");
        // The mount lies near New York and stays within 10 miles; the far-away post sits in Los
        // Angeles.
        post(bob, "Red dot mount", 2000, "used").put("location", new JSONArray().put(40.75).put(-73.99));
        post(bob, "Chest rig", 3000, "used");
        post(bob, "Red dot far away", 1000, "used").put("location", new JSONArray().put(34.05).put(-118.24));
    }

    private static JSONObject post(String uid, String title, int cents, String condition) throws Exception {
        // Every post gets the same description and the given condition, which the condition filter
        // reads.
        return ApiServer.addPost(uid, title, cents, 0).put("description", "Good shape").put("condition", condition);
    }

    /** From the main screen, the Home toolbar's search action opens the search screen. */
    private static SearchPostsActivity openSearch(Activity main) {
        // The search action sits in the Home toolbar of the main screen.
        main.findViewById(R.id.action_search).performClick();
        return AppHost.follow(main);
    }

    /**
     * Focus, then text, then the editor action, as a keyboard's action key would send it; the
     * action chosen decides which listener path runs.
     */
    private static void type(EditText field, String text, int action) {
        field.requestFocus();
        field.setText(text);
        field.onEditorAction(action);
    }

    /** The post titles the list shows, in order (rows whose texts hold a "Red dot" or other known title). */
    private static List<String> titles(RecyclerView list) {
        // Drops prices, headers and other row texts, so the order of post rows can be compared
        // alone.
        return scrollThrough(list).stream().filter(t -> t.startsWith("Red dot") || t.equals("Chest rig"))
                .collect(Collectors.toList());
    }

    /** A pull on the list: the refresh layout's listener runs as when the user pulls it down. */
    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // The listener is private, so reflection reads it. A programmatic setRefreshing(true)
        // alone does not call it.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Spinner shown first, then the listener, in the order a real pull gives.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Depth-first search returning the first TextView whose text equals the given string, or null.
     * contentEquals compares any CharSequence, including styled text.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // The instanceof in the loop condition makes plain views skip the child walk.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
