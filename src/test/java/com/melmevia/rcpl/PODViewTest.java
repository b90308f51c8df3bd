/*
 * Checks the POD view path: POD_Filter submits its dates, PODList asks the server for matching
 * PODs and lists them, and a row opens WebViewDocument on the image URL. The first test first
 * uploads an image straight to ConstantData.PhotoUplaodURL, so the listing and the later download
 * run against what the server now holds. The other tests check the reply when nothing matches
 * under a French locale, and that a picked date is passed on.
 */
package com.melmevia.rcpl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.webkit.WebView;

import com.melmevia.rcpl.Common.ConstantData;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class PODViewTest extends AppTestBase {

    @Before
    public void signedIn() {
        signIn();
    }

    /** POD_Filter's submit, as the user leaves it, and the PODList it opens. */
    private PODList podList() {
        POD_Filter filter = Robolectric.buildActivity(POD_Filter.class).setup().get();
        filter.findViewById(R.id.btnSubmit).performClick();
        // PODList is built from the very intent POD_Filter started, so it gets the filter's extras
        // unchanged.
        return Robolectric.buildActivity(PODList.class, shadowOf(filter).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aPodReceivedByTheServiceIsListedAndOpensInTheDocumentView() throws Exception {
        byte[] image = Files.readAllBytes(jpeg(File.createTempFile("pod", ".jpg")).toPath());
        HttpPost upload = new HttpPost(ConstantData.PhotoUplaodURL);
        MultipartEntity entity = new MultipartEntity();
        // uploadImage in AndroidServices splits this name on underscores into P, D5001, U101 and
        // DEL01. That gives docket D5001 (the parts between the first and the last two) and branch
        // DEL01 (the last part).
        entity.addPart("photo", new ByteArrayBody(image, "P_D5001_U101_DEL01.jpg"));
        upload.setEntity(entity);
        EntityUtils.toString(new DefaultHttpClient().execute(upload).getEntity());

        PODList list = podList();
        ListView listView = list.findViewById(R.id.lvPodList);
        // The adapter is set once the POD_List reply has come back off the main thread, so the
        // test waits for it.
        waitFor(() -> listView.getAdapter() != null);
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("D5001", text(row, R.id.tvPODNo));
        // The server dates each upload with today's date in dd MMM yyyy with English month names.
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(new Date()),
                text(row, R.id.tvUploaddate));

        row.findViewById(R.id.btnViewPOD).performClick();
        Intent document = shadowOf(list).getNextStartedActivity();
        // The server builds this URL from the request's Host header, /POD/ and the uploaded file
        // name.
        String url = "https://erpapi.freight-portal.example/POD/P_D5001_U101_DEL01.jpg";
        assertEquals(url, document.getStringExtra("URL"));
        WebViewDocument view = Robolectric.buildActivity(WebViewDocument.class, document).setup().get();
        assertEquals(url, shadowOf((WebView) view.findViewById(R.id.webView1)).getLastLoadedUrl());
        // Downloading the URL again checks that the server hands back the uploaded bytes
        // unchanged.
        assertArrayEquals(image, EntityUtils.toByteArray(new DefaultHttpClient().execute(new HttpGet(url)).getEntity()));
    }

    /** On a French device: the dates reach the service as it reads them. */
    @Test
    @Config(qualifiers = "fr")
    public void noPodShowsTheServiceMessage() throws Exception {
        // The server parses FromDate and ToDate with English month names, and a date it could not
        // parse would turn the reply into the exception text. Getting No POD found therefore shows
        // the French device sent readable dates.
        podList();
        waitFor(() -> alertMessage() != null);
        assertEquals("No POD found.", alertMessage());
    }

    @Test
    public void aPickedFromDateIsHandedToPODList() {
        POD_Filter filter = Robolectric.buildActivity(POD_Filter.class).setup().get();
        filter.findViewById(R.id.BTN_From_Date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 11 is December, hence 01 Dec 2026 below.
        picker.updateDate(2026, 11, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01 Dec 2026", text(filter.getWindow().getDecorView(), R.id.BTN_From_Date));

        filter.findViewById(R.id.btnSubmit).performClick();
        // The chosen date travels to PODList as the Fromdate extra, in the same text the button
        // shows.
        assertEquals("01 Dec 2026", shadowOf(filter).getNextStartedActivity().getStringExtra("Fromdate"));
    }
}
