/*
 * Tests the bots page of BotActivity with more than one bot. openWithTwoBots opens Tester as bot
 * 0, adds Second on server 3 through addBotActivity, runs the service intent the add screen
 * started, and resumes BotActivity. The tests then check the list order, switching bots through a
 * row's dialog, which deletes are refused and allowed, and that adding is refused once every slot
 * is taken.
 */
package com.pririnix.rakdroid;

import static com.pririnix.rakdroid.BotScreen.click;
import static com.pririnix.rakdroid.BotScreen.clickDialogButton;
import static com.pririnix.rakdroid.BotScreen.dialog;
import static com.pririnix.rakdroid.BotScreen.tapRow;
import static com.pririnix.rakdroid.BotScreen.text;
import static com.pririnix.rakdroid.BotScreen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BotsTest {

    /** Opens the bots page with Tester as bot 0 and Second, added from that page, as bot 1. */
    private static BotActivity openWithTwoBots() {
        BotActivity bot = BotScreen.open("Tester");
        BotScreen.showPage(bot, R.string.botact_title_accmanager);
        // button16 on the bots page opens addBotActivity, which next() then builds.
        click(bot, R.id.button16);
        addBotActivity add = BotScreen.next(addBotActivity.class);
        type(add, R.id.editTextAddNick, "Second");
        type(add, R.id.editTextAddPassword, "pw");
        ((Spinner) add.findViewById(R.id.spinnerAddIP)).setSelection(3);
        click(add, R.id.buttonConnect);
        // The add screen only records the service start; running that intent is what connects bot
        // 1.
        BotScreen.run(shadowOf(add).getNextStartedService());
        assertTrue(add.isFinishing());
        // Paused and resumed, as after returning from the add screen, before the list is read.
        BotScreen.controller.pause().resume();
        return bot;
    }

    private static ListView list(BotActivity bot) {
        return (ListView) bot.findViewById(R.id.listView3);
    }

    @Test
    public void addedBotIsListedBesideTheFirst() {
        BotActivity bot = openWithTwoBots();
        assertEquals(2, list(bot).getCount());
        // Rows are nick strings in bot-id order.
        assertEquals("Tester", list(bot).getItemAtPosition(0));
        assertEquals("Second", list(bot).getItemAtPosition(1));
        assertTrue(BotScreen.log(1), BotScreen.log(1).contains("Second connected to server 3"));
    }

    @Test
    public void switchingShowsTheOtherBotsNickAndLog() {
        BotActivity bot = openWithTwoBots();
        // A row's dialog is titled with that bot's nick; its positive button switches and its
        // negative button deletes.
        tapRow(bot, R.id.listView3, 1);
        assertEquals("Second", shadowOf(dialog()).getTitle().toString());
        assertEquals(bot.getString(R.string.multi_what_do), shadowOf(dialog()).getMessage().toString());
        assertEquals(bot.getString(R.string.multi_switch), dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(bot.getString(R.string.multi_delete), dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, BotService.iCurrentBotID);
        assertEquals("Second", text(bot, R.id.nickView));
        BotScreen.showPage(bot, R.string.botact_title_main);
        // The main page's log view shows the newly current bot's log.
        assertTrue(text(bot, R.id.editText3).contains("Second connected to server 3"));
    }

    @Test
    public void deleteRefusesTheFirstAndTheCurrentBot() {
        BotActivity bot = openWithTwoBots();
        // Bot 0 is also current here, and the cantdelete toast shows rather than plsswitch, so the
        // first-bot refusal is checked before the current-bot one.
        tapRow(bot, R.id.listView3, 0);
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(bot.getString(R.string.multi_notif_cantdelete), ShadowToast.getTextOfLatestToast());
        // Set directly, without the dialog, to make bot 1 current.
        BotService.iCurrentBotID = 1;
        tapRow(bot, R.id.listView3, 1);
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(bot.getString(R.string.multi_notif_plsswitch), ShadowToast.getTextOfLatestToast());
        // Neither refusal removed a bot.
        assertEquals("Tester,0;Second,1;", BotService.getBots());

        BotService.iCurrentBotID = 0;
        tapRow(bot, R.id.listView3, 1);
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(bot.getString(R.string.multi_notif_deleted), ShadowToast.getTextOfLatestToast());
        // The list shows one bot only after this resume.
        BotScreen.controller.pause().resume();
        assertEquals(1, list(bot).getCount());
    }

    @Test
    public void addingIsRefusedWhenNoSlotIsFree() {
        BotActivity bot = BotScreen.open("Tester");
        // Fills ids 1 to 9 directly, so together with bot 0 all ten slots are taken.
        for (int id = 1; id < 10; id++)
            BotService.Connection("Bot" + id, "pw", "", 0, 1, id);
        BotScreen.showPage(bot, R.string.botact_title_accmanager);
        click(bot, R.id.button16);
        addBotActivity add = BotScreen.next(addBotActivity.class);
        type(add, R.id.editTextAddNick, "Eleventh");
        type(add, R.id.editTextAddPassword, "pw");
        click(add, R.id.buttonConnect);
        assertEquals(add.getString(R.string.addbot_notif_full), ShadowToast.getTextOfLatestToast());
        // No service intent was recorded, because the free-slot check comes before anything else.
        assertNull(shadowOf(add).getNextStartedService());
    }
}
