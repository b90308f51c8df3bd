/*
 * Drives Login through its launcher intent, its user, password and submit views, and its
 * permission callback, then checks what it stores and which screen it starts. A completed sign-in
 * shows up as the session read back through ConstantData.getLoginData and as Home being started. A
 * refusal shows up as the alert text with an empty branch code left behind. Where input or the
 * network is missing, AndroidServices.calls staying empty proves no request went out, since the
 * server adds every operation it receives to that list.
 */
package com.melmevia.rcpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.melmevia.rcpl.Common.ConstantData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import erpapi.AndroidServices;

public class LoginTest extends AppTestBase {

    /**
     * Asserts first that Login is the package's launcher activity, so the tests start the screen
     * with the same intent the launcher would use.
     */
    private Login launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Login.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(Login.class, launcher).setup().get();
    }

    private void submit(Login login, String user, String password) {
        ((EditText) login.findViewById(R.id.etuserid)).setText(user);
        ((EditText) login.findViewById(R.id.editTextPassWord)).setText(password);
        login.findViewById(R.id.buttonSubmit).performClick();
    }

    @Test
    public void signingInStoresTheSessionAndOpensHome() throws Exception {
        Login login = launch();
        submit(login, "ravi", "ravi@123");
        // The reply arrives off the main thread, so the test waits for Login to finish itself
        // before reading the session.
        waitFor(() -> login.isFinishing());

        assertEquals(Home.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("DEL01", ConstantData.getLoginData(app).getBRCD());
        assertEquals("U101", ConstantData.getLoginData(app).getUSERID());
        assertEquals("Ravi Kumar", ConstantData.getLoginData(app).getUserName());
    }

    @Test
    public void emptyUserNameShowsTheBannerAndSendsNothing() {
        Login login = launch();
        submit(login, "", "ravi@123");
        // Runs pending main-thread work so the banner's text is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        TextView banner = login.getWindow().getDecorView().findViewById(android.R.id.message);
        assertEquals("Enter UserName First", banner.getText().toString());
        assertTrue(AndroidServices.calls.isEmpty());
    }

    @Test
    public void aRefusedOrUnfinishedSignInShowsTheServiceMessageAndStoresNoSession() throws Exception {
        Login login = launch();
        submit(login, "ravi", "wrong");
        waitFor(() -> alertMessage() != null);
        assertEquals("Invalid User Name or Password.", alertMessage());
        assertEquals("", ConstantData.getLoginData(app).getBRCD());

        // login() in AndroidServices copies a user's own Message into Response in place of Done. A
        // name and password that match can therefore still end with a service message, no session
        // and Login left open.
        submit(login, "kiran", "kiran@123");
        waitFor(() -> "User is not active.".equals(alertMessage()));
        assertEquals("", ConstantData.getLoginData(app).getBRCD());
        assertFalse(login.isFinishing());
    }

    @Test
    public void withoutNetworkTheConnectionAlertShowsAndNothingIsSent() {
        // With no active network info the connectivity check fails, and the alert must come before
        // anything is sent.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        submit(launch(), "ravi", "ravi@123");

        assertEquals("Please check your internet connection", alertMessage());
        assertTrue(AndroidServices.calls.isEmpty());
    }

    @Test
    public void storedSessionOpensHomeAtOnce() {
        signIn();
        // signIn() left a session behind, so Login forwards to Home during setup without any
        // submit.
        Login login = Robolectric.buildActivity(Login.class).setup().get();

        assertEquals(Home.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void deniedPermissionOpensTheSettingsDialog() {
        Login login = launch();
        // -1 is PackageManager.PERMISSION_DENIED; 555 is the request code passed along with the
        // camera permission.
        login.onRequestPermissionsResult(555, new String[]{Manifest.permission.CAMERA}, new int[]{-1});

        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView okay = dialog.findViewById(R.id.btnOkay);
        assertEquals("Setting", okay.getText().toString());
        okay.performClick();

        Intent settings = nextStarted(login);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", "com.melmevia.rcpl", null), settings.getData());
    }
}
