package com.melmevia.rcpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import erpapi.AndroidServices;

public class DocketActivityTest extends AppTestBase {

    private DocketActivity search(String dockno) {
        // setup takes the activity through create, start and resume, so the click listener is
        // attached.
        DocketActivity docket = Robolectric.buildActivity(DocketActivity.class).setup().get();
        ((EditText) docket.findViewById(R.id.edttxt_DocketNo)).setText(dockno);
        docket.findViewById(R.id.search_img).performClick();
        return docket;
    }

    @Test
    public void loginsDocketButtonOpensTheEnquiryWhichListsTheDocket() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.buttonDocket).performClick();
        // nextStarted skips Login's permission request to find the screen Login opened.
        assertEquals(DocketActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());

        ListView listView = search("D5002").findViewById(R.id.listview);
        // An adapter is set only on the Success "1" branch.
        waitFor(() -> listView.getAdapter() != null);
        assertEquals(1, listView.getAdapter().getCount());
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("Docket No: D5002", text(row, R.id.tv_dktNo));
        assertEquals("From: Delhi", text(row, R.id.tv_from));
        assertEquals("To: Gurgaon", text(row, R.id.tv_to));
        assertEquals("Invoice No: INV9002", text(row, R.id.tv_invoiceNo));
        assertEquals("Packages: 1", text(row, R.id.tv_no_of_pkgs));
    }

    @Test
    public void anEmptyNumberShowsAnAlertAndSendsNothing() {
        // A number of only spaces trims to empty.
        search(" ");
        assertEquals("Please enter Docket No", alertMessage());
        assertTrue(AndroidServices.calls.isEmpty());
    }

    @Test
    public void anUnknownDocketShowsTheServiceMessage() throws Exception {
        search("D0000");
        // alertMessage ignores the progress dialog, so this waits for the service's alert.
        waitFor(() -> alertMessage() != null);
        assertEquals("Docket Not Found.", alertMessage());
    }
}
