/*
 * Runs BotService's three actions in order. "start" puts the service in the foreground with
 * notification 228 and its no-bots text. "connect" with id 2 registers the nick in slot 2 and logs
 * the connection. "stop" stops the service and ends its foreground state.
 */
package com.pririnix.rakdroid;

import static com.pririnix.rakdroid.BotScreen.log;
import static com.pririnix.rakdroid.BotScreen.run;
import static com.pririnix.rakdroid.BotScreen.service;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BotServiceTest {

    @Test
    public void startConnectAndStop() {
        Robolectric.buildActivity(MainActivity.class).setup();
        BotService started = run(service("start"));
        assertEquals(228, shadowOf(started).getLastForegroundNotificationId());
        assertEquals("Нет активных ботов",
                shadowOf(started).getLastForegroundNotification().extras.getCharSequence("android.text").toString());

        BotService.nick_name = "Third";
        BotService.ip = "";
        BotService.serverID = 5;
        // Slot 2's buffer is created here, as addBotActivity would, before "connect" writes to it.
        BotService.logBuffer[2] = new StringBuffer(512);
        run(service("connect").putExtra("id", 2));
        // getBots lists each bot as "nick,id;"; bot 0 was never connected here, so only "Third,2;"
        // appears.
        assertEquals("Third,2;", BotService.getBots());
        assertTrue(log(2), log(2).contains("Third connected to server 5"));

        BotService stopped = run(service("stop"));
        assertTrue(shadowOf(stopped).isStoppedBySelf());
        assertTrue(shadowOf(stopped).isForegroundStopped());
    }
}
