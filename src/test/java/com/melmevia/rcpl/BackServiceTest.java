package com.melmevia.rcpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Base64;
import android.widget.ListView;

import com.melmevia.rcpl.Common.ConstantData;
import com.melmevia.rcpl.Database.Databasehelper;
import com.melmevia.rcpl.ResponseData.PODData;
import com.melmevia.rcpl.Services.BackService;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import erpapi.AndroidServices;

public class BackServiceTest extends AppTestBase {

    /**
     * Opened fresh for each test; AppTestBase has already deleted any database file left by an
     * earlier test.
     */
    private Databasehelper db;
    private BackService service;

    @Before
    public void signedInWithService() throws Exception {
        // The session must exist before the service runs: uploads are matched on branch DEL01, and
        // photo names carry U101 and DEL01.
        signIn();
        db = new Databasehelper(app);
        db.createDataBase();
        // Creates the service and with it the timer that stopTimer cancels.
        service = Robolectric.setupService(BackService.class);
    }

    /** The tests don't destroy the service: the host cancels its timer, so that it ticks into no later test. */
    @After
    public void stopTimer() {
        ((Timer) ReflectionHelpers.getField(service, "mTimer_POD_Upload")).cancel();
    }

    /** Runs the service's timer task, tick after tick, until done holds. */
    private void tickUntil(BooleanSupplier done) throws InterruptedException {
        // At most 200 ticks; after that, waitFor allows up to 20 s more before failing with "timed
        // out".
        for (int tick = 0; tick < 200 && !done.getAsBoolean(); tick++) {
            // Does one tick's work on the test thread instead of waiting for the timer.
            service.new POD_Upload().run();
            // AsyncTask results are posted to the main looper and arrive only when it is idled.
            shadowOf(Looper.getMainLooper()).idle();
            // Gives background requests time to finish before the next tick.
            Thread.sleep(50);
        }
        waitFor(done);
    }

    /** A docket marked delivered on the list with its photo stored, as UndeliveredPODList leaves it. */
    private String deliveredWithPhoto(String drs, String dockno) throws Exception {
        // The order matters: the docket is inserted with status 0, then marked web-delivered with
        // status 1 and a date, then given its photo path and time.
        db.Insert_Undelivered_PODNo(drs, dockno, 0, "", "A");
        db.Update_Undelivered_webDeleiveredStatus(dockno, 1, "12 Dec 2026 10:00:00", "0", "1");
        // For D5001 the photo is P_D5001_U101_DEL01.jpg in the POD folder.
        File photo = jpeg(new File(ConstantData.getRoot(app), "P_" + dockno + "_U101_DEL01.jpg"));
        db.Update_Undelivered_PODUploadStatus(dockno, photo.getPath(), "12 Dec 2026 10:01:00");
        return photo.getPath();
    }

    private PODData row() {
        // Each test stores a single docket, so the first row is the only one.
        return db.selectUndeliveredPODList("select * From tbl_UndeliveredPOD").get(0);
    }

    private boolean uploaded(String dockno) {
        for (AndroidServices.Pod pod : AndroidServices.uploaded()) {
            // The branch must match too, so an upload counts only if it carries the signed-in
            // session's branch.
            if (pod.DOCKNO.equals(dockno) && pod.BRCD.equals("DEL01")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aDeliveredDocketIsWebDeliveredAndItsPhotoUploaded() throws Exception {
        deliveredWithPhoto("DRS1001", "D5001");

        tickUntil(() -> row().getPODSyncStatus() == 2);

        // 4 marks the web delivery as done, and the POD sync status 2 waited for above marks the
        // photo as uploaded.
        assertEquals(4, row().getOfflineDeliveredStatus());
        assertTrue(AndroidServices.isDelivered("D5001"));
        assertTrue(uploaded("D5001"));
        boolean refreshed = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // The service tells open screens to refresh with an ACTION_MAIN broadcast that carries
            // isCall true.
            refreshed |= Intent.ACTION_MAIN.equals(intent.getAction()) && intent.getBooleanExtra("isCall", false);
        }
        assertTrue(refreshed);
    }

    @Test
    public void aDocketTheServiceHoldsAsDeliveredGoesOnToItsPhoto() throws Exception {
        deliveredWithPhoto("DRS1001", "D5003");

        tickUntil(() -> row().getPODSyncStatus() == 2);

        assertEquals(4, row().getOfflineDeliveredStatus());
        assertTrue(uploaded("D5003"));
        // Exactly one delivery call: a docket the service already holds as delivered is not sent
        // again, yet it still moves on to its photo.
        assertEquals(1, Collections.frequency(AndroidServices.calls, "DRS_DOCKET_Delivered"));
    }

    @Test
    public void theLastDocketOfADrsWaitsForTheStatusCheckBeforeItsPhoto() throws Exception {
        deliveredWithPhoto("DRS1002", "D5101");

        // For the last docket of DRS1002 the row stops at 3 with no error text, and no photo goes
        // up until the status check has run.
        tickUntil(() -> row().getOfflineDeliveredStatus() == 3);
        assertEquals("0", row().getErrorCode());
        assertTrue(AndroidServices.uploaded().isEmpty());

        tickUntil(() -> row().getPODSyncStatus() == 2);
        assertTrue(AndroidServices.calls.contains("Check_Docket_Status"));
        assertEquals(4, row().getOfflineDeliveredStatus());
        assertTrue(uploaded("D5101"));
    }

    @Test
    public void anErrorIsStoredAndTheStatusCheckSendsTheDocketAgain() throws Exception {
        deliveredWithPhoto("DRS1001", "D9999");

        tickUntil(() -> row().getOfflineDeliveredStatus() == 3);
        // The service's error text is stored Base64-encoded in the error code column.
        String message = new String(Base64.decode(row().getErrorCode(), Base64.DEFAULT));
        assertEquals("Docket Not Found.", message);

        // Check_Docket_Status puts the row back to 1 and clears the error code, so the docket is
        // sent again.
        tickUntil(() -> row().getOfflineDeliveredStatus() == 1);
        assertEquals("0", row().getErrorCode());
        assertEquals(2, BackService.processStateForwebdeliver);
        waitFor(() -> AndroidServices.calls.contains("Check_Docket_Status"));
    }

    /** Marked delivered on the list while the device was in French, sent after it was switched to English. */
    @Test
    @Config(qualifiers = "fr")
    public void aDocketMarkedDeliveredIsSentAfterTheDeviceLanguageChanges() throws Exception {
        db.Insert_Undelivered_PODNo("DRS1001", "D5001", 0, "", "A");
        ListView rows = Robolectric.buildActivity(UndeliveredPODList.class).setup().get().findViewById(R.id.lvUndeliveredPodList);
        // The row's upload button asks for confirmation, and the positive button marks the docket
        // delivered.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btnUploadPOD).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File photo = jpeg(new File(ConstantData.getRoot(app), "P_D5001_U101_DEL01.jpg"));
        // Keeps the date text that was written while the locale was French.
        db.Update_Undelivered_PODUploadStatus("D5001", photo.getPath(), row().getOfflineDeliveredDate());
        // The switch happens after the date is stored, so the service reads that date under
        // English.
        Locale.setDefault(Locale.ENGLISH);

        tickUntil(() -> AndroidServices.isDelivered("D5001"));
    }

    @Test
    public void theUploadQueueIsUploadedAndEmptied() throws Exception {
        for (String dockno : new String[]{"D5001", "D5002"}) {
            String photo = jpeg(new File(ConstantData.getRoot(app), "P_" + dockno + "_U101_DEL01.jpg")).getPath();
            // Insert followed by Update fills the upload queue, which selectDocketnoList reads
            // back.
            db.Insert_PODNo_List(dockno, photo);
            db.Update_PODNo_List(dockno, photo);
        }

        tickUntil(() -> db.selectDocketnoList().isEmpty());

        assertTrue(uploaded("D5001"));
        assertTrue(uploaded("D5002"));
    }

    @Test
    public void aFailedUploadWaitsForTheNextTick() throws Exception {
        File unreadable = new File(ConstantData.getRoot(app), "P_D5001_U101_DEL01.jpg");
        // The file exists but is not an image, so the upload of D5001 fails.
        Files.write(unreadable.toPath(), "not an image".getBytes());
        db.Insert_PODNo_List("D5001", unreadable.getPath());
        db.Update_PODNo_List("D5001", unreadable.getPath());

        service.new POD_Upload().run();
        shadowOf(Looper.getMainLooper()).idle();
        // processStateForUpload reaches 2 once the attempt has finished, even though it failed.
        waitFor(() -> BackService.processStateForUpload == 2);

        // The failed row stays in the queue for the next tick to retry.
        assertEquals(1, db.selectDocketnoList().size());
    }

    @Test
    public void destroyingTheServiceCancelsItsTimer() {
        Timer timer = ReflectionHelpers.getField(service, "mTimer_POD_Upload");
        // java.util.Timer throws IllegalStateException when a cancelled timer is asked to
        // schedule, which proves onDestroy cancelled it.
        service.onDestroy();
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
    }

    @Test
    public void withoutNetworkNothingIsSent() throws Exception {
        // With no active network, ConstantData.isNetworkConnected returns false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        deliveredWithPhoto("DRS1001", "D5001");

        for (int tick = 0; tick < 3; tick++) {
            service.new POD_Upload().run();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The sleep and the extra idle give any request that did start a chance to show up in
        // calls.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AndroidServices.calls.isEmpty());
        assertEquals(1, row().getOfflineDeliveredStatus());
        // Both statuses are unchanged from what deliveredWithPhoto stored.
        assertEquals(1, row().getPODSyncStatus());
    }
}
