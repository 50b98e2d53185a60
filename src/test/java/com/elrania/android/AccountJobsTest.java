/*
 * Robolectric tests that drive the account screens through their real views against the in-process
 * stub server. Each test edits records in ApiServer.users or fields of AccountRoutes to set up a
 * case, clicks views, and then checks screen texts, dialogs, started activities and what the stub
 * server stored. After most actions the test hands AppHost.idle a condition to reach before
 * checking anything. The helpers below read texts from the window or the latest dialog, press
 * dialog buttons and count logged requests.
 */
package com.elrania.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elrania.android.view.activity.AgreeToTermsActivity;
import com.elrania.android.view.activity.AppIntroActivity;
import com.elrania.android.view.activity.BestPracticesActivity;
import com.elrania.android.view.activity.DeviceVerificationActivity;
import com.elrania.android.view.activity.LoginActivity;
import com.elrania.android.view.activity.MainActivity;
import com.elrania.android.view.activity.SettingsActivity;
import com.elrania.android.view.activity.SignupActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import apistub.AccountRoutes;
import apistub.ApiServer;

/** Log in, password reset, sign up with phone check and question, device code, terms, intro, best practices, sign out, delete. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Ann's uid, kept so tests can edit or check her server record directly.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        // Every test starts from a fresh host with a single account, Ann's, so checks such as the
        // users count in signUpInputChecks can count on exactly one existing user.
        AppHost.start();
        uid = AppHost.account("ann@example.com", "secret1", "Ann", "Lee");
    }

    @Test
    public void logInFailuresShowTheAppsMessages() throws Exception {
        Activity login = AppHost.launch();
        logInWith(login, "ann@example.com", "wrong-pass");
        AppHost.idle(() -> shows(login, "Email or password is incorrect"));
        logInWith(login, "nobody@example.com", "secret1");
        AppHost.idle(() -> shows(login, "There is no user with that email address"));

        // A banned flag on an existing account leads to a blocking dialog, not a field message.
        // After it is dismissed, no Firebase user stays signed in.
        ApiServer.users.get(uid).put("isBanned", true);
        logInWith(login, "ann@example.com", "secret1");
        AppHost.idle(() -> dialogTexts().contains("Account Blocked"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // Firebase still knows the email, but the app's record is gone. That case gets its own
        // dialog, and login must not start any screen.
        ApiServer.users.remove(uid);
        logInWith(login, "ann@example.com", "secret1");
        AppHost.idle(() -> dialogTexts().contains("Account Not Found"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordSendsTheResetEmail() {
        Activity login = AppHost.launch();
        login.findViewById(R.id.btn_forgot_password).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button stays disabled while the email field is empty.
        assertFalse("empty e-mail is not accepted", dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // The dialog's field has no id the test can use, so the first EditText in its view tree is
        // used.
        findEditText(dialog.getWindow().getDecorView()).setText("ann@example.com");
        press(DialogInterface.BUTTON_POSITIVE);

        // Passes only after the reset request for Ann's address has been recorded.
        AppHost.idle(() -> FirebaseAuth.getPasswordResetEmails().contains("ann@example.com"));
        assertEquals(login.getString(R.string.password_reset_instructions_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpVerifiesThePhoneAsksTheQuestionAndOpensMain() throws Exception {
        Activity login = AppHost.launch();
        login.findViewById(R.id.tv_sign_up).performClick();
        SignupActivity signup = AppHost.follow(login);
        type(signup, R.id.et_first_name, "Bea");
        type(signup, R.id.et_last_name, "Kim");
        type(signup, R.id.et_email, "bea@example.com");
        type(signup, R.id.et_password, "secret2");
        signup.findViewById(R.id.btn_sign_up).performClick();

        // The phone step appears on the same signup screen. By then the account already exists on
        // the server with the typed first name.
        AppHost.idle(() -> signup.findViewById(R.id.et_phone_number) != null);
        String newUid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("Bea", ApiServer.users.get(newUid).getString("firstName"));
        type(signup, R.id.et_phone_number, "+1 555 010 2030");
        signup.findViewById(R.id.btn_send_code).performClick();
        AppHost.idle(() -> signup.findViewById(R.id.et_code) != null);
        // The server's verification code is read from the stub's store, as a user would read it
        // from a text message.
        type(signup, R.id.et_code, AccountRoutes.phoneCodes.get(newUid).getString("verification_code"));
        signup.findViewById(R.id.btn_verify).performClick();

        // The experience question appears next. Its b_b answer carries the label "1 to 2 Years"
        // and is saved as "1_2_years".
        AppHost.idle(() -> signup.findViewById(R.id.b_b) != null);
        assertEquals("+1 555 010 2030", ApiServer.users.get(newUid).getString("phone_number"));
        TextView answer = signup.findViewById(R.id.b_b);
        assertEquals("1 to 2 Years", answer.getText().toString());
        answer.performClick();

        AppHost.idle(() -> AccountRoutes.signUpAnswers.containsKey(newUid));
        assertEquals("1_2_years", AccountRoutes.signUpAnswers.get(newUid).get("player_experience"));
        assertTrue(signup.isFinishing());
        MainActivity main = AppHost.follow(signup);
        // Waits for the second GET /v2/users, then lets the host settle once more before checking
        // that no phone gate is shown.
        AppHost.idle(() -> count("GET /v2/users") == 2);
        AppHost.idle(() -> true);
        assertNull("the phone is verified: no phone gate", main.findViewById(R.id.et_phone_number));
        assertTrue(main.findViewById(R.id.bottom_navigation).isShown());
    }

    @Test
    public void signUpInputChecks() throws Exception {
        Activity login = AppHost.launch();
        login.findViewById(R.id.tv_sign_up).performClick();
        SignupActivity signup = AppHost.follow(login);
        // The first name is left empty on purpose, so the first error is about the name.
        type(signup, R.id.et_last_name, "Kim");
        // Ann's address is reused here, so the second submit hits the duplicate-email message.
        type(signup, R.id.et_email, "ann@example.com");
        type(signup, R.id.et_password, "secret2");
        signup.findViewById(R.id.btn_sign_up).performClick();
        // The checks go one at a time: empty name, taken email, malformed email, then server down.
        // laterShows is used after the first check because each snackbar waits for the previous
        // one to go away.
        AppHost.idle(() -> shows(signup, "Name cannot be empty"));

        type(signup, R.id.et_first_name, "Bea");
        signup.findViewById(R.id.btn_sign_up).performClick();
        AppHost.idle(() -> laterShows(signup, "That email address is already taken"));

        type(signup, R.id.et_email, "bea@example");
        signup.findViewById(R.id.btn_sign_up).performClick();
        AppHost.idle(() -> laterShows(signup, "That email address looks invalid"));

        // With the stub's account routes marked down, signup shows the unavailable dialog. The
        // users count of 1 confirms nothing was created.
        AccountRoutes.down = true;
        type(signup, R.id.et_email, "bea@example.com");
        signup.findViewById(R.id.btn_sign_up).performClick();
        AppHost.idle(() -> dialogTexts().contains("Account Registration Temporarily Unavailable"));
        assertEquals(1, ApiServer.users.size());
    }

    @Test
    public void phoneGateFromMainChecksTheNumberAndTheCode() throws Exception {
        // Forces the phone gate for Ann. A second account owns a number, stored without spaces,
        // for the in-use check.
        ApiServer.users.get(uid).put("needs_phone_verification", true);
        String other = AppHost.account("cy@example.com", "secret3", "Cy", "Dee");
        ApiServer.users.get(other).put("phone_number", "+15550001111");
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        AppHost.idle(() -> main.findViewById(R.id.et_phone_number) != null);
        assertTrue(main.findViewById(R.id.btn_sign_out).isShown());

        main.findViewById(R.id.btn_send_code).performClick();
        AppHost.idle(() -> laterShows(main, "Phone number cannot be empty"));
        type(main, R.id.et_phone_number, "555");
        main.findViewById(R.id.btn_send_code).performClick();
        AppHost.idle(() -> laterShows(main, "That phone number is invalid"));
        // Typed with spaces, the other account's number is still reported as in use.
        type(main, R.id.et_phone_number, "+1 555 000 1111");
        main.findViewById(R.id.btn_send_code).performClick();
        AppHost.idle(() -> laterShows(main, "That phone number is already in use by another account"));

        type(main, R.id.et_phone_number, "+1 555 000 2222");
        main.findViewById(R.id.btn_send_code).performClick();
        AppHost.idle(() -> main.findViewById(R.id.et_code) != null);
        main.findViewById(R.id.btn_verify).performClick();
        AppHost.idle(() -> laterShows(main, "Verification code cannot be blank"));
        String code = AccountRoutes.phoneCodes.get(uid).getString("verification_code");
        // Picks a six-digit code guaranteed to differ from the real one: "654321" if the real code
        // is "123456", otherwise "123456".
        type(main, R.id.et_code, code.equals("123456") ? "654321" : "123456");
        main.findViewById(R.id.btn_verify).performClick();
        AppHost.idle(() -> laterShows(main, "Verification code is incorrect"));
        type(main, R.id.et_code, code);
        main.findViewById(R.id.btn_verify).performClick();

        // Both fields gone means the gate has closed. The number is then stored as it was typed,
        // spaces included.
        AppHost.idle(() -> main.findViewById(R.id.et_phone_number) == null && main.findViewById(R.id.et_code) == null);
        assertEquals("+1 555 000 2222", ApiServer.users.get(uid).getString("phone_number"));
    }

    @Test
    public void deviceCodeVerifiesTheDevice() throws Exception {
        // Status 0 marks Ann's device as unverified, which makes MainActivity open the device
        // verification screen.
        ApiServer.users.get(uid).put("device_verification_status", 0);
        DeviceVerificationActivity screen = gateScreen();
        assertTrue(AppHost.texts(screen.getWindow().getDecorView()).contains("Enter the code we sent to ann@example.com"));
        // Verify with no code typed shows a prompt dialog instead of sending a request.
        screen.findViewById(R.id.b_verify).performClick();
        assertTrue(dialogTexts().contains("Enter the 4-digit code we sent to you via email."));

        String code = AccountRoutes.deviceCodes.get(uid);
        type(screen, R.id.et_code, wrong(code));
        screen.findViewById(R.id.b_verify).performClick();
        AppHost.idle(() -> dialogTexts().contains("Code does not match."));
        type(screen, R.id.et_code, code);
        screen.findViewById(R.id.b_verify).performClick();

        AppHost.idle(screen::isFinishing);
        assertEquals(1, ApiServer.users.get(uid).getInt("device_verification_status"));
        // After a match, the stub drops the stored code and sets the status to 1.
        assertFalse(AccountRoutes.deviceCodes.containsKey(uid));
    }

    @Test
    public void thirdWrongDeviceCodeSignsOut() throws Exception {
        ApiServer.users.get(uid).put("device_verification_status", 0);
        DeviceVerificationActivity screen = gateScreen();
        // The wrong code is typed once and submitted three times.
        type(screen, R.id.et_code, wrong(AccountRoutes.deviceCodes.get(uid)));
        for (int i = 1; i <= 3; i++) {
            screen.findViewById(R.id.b_verify).performClick();
            int tries = i;
            // Each round waits for the matching number of POST /v1/verify_device requests, so the
            // three attempts are counted one by one.
            AppHost.idle(() -> count("POST /v1/verify_device") == tries);
            AppHost.idle(() -> true);
        }
        AppHost.idle(screen::isFinishing);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(HopUp.getCurrentHopUpUser());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // After the third miss the user is signed out and sent to login, and the device stays
        // unverified (status 0).
        assertEquals(0, ApiServer.users.get(uid).getInt("device_verification_status"));
    }

    @Test
    public void updatedTermsAreAccepted() throws Exception {
        // Publishing terms version 3 for form 1 makes the terms screen open as a gate after login.
        AccountRoutes.currentTerms = new JSONObject().put("consent_form_id", 1).put("consent_form_version", 3);
        AgreeToTermsActivity screen = gateScreen();
        screen.findViewById(R.id.b_done).performClick();

        AppHost.idle(screen::isFinishing);
        assertTrue(AccountRoutes.consentEvents.containsKey(uid));
        JSONObject event = AccountRoutes.consentEvents.get(uid).get(0);
        assertEquals(1, event.getInt("consent_form_id"));
        assertEquals(3, event.getInt("consent_form_version"));
    }

    @Test
    public void welcomeIntroNeedsAllBoxesAndMarksThePromptSeen() throws Exception {
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        AppHost.idle(() -> count("GET /v2/users") == 2);
        AppHost.idle(() -> true);
        // Drains every activity started from main and fails if any of them is the intro.
        for (Intent started; (started = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse("this flavour shows no intro", started.getComponent() != null
                    && AppIntroActivity.class.getName().equals(started.getComponent().getClassName()));
        }

        // The intro is built directly, since login alone does not open it in this flavour.
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class, AppIntroActivity.newIntent()).setup().get();
        // The title shows the first name and the last initial.
        assertTrue(((TextView) intro.findViewById(R.id.tv_title)).getText().toString().startsWith("Welcome, Ann L."));
        for (int id : new int[] {R.id.cb_1, R.id.cb_2, R.id.cb_3}) {
            ((CheckBox) intro.findViewById(id)).setChecked(true);
        }
        intro.findViewById(R.id.b_close).performClick();
        // Three boxes out of four are not enough. A dialog appears and the screen stays open.
        assertTrue(dialogTexts().contains("Please check all boxes to continue"));
        assertFalse(intro.isFinishing());

        ((CheckBox) intro.findViewById(R.id.cb_4)).setChecked(true);
        intro.findViewById(R.id.b_close).performClick();
        assertTrue(intro.isFinishing());
        // Closing the intro records a single prompt with key app_welcome_full_screen and viewed
        // set to 1 on the user's record.
        AppHost.idle(() -> ApiServer.users.get(uid).optJSONArray("prompts").length() == 1);
        JSONObject prompt = ApiServer.users.get(uid).getJSONArray("prompts").getJSONObject(0);
        assertEquals("app_welcome_full_screen", prompt.getString("key"));
        assertEquals(1, prompt.getInt("viewed"));
    }

    @Test
    public void bestPracticesReadFromSettingsAndAccepted() throws Exception {
        SettingsActivity settings = settings();
        settings.findViewById(R.id.container_best_practices).performClick();
        BestPracticesActivity read = AppHost.follow(settings);
        // Opened from Settings, the screen is read-only: no checkbox, and the button says Close.
        assertEquals(View.GONE, read.findViewById(R.id.cb_checkbox).getVisibility());
        TextView close = read.findViewById(R.id.btn_continue);
        assertEquals("Close", close.getText().toString());
        close.performClick();
        assertTrue(read.isFinishing());

        // newIntent(false) opens the accept mode: the button stays disabled until the box is
        // checked. Accepting sets the consent flag and records an event with the app's consent
        // constants.
        BestPracticesActivity accept = Robolectric.buildActivity(BestPracticesActivity.class,
                BestPracticesActivity.newIntent(false)).setup().get();
        assertFalse(accept.findViewById(R.id.btn_continue).isEnabled());
        ((CheckBox) accept.findViewById(R.id.cb_checkbox)).setChecked(true);
        accept.findViewById(R.id.btn_continue).performClick();
        AppHost.idle(accept::isFinishing);
        assertTrue(ApiServer.users.get(uid).optBoolean("hasConsentedToBestPractices"));
        JSONObject event = AccountRoutes.consentEvents.get(uid).get(0);
        assertEquals(Constants.BestPracticesConsentFormId, event.getInt("consent_form_id"));
        assertEquals(Constants.BestPracticesConsentVersionId, event.getInt("consent_form_version"));
    }

    @Test
    public void signOutFromSettingsReturnsToLogin() throws Exception {
        SettingsActivity settings = settings();
        settings.findViewById(R.id.container_sign_out).performClick();
        assertTrue(dialogTexts().contains("Are you sure you want to sign out?"));
        press(DialogInterface.BUTTON_POSITIVE);

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(HopUp.getCurrentHopUpUser());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Signing out leaves the server record in place, unlike deleting the account.
        assertTrue(ApiServer.users.containsKey(uid));
    }

    @Test
    public void deleteAccountAfterTwoConfirmations() throws Exception {
        SettingsActivity settings = settings();
        settings.findViewById(R.id.container_delete_account).performClick();
        assertTrue(dialogTexts().contains("Delete your account?"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialogTexts().contains("Just to be sure, you want to delete your account?"));
        press(DialogInterface.BUTTON_POSITIVE);

        AppHost.idle(() -> HopUp.getCurrentHopUpUser() == null);
        // The record is removed only after the second confirmation. A later login with the same
        // email is refused as unknown.
        assertFalse(ApiServer.users.containsKey(uid));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        Activity login = AppHost.launch();
        logInWith(login, "ann@example.com", "secret1");
        AppHost.idle(() -> shows(login, "There is no user with that email address"));
    }

    /** Logs in, then follows the screen MainActivity's gates open. */
    private <T extends Activity> T gateScreen() {
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        // The condition skips over started intents that have no component, like the permission
        // request noted below. It passes once an explicit screen start is next in the queue.
        AppHost.idle(() -> {
            Intent next = Shadows.shadowOf(main).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                Shadows.shadowOf(main).getNextStartedActivity(); // the location permission request
                return false;
            }
            return next != null;
        });
        // The screen type is set by the caller's variable, e.g. DeviceVerificationActivity or
        // AgreeToTermsActivity.
        return AppHost.follow(main);
    }

    /** Logs in and opens Settings as the profile's settings button does. */
    private SettingsActivity settings() {
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        // Settings is built straight from its intent, with main as the launching context.
        return Robolectric.buildActivity(SettingsActivity.class, SettingsActivity.newIntent(main)).setup().get();
    }

    private static void logInWith(Activity login, String email, String password) {
        type(login, R.id.et_email, email);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_log_in).performClick();
    }

    private static Intent nextStarted() {
        // Read from the application's shadow, so starts made through any context are seen,
        // including after the starting screen has finished.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String wrong(String code) {
        // Returns a four-digit code guaranteed to differ from the given one: "1111" if it is
        // "0000", otherwise "0000".
        return code.equals("0000") ? "1111" : "0000";
    }

    private static int count(String request) {
        // Counts logged lines that begin with the method and path while holding the log's lock.
        synchronized (ApiServer.log) {
            return (int) ApiServer.log.stream().filter(line -> line.startsWith(request)).count();
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A snackbar waits until the one before it is gone: the host's clock moves on while this is asked. */
    private static boolean laterShows(Activity activity, String text) {
        // Each call moves the main looper's clock forward 100 ms, so a queued snackbar eventually
        // gets its turn.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        return shows(activity, text);
    }

    private static boolean shows(Activity activity, String text) {
        return AppHost.texts(activity.getWindow().getDecorView()).contains(text);
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Before any dialog exists, this returns an empty list, so contains() is simply false.
        return dialog == null ? List.of() : AppHost.texts(dialog.getWindow().getDecorView());
    }

    private static void press(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The app uses both AppCompat and framework alert dialogs, and the two classes share no
        // getButton.
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((AlertDialog) dialog).getButton(which).performClick();
        }
        // Lets work started by the button run before the caller checks anything.
        AppHost.idle(() -> true);
    }

    /**
     * Depth-first search in child order. Returns the first EditText found, or null if the tree has
     * none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
