/*
 * Walks the five rows of the functions list on a bot screen opened for "Tester" and checks what
 * each sub-screen does. Row 0 is AFK, row 1 the coordinate master with its saved-positions list,
 * row 2 spawn actions, row 3 the player list and row 4 other functions. Results are read from bot
 * 0's log, from static fields on BotService and from the "settings" preferences, which the
 * sub-screens also read back when they reopen. Static BotService state is set before it is
 * asserted on, so no result depends on an earlier test.
 */
package com.pririnix.rakdroid;

import static com.pririnix.rakdroid.BotScreen.click;
import static com.pririnix.rakdroid.BotScreen.log;
import static com.pririnix.rakdroid.BotScreen.next;
import static com.pririnix.rakdroid.BotScreen.tapRow;
import static com.pririnix.rakdroid.BotScreen.text;
import static com.pririnix.rakdroid.BotScreen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FunctionsTest {

    private static BotActivity openFunctions() {
        BotActivity bot = BotScreen.open("Tester");
        BotScreen.showPage(bot, R.string.botact_title_funcs);
        return bot;
    }

    private static Switch switchOf(android.app.Activity activity, int id) {
        return (Switch) activity.findViewById(id);
    }

    @Test
    public void afkSwitchesReachTheBotAndAdvancedNeedsBothOff() {
        BotActivity bot = openFunctions();
        // All three flags start off, so every switch change below reaches the log and there is no
        // leftover state for the restart checks to pick up.
        BotService.iAfk[0] = BotService.iNoAfk[0] = BotService.bAdvancedAAFK[0] = false;
        tapRow(bot, R.id.listViewFuncs, 0);
        AFKActivity afk = next(AFKActivity.class);
        switchOf(afk, R.id.switchNoAFK).setChecked(true);
        switchOf(afk, R.id.switchAAFK).setChecked(true);
        // With NoAFK and AntiAFK both on, advanced AFK is refused with a toast and its switch is
        // put back off, and no advanceAfk entry is logged.
        switchOf(afk, R.id.switchAdvAFK).setChecked(true);
        assertEquals("NoAFK и AntiAFK должны быть выключены!", ShadowToast.getTextOfLatestToast());
        assertFalse(switchOf(afk, R.id.switchAdvAFK).isChecked());
        switchOf(afk, R.id.switchNoAFK).setChecked(false);
        switchOf(afk, R.id.switchAAFK).setChecked(false);
        switchOf(afk, R.id.switchAdvAFK).setChecked(true);
        // The five entries appear in switch order, and advanceAfk(true) appears only after both
        // other switches are off.
        assertTrue(log(0), log(0).contains("noafk(true)\n\nafk(true)\n\nnoafk(false)\n\nafk(false)\n\nadvanceAfk(true)"));
        switchOf(afk, R.id.switchAAFK).setChecked(true);
        // Turning AntiAFK on while advanced AFK is active is allowed, and turning advanced AFK off
        // afterwards clears bAdvancedAAFK.
        switchOf(afk, R.id.switchAdvAFK).setChecked(false);
        assertFalse(BotService.bAdvancedAAFK[0]);
        assertTrue(log(0), log(0).endsWith("advanceAfk(true)\n\nafk(true)\n\nadvanceAfk(false)\n\n"));
    }

    @Test
    public void coordinateMasterMovesTheBotAndKeepsPositions() {
        BotActivity bot = openFunctions();
        tapRow(bot, R.id.listViewFuncs, 1);
        // The coordinate screen is built from the intent that the row tap queued, so the test can
        // cycle its lifecycle later.
        ActivityController<CMActivity> screen = Robolectric.buildActivity(CMActivity.class,
                BotScreen.nextIntent(CMActivity.class)).setup();
        CMActivity cm = screen.get();
        switchOf(cm, R.id.switchCM).setChecked(true);
        assertEquals(cm.getString(R.string.cm_givemecoords), ShadowToast.getTextOfLatestToast());
        assertFalse(switchOf(cm, R.id.switchCM).isChecked());
        // Fields holding only "-" or "." do not parse as coordinates, so the switch is refused
        // again, this time without a new toast being asserted.
        type(cm, R.id.editTextX, "-");
        type(cm, R.id.editTextY, ".");
        type(cm, R.id.editTextZ, "1");
        switchOf(cm, R.id.switchCM).setChecked(true);
        assertFalse(switchOf(cm, R.id.switchCM).isChecked());
        type(cm, R.id.editTextX, "300");
        type(cm, R.id.editTextY, "-600");
        type(cm, R.id.editTextZ, "10");
        switchOf(cm, R.id.switchCM).setChecked(true);
        // getCurrentXY returns "x;y" from the typed numbers, with z left out.
        assertEquals("300;-600", BotService.getCurrentXY(0));
        assertTrue(BotService.iCoordMaster);
        switchOf(cm, R.id.switchCM).setChecked(false);
        // After a full restart the switch reads the stopped state back, so a restarted screen does
        // not switch the master on again.
        screen.pause().stop().restart().start().resume();
        assertFalse(switchOf(cm, R.id.switchCM).isChecked());
        assertFalse(BotService.iCoordMaster);

        click(cm, R.id.buttonTPList);
        ActivityController<CMlistActivity> list = Robolectric.buildActivity(CMlistActivity.class,
                BotScreen.nextIntent(CMlistActivity.class)).setup();
        click(list.get(), R.id.button4);
        CMListAdd add = next(CMListAdd.class);
        type(add, R.id.editText11, "Home");
        type(add, R.id.editText12, "1");
        type(add, R.id.editText13, "2");
        type(add, R.id.editText14, "3");
        click(add, R.id.button5);
        assertTrue(add.isFinishing());
        // Restarting the list makes it reload, so the newly saved "Home" row shows.
        list.pause().stop().restart().start().resume();
        ListView positions = (ListView) list.get().findViewById(R.id.listView);
        assertEquals("Home", positions.getItemAtPosition(0));
        tapRow(list.get(), R.id.listView, 0);
        // The positive button picks the position, and a fresh CMActivity built without an intent
        // then shows its coordinates as floats.
        BotScreen.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        CMActivity chosen = Robolectric.buildActivity(CMActivity.class).setup().get();
        assertEquals("1.0 2.0 3.0", text(chosen, R.id.editTextX) + " " + text(chosen, R.id.editTextY) + " " + text(chosen, R.id.editTextZ));
        tapRow(list.get(), R.id.listView, 0);
        // The negative button deletes the row, and once the only name is gone cmNames is stored as
        // an empty string.
        BotScreen.clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, positions.getCount());
        assertEquals("", list.get().getSharedPreferences("settings", 0).getString("cmNames", null));

        // A position saved with only "-" keeps its place, and deleting it keeps the next whole
        SharedPreferences saved = list.get().getSharedPreferences("settings", 0);
        saved.edit().putString("cmNames", ";Roof;Home").putString("cmCoords", ";-;;;1;0;3").commit();
        list.pause().stop().restart().start().resume();
        // Row 0 is the entry before "Roof"; after it is deleted, Home's coordinates come back
        // rewritten as floats, "1;0;3" becoming "1.0;0.0;3.0".
        tapRow(list.get(), R.id.listView, 0);
        BotScreen.clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Home", saved.getString("cmNames", null));
        assertEquals("1.0;0.0;3.0", saved.getString("cmCoords", null));
    }

    @Test
    public void spawnActionsKeepSaveCoordAndSendTheAutoEnterText() {
        BotActivity bot = openFunctions();
        tapRow(bot, R.id.listViewFuncs, 2);
        SpawnActionsActivity spawn = next(SpawnActionsActivity.class);
        assertFalse(switchOf(spawn, R.id.switchSaveCoord).isChecked());
        switchOf(spawn, R.id.switchSaveCoord).setChecked(true);
        type(spawn, R.id.editTextAutoEnter, "/login 123");
        click(spawn, R.id.buttonAutoEnterSave);
        assertTrue(log(0), log(0).contains("setAutoEnter(/login 123)"));
        // Reopening spawn actions shows the save-coordinates switch still on, so the switch state
        // is kept between openings.
        tapRow(bot, R.id.listViewFuncs, 2);
        assertTrue(switchOf(next(SpawnActionsActivity.class), R.id.switchSaveCoord).isChecked());
    }

    @Test
    public void playerListShowsNicksWithScores() {
        BotActivity bot = openFunctions();
        BotService.nick_name = "Second";
        // Connecting bot id 1 as "Second" adds a second row, and each row reads "nick - score"
        // with a score of 0.
        BotScreen.run(BotScreen.service("connect").putExtra("id", 1));
        tapRow(bot, R.id.listViewFuncs, 3);
        ListView players = (ListView) next(PlayerListActivity.class).findViewById(R.id.listViewPlayers);
        assertEquals(2, players.getCount());
        assertEquals("Tester - 0", players.getItemAtPosition(0));
        assertEquals("Second - 0", players.getItemAtPosition(1));
    }

    @Test
    public void gmSwitchShowsTheStoredState() {
        BotActivity bot = openFunctions();
        tapRow(bot, R.id.listViewFuncs, 4);
        OtherFuncsActivity other = next(OtherFuncsActivity.class);
        assertFalse(switchOf(other, R.id.switchGM).isChecked());
        switchOf(other, R.id.switchGM).setChecked(true);
        // Reopening the other-functions screen shows the GM switch as it was left.
        tapRow(bot, R.id.listViewFuncs, 4);
        assertTrue(switchOf(next(OtherFuncsActivity.class), R.id.switchGM).isChecked());
    }
}
