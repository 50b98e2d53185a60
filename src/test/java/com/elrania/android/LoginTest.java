package com.elrania.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @Test
    public void logInWithAnEmptyEmailShowsTheAppsError() {
        Activity login = AppHost.launch();
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_log_in).performClick();

        AppHost.idle(() -> AppHost.texts(login.getWindow().getDecorView()).contains("Email cannot be empty"));
        assertTrue(login.findViewById(R.id.btn_log_in).isEnabled());
    }
}
