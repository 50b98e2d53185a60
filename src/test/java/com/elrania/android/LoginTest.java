/*
 * Drives the login screen under Robolectric against the stub ApiServer that AppHost prepares
 * before each test. One test taps log in with only a password set and expects the app's validation
 * message with the button still usable. The other creates a backend account, logs in, and follows
 * the started intent to the main screen, checking the current user, the requests the stub logged
 * and the platform value the stub stored for that user.
 */
package com.elrania.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elrania.android.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from whatever state AppHost.start sets up
        // for the stub server.
        AppHost.start();
    }

    @Test
    public void logInWithAnEmptyEmailShowsTheAppsError() {
        Activity login = AppHost.launch();
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_log_in).performClick();

        // The email field is never filled, so the expected outcome is the error text somewhere in
        // the window's view tree rather than a server request.
        AppHost.idle(() -> AppHost.texts(login.getWindow().getDecorView()).contains("Email cannot be empty"));
        assertTrue(login.findViewById(R.id.btn_log_in).isEnabled());
    }

    @Test
    public void logInOpensTheMainScreenForTheBackendsUser() throws Exception {
        String uid = AppHost.account("ann@example.com", "secret1", "Ann", "Lee");
        Activity login = AppHost.launch();
        ((EditText) login.findViewById(R.id.et_email)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_log_in).performClick();

        // The login activity finishing is taken as the sign that it has started the next screen,
        // so the started intent is read only after this wait.
        AppHost.idle(login::isFinishing);
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(uid, HopUp.getCurrentHopUpUser().getId());
        assertTrue(ApiServer.log.toString(), ApiServer.log.contains("GET /v2/users"));
        // The PATCH is waited for rather than asserted like the GET above, because it may land
        // only after the screen change.
        AppHost.idle(() -> ApiServer.log.contains("PATCH /v1/users"));
        assertEquals("android", ApiServer.users.get(uid).optString("device_platform"));

        // The main screen is built from the exact intent the login started, so it receives the
        // extras the login passed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppHost.idle(() -> true);
        assertTrue(main.findViewById(R.id.bottom_navigation).isShown());
        assertTrue(main.findViewById(R.id.vp_posts).isShown());
    }
}
