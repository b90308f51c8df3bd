/*
 * Checks that Home, opened after signIn(), starts BackService and that each of its two menu
 * entries starts the matching filter screen: the POD view entry opens POD_Filter, and the
 * undelivered POD entry opens UndeliveredPODFilter.
 */
package com.melmevia.rcpl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.melmevia.rcpl.Services.BackService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTestBase {

    @Test
    public void entriesOpenTheirScreensAndBackServiceStarts() {
        signIn();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // The service start is recorded on the application, not on the activity, so it is read
        // from shadowOf(app).
        assertEquals(BackService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        home.findViewById(R.id.layoutMenuPODView).performClick();
        assertEquals(POD_Filter.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.layoutMenuUndeliveredPOD).performClick();
        assertEquals(UndeliveredPODFilter.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
