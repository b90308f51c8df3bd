/*
 * Exercises the undelivered POD path against a freshly created local database and the server in
 * AndroidServices. UndeliveredPODFilter loads dockets by DRS number or date into
 * tbl_UndeliveredPOD and opens UndeliveredPODList. Its rows let the user mark a docket delivered,
 * attach a gallery or camera photo, view the stored image and retry a row in error. Helpers seed
 * rows through Databasehelper in the states the screens would leave, read the table back and
 * render one list row through the adapter. The last tests cover the isCall broadcast and signing
 * out from each screen's toolbar.
 */
package com.melmevia.rcpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.core.content.FileProvider;

import com.melmevia.rcpl.Common.ConstantData;
import com.melmevia.rcpl.Database.Databasehelper;
import com.melmevia.rcpl.ResponseData.PODData;
import com.melmevia.rcpl.Services.BackService;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import erpapi.AndroidServices;

public class UndeliveredPODTest extends AppTestBase {

    /**
     * Recreated for each test after signIn(). Tests use it both to seed rows the screens then read
     * and to check what the screens wrote.
     */
    private Databasehelper db;

    @Before
    public void signedInWithDatabase() throws Exception {
        signIn();
        db = new Databasehelper(app);
        db.createDataBase();
    }

    private List<PODData> rows() {
        return db.selectUndeliveredPODList("select * From tbl_UndeliveredPOD");
    }

    /**
     * Types the DRS number and submits. With an empty string and the date spinner untouched, the
     * filter has no criterion, which the criteria test relies on.
     */
    private UndeliveredPODFilter filter(String drsno) {
        UndeliveredPODFilter filter = Robolectric.buildActivity(UndeliveredPODFilter.class).setup().get();
        ((EditText) filter.findViewById(R.id.etUndeliveredPodno)).setText(drsno);
        filter.findViewById(R.id.btnSubmit).performClick();
        return filter;
    }

    /**
     * Seeds docket dockno in DRS1001 with suffix A and no image, then sets its offline delivered
     * status to 1 with a fixed date. In that state the upload button offers Add Photo instead of
     * asking to confirm delivery.
     */
    private void deliveredOffline(String dockno) {
        db.Insert_Undelivered_PODNo("DRS1001", dockno, 0, "", "A");
        db.Update_Undelivered_webDeleiveredStatus(dockno, 1, "12 Dec 2026 10:00:00", "0", "1");
    }

    private UndeliveredPODList list() {
        return Robolectric.buildActivity(UndeliveredPODList.class).setup().get();
    }

    private View row(UndeliveredPODList list, int position) {
        ListView listView = list.findViewById(R.id.lvUndeliveredPodList);
        return listView.getAdapter().getView(position, null, listView);
    }

    private void assertPhotoStored(UndeliveredPODList list) {
        // The expected name follows P_docket_user_branch.jpg for D5001, with the U101 and DEL01
        // the session holds in these tests.
        File stored = new File(ConstantData.getRoot(app), "P_D5001_U101_DEL01.jpg");
        assertTrue(stored.length() > 0);
        PODData row = rows().get(0);
        assertEquals(1, row.getPODSyncStatus());
        assertEquals(stored.getPath(), row.getImagePath());
        assertEquals("Offline POD Uploaded", text(row(list, 0), R.id.tvUploadStatus));
    }

    @Test
    public void loadingByDrsNumberStoresItsUndeliveredDocketsAndOpensTheList() throws Exception {
        UndeliveredPODFilter filter = filter("DRS1001");
        // The DRS_DOCKET_List reply comes back off the main thread, so the test waits for the list
        // to be started. peek leaves the intent in place for the assertion below.
        waitFor(() -> shadowOf(filter).peekNextStartedActivity() != null);

        assertEquals(UndeliveredPODList.class.getName(), shadowOf(filter).getNextStartedActivity().getComponent().getClassName());
        List<PODData> rows = rows();
        // Both dockets of DRS1001 are expected, neither yet delivered offline, as D5002's status 0
        // shows.
        assertEquals(2, rows.size());
        assertEquals("D5001", rows.get(0).getDOCKNO());
        assertEquals("A", rows.get(0).getDOCKSF());
        assertEquals("D5002", rows.get(1).getDOCKNO());
        assertEquals(0, rows.get(1).getOfflineDeliveredStatus());
    }

    @Test
    public void noCriteriaShowsTheAlertAndSendsNothing() {
        filter("");
        assertEquals("Please choose criteria for Filter", alertMessage());
        assertTrue(AndroidServices.calls.isEmpty());
    }

    @Test
    public void aDrsWithNothingToDeliverShowsTheServiceMessage() throws Exception {
        UndeliveredPODFilter filter = filter("DRS9999");
        // The server answers a DRS with no undelivered docket with Success 0 and this message, and
        // the filter shows it instead of opening the list.
        waitFor(() -> alertMessage() != null);

        assertEquals("No Undelivered Docket found.", alertMessage());
        assertEquals(null, shadowOf(filter).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "fr")
    public void aDateFilterFromAFrenchDeviceIsReadByTheService() throws Exception {
        UndeliveredPODFilter filter = Robolectric.buildActivity(UndeliveredPODFilter.class).setup().get();
        ((Spinner) filter.findViewById(R.id.SP_Select_Date)).setSelection(1);
        filter.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> alertMessage() != null);

        assertEquals("No Undelivered Docket found.", alertMessage());
    }

    @Test
    public void offlineTheStoredRowsOpenOrTheAlertShows() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        filter("DRS1001");
        // Offline with an empty table, a DRS number cannot be loaded, so the filter asks for new
        // PODs instead.
        assertEquals("There is no Undelivered POD.Please Load new POD", alertMessage());

        db.Insert_Undelivered_PODNo("DRS1001", "D5001", 0, "", "A");
        // Once a row is stored, an offline submit with no criterion opens the list from the
        // database, whereas online the same empty submit gives the criteria alert.
        UndeliveredPODFilter filter = filter("");
        assertEquals(UndeliveredPODList.class.getName(), shadowOf(filter).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AndroidServices.calls.isEmpty());
    }

    @Test
    public void markingDeliveredSetsStatusOneAndTheDate() {
        db.Insert_Undelivered_PODNo("DRS1001", "D5001", 0, "", "A");
        UndeliveredPODList list = list();
        View row = row(list, 0);
        assertEquals("DRS1001", text(row, R.id.tvDRSNo));
        // The docket number is shown with its suffix joined on: D5001 and A give D5001A.
        assertEquals("D5001A", text(row, R.id.tvDocketNo));
        assertEquals("Not Delivered", text(row, R.id.tvDeliveredDate));
        assertEquals("Not Uploaded", text(row, R.id.tvUploaddate));
        assertEquals(View.GONE, row.findViewById(R.id.layoutstatus).getVisibility());

        // For a row not yet delivered offline, the upload button asks to confirm delivery before
        // any photo can be added.
        row.findViewById(R.id.btnUploadPOD).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delivered this Docket?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the work queued by the confirmation finish before the table and the row are
        // read back.
        shadowOf(Looper.getMainLooper()).idle();

        PODData stored = rows().get(0);
        assertEquals(1, stored.getOfflineDeliveredStatus());
        // The stored date has the dd MMM yyyy HH:mm:ss shape, the same as the fixed date
        // deliveredOffline uses.
        assertTrue(stored.getOfflineDeliveredDate().matches("\\d\\d \\w{3} \\d{4} \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("Offline Docket Deliverd", text(row(list, 0), R.id.tvDeliveredStatus));
        assertEquals(stored.getOfflineDeliveredDate(), text(row(list, 0), R.id.tvDeliveredDate));
    }

    @Test
    public void aPickedImageIsStoredUprightForTheDocket() throws Exception {
        deliveredOffline("D5001");
        UndeliveredPODList list = list();
        row(list, 0).findViewById(R.id.btnUploadPOD).performClick();
        AlertDialog addPhoto = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Add Photo!", shadowOf(addPhoto).getTitle().toString());
        // Item 1 of the Add Photo list starts picking an existing image; photoTaken uses item 0
        // for the camera.
        shadowOf(addPhoto).clickOnItem(1);

        ShadowActivity.IntentForResult chooser = shadowOf(list).getNextStartedActivityForResult();
        File picked = jpeg(File.createTempFile("gallery", ".jpg"));
        ExifInterface exif = new ExifInterface(picked.getPath());
        // A 90-degree EXIF orientation tag is what the screen has to undo when it stores the
        // image.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        shadowOf(list).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        assertPhotoStored(list);
        Bitmap upright = BitmapFactory.decodeFile(rows().get(0).getImagePath());
        // Width 30 and height 40 are the sides expected once the 90-degree turn has been applied
        // to the picked file.
        assertEquals(30, upright.getWidth());
        assertEquals(40, upright.getHeight());
    }

    /** Takes a photo of the row with a camera app, which writes it where the screen asked. */
    private Intent photoTaken(UndeliveredPODList list, int position) throws Exception {
        // FileProvider keeps the roots it found first, and each test has its own files folder.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // Registers an activity for ACTION_IMAGE_CAPTURE so the screen's capture intent resolves
        // to a camera.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        row(list, position).findViewById(R.id.btnUploadPOD).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        ShadowActivity.IntentForResult capture = shadowOf(list).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The screen must hand the camera a content URI under the app's own FileProvider
        // authority.
        assertEquals("com.melmevia.rcpl.provider", output.getAuthority());
        // The test writes a JPEG through the content resolver into the file the screen reserved,
        // as a camera app would.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(Files.readAllBytes(jpeg(File.createTempFile("camera", ".jpg")).toPath()));
        }
        // The capture intent is returned so the caller can deliver the result for that very
        // request.
        return capture.intent;
    }

    @Test
    public void aCameraPhotoComesBackThroughTheFileProvider() throws Exception {
        deliveredOffline("D5001");
        UndeliveredPODList list = list();
        // The camera returns no data intent, so the screen has to find the photo at the output it
        // asked for.
        shadowOf(list).receiveResult(photoTaken(list, 0), Activity.RESULT_OK, null);

        assertPhotoStored(list);
    }

    @Test
    public void aCameraPhotoTakenWhileTheScreenIsRecreatedIsStoredForItsDocket() throws Exception {
        deliveredOffline("D5001");
        deliveredOffline("D5002");
        ActivityController<UndeliveredPODList> controller = Robolectric.buildActivity(UndeliveredPODList.class).setup();
        Intent capture = photoTaken(controller.get(), 1);
        // The result reaches a recreated instance, so which row the photo was for, position 1
        // here, must survive recreation.
        shadowOf(controller.recreate().get()).receiveResult(capture, Activity.RESULT_OK, null);

        // Only the photographed second row is marked synced, and the file is named for D5002.
        assertEquals(0, rows().get(0).getPODSyncStatus());
        assertEquals(1, rows().get(1).getPODSyncStatus());
        assertTrue(new File(ConstantData.getRoot(app), "P_D5002_U101_DEL01.jpg").length() > 0);
    }

    @Test
    public void deliveredButtonShowsTheStoredImageOrSaysNoneWasTaken() throws Exception {
        File image = jpeg(new File(ConstantData.getRoot(app), "P_D5001_U101_DEL01.jpg"));
        // The first row points at a real image file; the second, seeded below, has an empty path.
        db.Insert_Undelivered_PODNo("DRS1001", "D5001", 0, image.getPath(), "A");
        db.Insert_Undelivered_PODNo("DRS1001", "D5002", 0, "", "B");
        UndeliveredPODList list = list();

        row(list, 0).findViewById(R.id.btnDelivered).performClick();
        ImageView shown = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.goProDialogImage);
        assertTrue(shown.getDrawable() instanceof BitmapDrawable);

        row(list, 1).findViewById(R.id.btnDelivered).performClick();
        // An empty image path gives this toast instead of the image dialog.
        assertEquals("POD Not Uploaded..!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anErroredRowShowsItsMessageAndRetryArmsTheWebDelivery() {
        deliveredOffline("D5001");
        // Puts the row into an error state carrying this message.
        db.Update_Undelivered_webDeleiveredStatus("D5001", 3, "12 Dec 2026 10:00:00", "Docket Not Found.", "4");
        // The message is stored Base64-encoded with Base64.DEFAULT, and the row shows it decoded.
        assertEquals(Base64.encodeToString("Docket Not Found.".getBytes(), Base64.DEFAULT), rows().get(0).getErrorCode());
        UndeliveredPODList list = list();
        View row = row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layouterror).getVisibility());
        assertEquals("Docket Not Found.", text(row, R.id.tvError));
        assertEquals("Pending Delivered", text(row, R.id.tvDeliveredStatus));

        // Retry is checked only through the table and the static state in BackService; nothing is
        // asserted about requests.
        row.findViewById(R.id.btnErrorUploadPOD).performClick();
        assertEquals(1, rows().get(0).getOfflineDeliveredStatus());
        assertEquals("0", rows().get(0).getErrorCode());
        assertEquals(2, BackService.processStateForwebdeliver);
    }

    @Test
    public void theIsCallBroadcastReloadsTheRowsUntilTheScreenIsDestroyed() {
        db.Insert_Undelivered_PODNo("DRS1001", "D5001", 0, "", "A");
        ActivityController<UndeliveredPODList> controller = Robolectric.buildActivity(UndeliveredPODList.class).setup();
        db.Insert_Undelivered_PODNo("DRS1001", "D5002", 0, "", "B");

        // The ACTION_MAIN broadcast with isCall true makes the list reload from the table, so
        // D5002, inserted after setup, appears.
        app.sendBroadcast(new Intent(Intent.ACTION_MAIN).putExtra("isCall", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ListView) controller.get().findViewById(R.id.lvUndeliveredPodList)).getAdapter().getCount());

        controller.destroy();
        db.Insert_Undelivered_PODNo("DRS1001", "D5003", 0, "", "A");
        app.sendBroadcast(new Intent(Intent.ACTION_MAIN).putExtra("isCall", true));
        shadowOf(Looper.getMainLooper()).idle();
        // Once destroyed, the screen no longer reloads. The static offlineUndeleiveredDocket_List
        // therefore still holds the two rows from before D5003 was added.
        assertEquals(2, UndeliveredPODList.offlineUndeleiveredDocket_List.size());
    }

    @Test
    public void signingOutFromEachToolbarRemovesSessionDatabaseAndImages() throws Exception {
        // Each pass first restores the session, database, row and image, because the pass before
        // it removed them all.
        for (Class<? extends Activity> screen : List.of(POD_Filter.class, UndeliveredPODFilter.class, UndeliveredPODList.class)) {
            signIn();
            db.createDataBase();
            db.Insert_Undelivered_PODNo("DRS1001", "D5001", 0, "", "A");
            jpeg(new File(ConstantData.getRoot(app), "P_D5001_U101_DEL01.jpg"));
            Activity activity = Robolectric.buildActivity(screen).setup().get();

            activity.findViewById(R.id.img_toolbar).performClick();

            Intent login = shadowOf(activity).getNextStartedActivity();
            assertEquals(Login.class.getName(), login.getComponent().getClassName());
            // NEW_TASK with CLEAR_TASK leaves Login as the only activity in a fresh task.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
            assertEquals("", ConstantData.getLoginData(app).getBRCD());
            assertFalse(new File(Databasehelper.DATABASE_PATH, "RCPL_DATABASE").exists());
            // Sign-out removes the database file and the whole RCPL folder under external files,
            // not only the seeded row and image.
            assertFalse(new File(app.getExternalFilesDir(null), "RCPL").exists());
        }
    }
}
