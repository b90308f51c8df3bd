package com.melmevia.rcpl;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melmevia.rcpl.Common.ConstantData;
import com.melmevia.rcpl.Database.Databasehelper;
import com.melmevia.rcpl.Services.BackService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import erpapi.AndroidServices;

/**
 * Starts the stand-in service with its data file, and does the host's part: the folder of
 * Databasehelper.DATABASE_PATH, and no database file left from an earlier test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;

    @Before
    public void setUpHost() throws Exception {
        // Starts the test server before each test, since the screens post to it.
        AndroidServices.start();
        app = RuntimeEnvironment.getApplication();
        new File(Databasehelper.DATABASE_PATH).mkdirs();
        // Each test starts without a database file.
        new Databasehelper(app).db_delete();
        // These counters are static and outlive a test in the same JVM, so they are reset to 0
        // here.
        BackService.processStateForwebdeliver = 0;
        BackService.processStateForUpload = 0;
        BackService.processStateForundeliveredpodsync = 0;
    }

    /** The session that Login stores for the stand-in's user ravi. */
    protected void signIn() {
        ConstantData.setLoginData(app, "Ravi Kumar", "DEL01", "Delivery", "U101", "Y", "Y");
    }

    /** The next activity Login started, passing over its permission request. */
    protected static Intent nextStarted(Login login) {
        Intent next;
        // Permission requests are skipped. If Login started nothing else, next becomes null and
        // getAction throws.
        do {
            next = shadowOf(login).getNextStartedActivity();
        } while (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()));
        return next;
    }

    /** Runs the main looper, where AsyncTask results arrive, until done holds. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // idle() delivers the posted results, and the sleep lets the background thread get on.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A small JPEG image, as a camera or the gallery leaves one. */
    protected static File jpeg(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40x30 image has no EXIF orientation, so getCameraPhotoOrientation hands it back
            // unturned.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog is itself an AlertDialog, so when it is the latest dialog there is no
        // message to read and null is returned.
        return dialog == null || dialog instanceof ProgressDialog ? null : shadowOf(dialog).getMessage().toString();
    }
}
