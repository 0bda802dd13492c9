/*
 * Calls BotService's static callbacks for bot 0 directly and checks the screen each call opens and
 * the reply written to bot 0's log. It covers dialogs in three styles, the game menu, a text-draw
 * window, notifications and the spawn button. Each call that opens an activity is followed by next
 * to build that activity. A call with too little data is expected to start nothing. idle() is
 * needed wherever a callback updates an open screen, because those updates are posted to the main
 * looper.
 */
package com.pririnix.rakdroid;

import static com.pririnix.rakdroid.BotScreen.click;
import static com.pririnix.rakdroid.BotScreen.idle;
import static com.pririnix.rakdroid.BotScreen.log;
import static com.pririnix.rakdroid.BotScreen.next;
import static com.pririnix.rakdroid.BotScreen.tapRow;
import static com.pririnix.rakdroid.BotScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The calls that the native library makes into BotService, made here as the library would. */
@RunWith(RobolectricTestRunner.class)
public class ServerCallbacksTest {

    @Test
    public void listDialogRepliesWithTheTappedItem() {
        BotScreen.open("Tester");
        // Arguments are bot, style, dialog id, title, first button, second button and text. Style
        // 2 gives one list row per text line, so three rows here.
        BotService.CreateDialogActity(0, 2, 7, "Shop", "Buy", "Close", "Apple\nPear\nPlum");
        DListActivity list = next(DListActivity.class);
        assertEquals("Shop", list.getTitle().toString());
        assertEquals(3, ((ListView) list.findViewById(R.id.listView2)).getCount());
        tapRow(list, R.id.listView2, 1);
        click(list, R.id.button13);
        // The first button replies with the dialog id, true, the tapped index and that row's text.
        assertTrue(log(0), log(0).contains("ResponseDialog(7, true, 1, Pear)"));

        // A tab-list dialog (style 5) lists all lines but its header; with no tap, the first item
        BotService.CreateDialogActity(0, 5, 8, "Top", "OK", "", "Nick\tScore\nAnn\t5\nBob\t3");
        list = next(DListActivity.class);
        assertEquals(2, ((ListView) list.findViewById(R.id.listView2)).getCount());
        // An empty second button is hidden.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.button14).getVisibility());
        click(list, R.id.button13);
        // With nothing tapped, the reply carries index 0 and the first data row, tab included.
        assertTrue(log(0), log(0).contains("ResponseDialog(8, true, 0, Ann\t5)"));
    }

    @Test
    public void messageBoxAndInputReplyWithTheirButtonAndText() {
        BotScreen.open("Tester");
        // Colour tags in braces are stripped from both the title and the text before they are
        // shown.
        BotService.CreateDialogActity(0, 0, 3, "{FF0000}Rules", "Yes", "No", "{00FF00}Play fair");
        DMsgBoxActivity box = next(DMsgBoxActivity.class);
        assertEquals("Rules", box.getTitle().toString());
        assertEquals("Play fair", text(box, R.id.textView5));
        click(box, R.id.button10);
        // The second button replies false with index -1 and empty text.
        assertTrue(log(0), log(0).contains("ResponseDialog(3, false, -1, )"));

        BotService.CreateDialogActity(0, 1, 4, "Login", "Enter", "", "Password:");
        DInputActivity input = next(DInputActivity.class);
        assertEquals("Password:", text(input, R.id.textView6));
        // In style 1 the reply carries the typed text as the last field, again with index -1.
        assertEquals(View.INVISIBLE, input.findViewById(R.id.button12).getVisibility());
        BotScreen.type(input, R.id.editText18, "secret");
        click(input, R.id.button11);
        assertTrue(log(0), log(0).contains("ResponseDialog(4, true, -1, secret)"));

        // A message box with a null second button and empty text opens no activity at all.
        BotService.CreateDialogActity(0, 0, 5, "Quiet", "OK", null, "");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void gameMenuSendsTheTappedRowForItsBot() {
        BotScreen.open("Tester");
        // The menu string is "title;header;items", with the items separated by colons.
        BotService.initGTAMenu(0, "Shop;Pick one;Apple:Pear:Plum");
        GTAMenuActivity menu = next(GTAMenuActivity.class);
        assertEquals("Shop", menu.getTitle().toString());
        assertEquals("Pick one", text(menu, R.id.textViewGTAMenu));
        assertEquals(3, ((ListView) menu.findViewById(R.id.listViewGTAMenu)).getCount());
        tapRow(menu, R.id.listViewGTAMenu, 2);
        // The tapped row index is sent as it is, here 2 for "Plum".
        assertTrue(log(0), log(0).contains("sendGTAMenu(2)"));

        BotService.initGTAMenu(0, "Shop;Pick one");
        // A string without the items part opens no menu.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void textDrawWindowListsDrawsSendsClicksAndCloses() {
        BotScreen.open("Tester");
        BotService.sendClickTextDrawWindow(0, true);
        ClickTextDrawActivity window = next(ClickTextDrawActivity.class);
        // An empty text shows as "TextDraw: " plus its id, and a second add for id 12 neither adds
        // a row nor changes "Buy".
        BotService.addTextDraw(0, 12, "Buy");
        BotService.addTextDraw(0, 15, "");
        BotService.addTextDraw(0, 12, "Again");
        idle();
        ListView list = (ListView) window.findViewById(R.id.listView5);
        assertEquals(2, list.getCount());
        assertEquals("Buy", list.getItemAtPosition(0));
        assertEquals("TextDraw: 15", list.getItemAtPosition(1));
        tapRow(window, R.id.listView5, 1);
        assertTrue(log(0), log(0).contains("clickTextDraw(15)"));

        // Deleting id 12 moves id 15 up to row 0.
        BotService.deleteTextDraw(0, 12);
        idle();
        assertEquals("TextDraw: 15", list.getItemAtPosition(0));
        BotService.addTextDraw(0, 15, "Again");
        // Re-adding id 15 still leaves one row for it, and id 0 "Zero" takes row 0, for a count of
        // 2.
        BotService.addTextDraw(0, 0, "Zero");
        idle();
        assertEquals(2, list.getCount());
        assertEquals("Zero", list.getItemAtPosition(0));
        // Closing the window sends sendCloseTextDraw() and finishes the activity.
        BotService.sendClickTextDrawWindow(0, false);
        idle();
        assertTrue(log(0), log(0).contains("sendCloseTextDraw()"));
        assertTrue(window.isFinishing());
    }

    @Test
    public void notificationsCarryTheirText() {
        BotActivity bot = BotScreen.open("Tester");
        NotificationManager manager = (NotificationManager) bot.getSystemService(Context.NOTIFICATION_SERVICE);
        String[] texts = {"Бот подключился к серверу", "Бот отключен от сервера", "Соединение потеряно",
                "Бот прибыл к месту назначения", "Админ в сети!"};
        // The flag is set first so the loop can see which modes clear it.
        BotService.iCoordMaster = true;
        for (int mode = 0; mode < texts.length; mode++) {
            BotService.sendNofity(mode);
            assertEquals(texts[mode], shadowOf(manager).getNotification(228).extras.getCharSequence("android.text").toString());
            assertEquals("Tester", shadowOf(manager).getNotification(228).extras.getCharSequence("android.title").toString());
            // Modes 0 to 2 leave iCoordMaster on, mode 3 turns it off, and nothing turns it back
            // on for mode 4. Every mode replaces notification 228 with the bot's nick as the
            // title.
            assertEquals(mode < 3, BotService.iCoordMaster);
        }
    }

    @Test
    public void spawnButtonFollowsTheCurrentBot() {
        BotActivity bot = BotScreen.open("Tester");
        BotService.visibleSpawnButton(0, false);
        idle();
        assertEquals(View.INVISIBLE, bot.findViewById(R.id.button23).getVisibility());
        // A call for bot 1 leaves the button alone because the screen is showing bot 0; only bot
        // 0's call shows it again.
        BotService.visibleSpawnButton(1, true);
        idle();
        assertEquals(View.INVISIBLE, bot.findViewById(R.id.button23).getVisibility());
        BotService.visibleSpawnButton(0, true);
        idle();
        assertEquals(View.VISIBLE, bot.findViewById(R.id.button23).getVisibility());
    }
}
