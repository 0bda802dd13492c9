/*
 * Runs the licence page against a local LicenceServer started at the address in the licence_server
 * string resource. It waits for the key list to hide, then submits a key and waits for the answer
 * toast. It checks the request path the server saw and that no key was stored. The server is
 * stopped in finally, so a failed assertion does not leave it running.
 */
package com.pririnix.rakdroid;

import static com.pririnix.rakdroid.BotScreen.idle;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import licenceserver.LicenceServer;

@RunWith(RobolectricTestRunner.class)
public class LicenceTest {

    @Test
    public void theLicenceServerRefusesEveryKey() throws Exception {
        BotActivity bot = BotScreen.open("Tester");
        HttpServer server = LicenceServer.start(bot.getString(R.string.licence_server));
        try {
            BotScreen.showPage(bot, R.string.botact_title_lic);
            View keys = bot.findViewById(R.id.listViewLic);
            // The check runs off the main thread, so the test polls at most 100 times, 50 ms apart
            // (about 5 seconds), idling the main looper each time so posted UI updates run.
            for (int wait = 0; wait < 100 && keys.getVisibility() == View.VISIBLE; wait++) {
                Thread.sleep(50);
                idle();
            }
            assertEquals(View.INVISIBLE, keys.getVisibility());

            BotScreen.type(bot, R.id.editText23, "KEY-123");
            BotScreen.click(bot, R.id.button18);
            for (int wait = 0; wait < 100 && ShadowToast.shownToastCount() == 0; wait++) {
                Thread.sleep(50);
                idle();
            }
            assertEquals(1, ShadowToast.shownToastCount());
            // The request path is "/" followed by the typed key and then the device id, with no
            // separator between them.
            assertEquals("/KEY-123" + MainActivity.deviceId, LicenceServer.lastPath);
            assertEquals("", bot.getSharedPreferences("settings", 0).getString("keys", ""));
            assertEquals("", BotActivity.testKey);
        } finally {
            server.stop(0);
        }
    }
}
