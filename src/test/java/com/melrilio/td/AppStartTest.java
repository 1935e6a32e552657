/*
 * Checks under Robolectric that the application and its object graph exist and that the manifest's
 * launch intent names LibraryActivity. It then builds that activity from the same intent and
 * expects a ListView as its folio list.
 */
package com.melrilio.td;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsFromManifest() {
        MainApplication app = MainApplication.getApplication();
        assertNotNull(app.getApplicationGraph());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LibraryActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start, resume and visible in turn, so the layout is inflated before
        // the view lookup.
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class, launch).setup().get();
        assertTrue(activity.findViewById(R.id.folio_list) instanceof ListView);
    }
}
