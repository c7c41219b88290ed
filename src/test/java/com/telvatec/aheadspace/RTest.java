/*
 * Packages the app with aapt and checks aapt's dumps of it: the badging line must name the
 * expected label, icon and banner, and every field of each nested class of R must appear in the
 * resource table. Each test rebuilds the APK first.
 */
package com.telvatec.aheadspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class RTest {
    static String dump(String what) throws Exception {
        // A nonzero exit code from packaging fails the test; -f overwrites an existing APK.
        assertEquals(0, new ProcessBuilder("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", "target/app.apk").inheritIO().start().waitFor());
        return new String(new ProcessBuilder("aapt", "dump", what, "target/app.apk").start().getInputStream().readAllBytes());
    }

    @Test
    public void manifestNamesLabelIconAndBanner() throws Exception {
        assertTrue(dump("badging").contains(
                "application: label='Program' icon='res/drawable/app_icon.png' banner='res/drawable/app_banner.png'"));
    }

    @Test
    public void resourcesStandAtTheIdsOfR() throws Exception {
        String dump = dump("resources");
        for (Class<?> type : R.class.getClasses())
            for (Field f : type.getFields()) {
                // For example, field app_icon holding 0x7f020000 in nested class drawable gives
                // "0x7f020000 com.telvatec.aheadspace:drawable/app_icon:".
                String line = String.format("0x%08x %s:%s/%s:", f.getInt(null), R.class.getPackageName(), type.getSimpleName(), f.getName());
                assertTrue(line, dump.contains(line));
            }
    }
}
