package com.elrania.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/**
 * The host side of a run: the API replacement on loopback, the stand-ins' state, and helpers to drive the app
 * the way a user would.
 */
public final class AppHost {
    private AppHost() {
    }

    /** Starts the API replacement at R.string.api_url and clears every stand-in's state. */
    public static void start() throws Exception {
        allowPatchOnJdkHttp();
        // Spinners report a choice as Android does (after layout, changes only); Robolectric's own shadow also reports
        // every setSelection at once, which sends the analytics screen's date filter into an endless reload.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Context context = RuntimeEnvironment.getApplication();
        ApiServer.start(context.getString(R.string.api_url), context.getString(R.string.storage_url));
        // Android creates the manifest's providers at the app's start (Picasso.get() reads its provider's context);
        // Robolectric creates a provider at the first use of its authority.
        context.getContentResolver().acquireContentProviderClient(context.getPackageName() + ".com.squareup.picasso").close();
        // requests an earlier test left in flight must not answer into this one (the queue outlives a test)
        com.elrania.android.net.api.Network.getInstance(context).getRequestQueue().cancelAll(request -> true);
        ApiServer.reset();
        FirebaseAuth.reset();
        FirebaseDatabase.reset();
        FirebaseStorage.reset();
        com.stripe.android.paymentsheet.PaymentSheet.setTestOutcomePaid(false);
        freshProcess();
    }

    /**
     * Robolectric gives each test a new Application but keeps the app's static state in the same JVM. A new process
     * would have none of it: the Volley queue (an earlier test's answers would reach its screens in this test), the
     * managers' singletons (listeners of gone screens, a stale config, the last user's lists), the user repository
     * made with the first test's context, the signed-in user, the Room cache and the snackbar queue.
     */
    private static void freshProcess() throws Exception {
        // A new queue: the old one's requests are cancelled (one still in flight ends its exchange with the server
        // but is not delivered) and its threads end; its cache and its requests waiting on same-URL ones
        // (conversation ids repeat from test to test) stay behind.
        com.elrania.android.net.api.Network network = (com.elrania.android.net.api.Network) swapStatic(
                com.elrania.android.net.api.Network.class, "mInstance", null);
        if (network != null) {
            network.getRequestQueue().cancelAll(request -> true);
            network.getRequestQueue().stop();
        }
        com.elrania.android.net.api.Network.networkResponseListener = null;
        for (Class<?> manager : new Class<?>[]{com.elrania.android.Managers.managers.MessagingManager.class,
                com.elrania.android.Managers.managers.NotificationManager.class,
                com.elrania.android.Managers.managers.BlockUsersManager.class,
                com.elrania.android.Managers.managers.ConfigManager.class,
                com.elrania.android.Managers.managers.AnalyticsEventManager.class,
                com.elrania.android.Managers.managers.BraintreeManager.class,
                com.elrania.android.Managers.managers.DeepLink.DeepLinkManager.class}) {
            swapStatic(manager, "sSoleInstance", null);
        }
        swapStatic(com.elrania.android.util.EventManager.class, "eventManager", null);
        // Material's snackbar queue: a snackbar still showing when the last test ended would hold back the next one
        swapStatic(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
        swapStatic(com.elrania.android.repository.CurrentUserRepository.class, "currentUserRepository", null);
        com.elrania.android.repository.CurrentUserRepository.initialize(RuntimeEnvironment.getApplication());
        HopUp.removeListenerForAccountNotifs();
        HopUp.setCurrentHopUpUser(null);
        com.elrania.android.net.LocalStorage.Room.AppRoomDatabase.getDatabase().clearAllTables();
    }

    /** Sets a private static field, returning its former value. */
    private static Object swapStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, value);
        return old;
    }

    /**
     * Volley sends PATCH through HttpURLConnection. Android's accepts it; the JDK's, which Robolectric runs on,
     * knows only the methods of its list, so PATCH takes the place of TRACE there (the app sends no TRACE).
     */
    private static void allowPatchOnJdkHttp() throws Exception {
        Field methods = HttpURLConnection.class.getDeclaredField("methods");
        methods.setAccessible(true);
        String[] list = (String[]) methods.get(null);
        for (int i = 0; i < list.length; i++) {
            if (list[i].equals("TRACE")) {
                list[i] = "PATCH";
            }
        }
    }

    /** An account that both the sign-in stand-in and the API replacement hold; returns its uid. */
    public static String account(String email, String password, String firstName, String lastName) throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(email, password);
        idle(() -> auth.getCurrentUser() != null);
        String uid = auth.getCurrentUser().getUid();
        auth.signOut();
        ApiServer.addUser(uid, email, firstName, lastName);
        return uid;
    }

    /** The launcher activity of the manifest, created, started and resumed. */
    public static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** From the launcher, logs in with the given account and returns the main screen it opens, set up. */
    public static Activity logIn(String email, String password) {
        Activity login = launch();
        ((android.widget.EditText) login.findViewById(R.id.et_email)).setText(email);
        ((android.widget.EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_log_in).performClick();
        idle(login::isFinishing);
        Activity main = follow(login);
        // MainActivity asks for the location permission at its start. No permission controller answers it here, so
        // the request comes off the started-activity queue, where it would pass for the next screen the test awaits.
        Intent asked = org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity();
        if (asked != null && android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.getAction())) {
            org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
            org.robolectric.Shadows.shadowOf(main).getNextStartedActivityForResult();
        }
        idle(() -> true);
        return main;
    }

    /** The next activity the given one started, created with that intent, started and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent next = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (and waits for the network threads) until the condition holds, for at most 10 s. */
    public static void idle(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Every visible text under the given view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * The screen the given one started, set up: waits for its intent, passing over the main screen's permission
     * prompts, which come in the same queue.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        idle(() -> {
            Intent started = Shadows.shadowOf(from).peekNextStartedActivity();
            if (started != null && started.getComponent() == null) {
                Shadows.shadowOf(from).getNextStartedActivity();
                return false;
            }
            return started != null;
        });
        T screen = follow(from);
        if (screen.getClass() != type) {
            throw new AssertionError("started " + screen.getClass().getSimpleName() + ", not " + type.getSimpleName());
        }
        return screen;
    }

    /** The texts of every row of the list, scrolling through it. */
    public static List<String> listed(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null) {
                texts.addAll(texts(row.itemView));
            }
        }
        return texts;
    }

    /** Every visible text of the dialog shown last, if it is still showing. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? List.of() : texts(dialog.getWindow().getDecorView());
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the alert dialog shown last. */
    public static void press(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        }
        idle(() -> true);
    }

    /** Taps the row of the list that shows the given text, scrolling to it. */
    public static void tapRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle(() -> true);
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                if (texts(row).contains(text)) {
                    row.performClick();
                    idle(() -> true);
                    return;
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The view of the given id in the first row of the list that has one, scrolling to it. */
    public static <T extends View> T inRow(RecyclerView list, int id) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle(() -> true);
            for (int c = 0; c < list.getChildCount(); c++) {
                T view = list.getChildAt(c).findViewById(id);
                if (view != null) {
                    return view;
                }
            }
        }
        throw new AssertionError("no row has the view");
    }

    /** Hands the result the started screen set (on finishing) back to the screen that started it for a result. */
    public static void answer(Activity from, Activity started) {
        Intent request = started.getIntent();
        Shadows.shadowOf(from).receiveResult(request, Shadows.shadowOf(started).getResultCode(),
                Shadows.shadowOf(started).getResultIntent());
        idle(() -> true);
    }
}
