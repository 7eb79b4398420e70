/*
 * Opens MainActivity, takes its first fragment as the AcademicFrag, and fetches files over HTTP
 * from the test server.
 */
package com.daldedex.hospital.academic;

import com.daldedex.hospital.AppTestCase;
import com.daldedex.hospital.ui.activity.MainActivity;
import com.daldedex.hospital.ui.frag.AcademicFrag;

import org.robolectric.Robolectric;

/** Starts the app on its 学术 tab against the backend stand-in. */
public abstract class AcademicTestBase extends AppTestCase {
    MainActivity main;
    AcademicFrag academic;

    AcademicFrag open() throws InterruptedException {
        main = Robolectric.setupActivity(MainActivity.class);
        settle();
        // Index 0 of the fragment manager is expected to be the AcademicFrag.
        academic = (AcademicFrag) main.getSupportFragmentManager().getFragments().get(0);
        return academic;
    }

    /** A file that the backend stand-in serves below /chief/. */
    String page(String path) throws Exception {
        java.io.InputStream in = new java.net.URL("http://" + server.address() + "/chief/" + path).openStream();
        // The \A delimiter matches only at the input's start, so next returns the whole body as
        // one token.
        return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }
}
