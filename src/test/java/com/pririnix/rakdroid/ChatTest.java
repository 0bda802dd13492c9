/*
 * Checks that chat input reaches the bot. A line typed and sent with the send button appears in
 * the log view as "nick: text", and the input field is cleared. The spawn, death-notice and
 * key-press buttons each leave their call, in order, in bot 0's log.
 */
package com.pririnix.rakdroid;

import static com.pririnix.rakdroid.BotScreen.click;
import static com.pririnix.rakdroid.BotScreen.log;
import static com.pririnix.rakdroid.BotScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void sentLineShowsInTheLogView() {
        BotActivity bot = BotScreen.open("Tester");
        BotScreen.type(bot, R.id.editText4, "hello all");
        // Laid out and checked for a non-zero height first, so the tap below lands on a visible
        // screen.
        BotScreen.layOut(bot);
        assertTrue(bot.findViewById(R.id.editText3).getHeight() > 0);
        // A real touch rather than performClick, so the test fails if another view covers the
        // button.
        BotScreen.tap(bot, bot.findViewById(R.id.imageButton));
        assertTrue(text(bot, R.id.editText3).contains("Tester: hello all"));
        assertEquals("", text(bot, R.id.editText4));
    }

    @Test
    public void spawnDeathNoticeAndKeyPressReachTheBot() {
        BotActivity bot = BotScreen.open("Tester");
        click(bot, R.id.button23);
        click(bot, R.id.button34);
        click(bot, R.id.button22);
        SendPressButtonActivity keys = BotScreen.next(SendPressButtonActivity.class);
        BotScreen.tapRow(keys, R.id.listViewKeys, 5);
        // Calls appear in order, separated by blank lines; row 5 of the key list is expected to
        // send code 32.
        assertTrue(log(0), log(0).contains("sendSpawn()\n\nsendDeathNotif()\n\nsendPressButton(32)"));
    }
}
