/*
 * Drives the start screen and the settings loaded at startup. A valid sign-in starts BotService
 * with "start" and then goes through the ad screen. Only after the ad's wait has passed does it
 * start the service again and open the bot screen, whose log shows the connection. Invalid input
 * starts nothing, and saved coordinate settings are read back into BotService when MainActivity is
 * set up.
 */
package com.pririnix.rakdroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signInConnectsTheFirstBotAfterTheAd() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.editTextAddNick)).setText("Tester");
        ((EditText) main.findViewById(R.id.editTextAddPassword)).setText("secret");
        ((Spinner) main.findViewById(R.id.spinnerAddIP)).setSelection(39);
        ((EditText) main.findViewById(R.id.editTextAddIPText)).setText("127.0.0.1:7777");
        main.findViewById(R.id.buttonConnect).performClick();

        // The connect button starts BotService with the "start" action, which is run by hand with
        // start id 1 so the service is created before the ad screen.
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals("start", start.getAction());
        Robolectric.buildService(BotService.class, start).create().startCommand(0, 1);
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // A click before the wait has passed starts nothing.
        ad.findViewById(R.id.imageButton2).performClick();
        assertNull(shadowOf(ad).getNextStartedActivity());
        // The wait is real time, 5.5 seconds, after which idling the main looper runs whatever the
        // ad screen posted.
        Thread.sleep(5500);
        shadowOf(Looper.getMainLooper()).idle();
        ad.findViewById(R.id.imageButton2).performClick();
        // The second click starts the service again (start id 2) and queues the bot screen, which
        // is built from that intent.
        Robolectric.buildService(BotService.class, shadowOf(ad).getNextStartedService()).create().startCommand(0, 2);
        BotActivity bot = Robolectric.buildActivity(BotActivity.class, shadowOf(ad).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        String log = ((EditText) bot.findViewById(R.id.editText3)).getText().toString();
        assertTrue(log, log.contains("Tester connected to 127.0.0.1:7777"));
    }

    @Test
    public void connectRefusesAnEmptyNickAndAnAddressWithoutPort() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.editTextAddPassword)).setText("secret");
        // The nick is still empty, so the first click is refused with main_notif_empty.
        main.findViewById(R.id.buttonConnect).performClick();
        assertEquals(main.getString(R.string.main_notif_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.editTextAddNick)).setText("Tester");
        ((Spinner) main.findViewById(R.id.spinnerAddIP)).setSelection(39);
        ((EditText) main.findViewById(R.id.editTextAddIPText)).setText("127.0.0.1");
        main.findViewById(R.id.buttonConnect).performClick();
        assertEquals(main.getString(R.string.main_notif_ip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedService());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void savedSettingsAreInForceAfterANewStart() {
        CMSettingsActivity cm = Robolectric.buildActivity(CMSettingsActivity.class).setup().get();
        ((EditText) cm.findViewById(R.id.editTextCMDistance)).setText("7.5");
        ((EditText) cm.findViewById(R.id.editTextCMDelay)).setText("300");
        cm.findViewById(R.id.buttonCMSettingsSave).performClick();
        // The statics are zeroed so that the asserted values can only have come from the saved
        // preferences.
        BotService.fCoordDist = 0f;
        BotService.iCoordDelay = 0;
        // Setting up MainActivity loads the saved distance and delay back into BotService.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(7.5f, BotService.fCoordDist, 0f);
        assertEquals(300, BotService.iCoordDelay);
    }
}
