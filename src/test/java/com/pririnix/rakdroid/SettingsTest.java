/*
 * Opens each of the five rows of the settings list on a bot screen and checks what every
 * sub-screen stores. Values are read back from the "settings" preferences and from the BotService
 * static fields the screens hand them to. Refused input is answered with a toast and leaves the
 * earlier saved values unchanged. The last test checks that changing the language closes the bot
 * screen and queues a new one.
 */
package com.pririnix.rakdroid;

import static com.pririnix.rakdroid.BotScreen.click;
import static com.pririnix.rakdroid.BotScreen.next;
import static com.pririnix.rakdroid.BotScreen.tapRow;
import static com.pririnix.rakdroid.BotScreen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static BotActivity openSettings() {
        BotActivity bot = BotScreen.open("Tester");
        BotScreen.showPage(bot, R.string.botact_title_settings);
        return bot;
    }

    /**
     * Mode 0 is private mode, the same "settings" file the sub-screens write.
     */
    private static SharedPreferences settings(BotActivity bot) {
        return bot.getSharedPreferences("settings", 0);
    }

    @Test
    public void afkSettingsSaveMinutesFromOneTo59() {
        BotActivity bot = openSettings();
        tapRow(bot, R.id.listViewSettings, 0);
        AFKSettingsActivity afk = next(AFKSettingsActivity.class);
        type(afk, R.id.editTextAAFKStart, "30");
        type(afk, R.id.editTextAAFKStop, "5");
        click(afk, R.id.buttonAFKSettingsSave);
        assertEquals(afk.getString(R.string.settings_afk_tpd_toast_ok), ShadowToast.getTextOfLatestToast());
        // 60 is past the 1-to-59 range, so saving is refused and 30 and 5 stay stored.
        type(afk, R.id.editTextAAFKStart, "60");
        click(afk, R.id.buttonAFKSettingsSave);
        assertEquals(afk.getString(R.string.settings_afk_tpd_toast_error), ShadowToast.getTextOfLatestToast());
        assertEquals(30, settings(bot).getInt("AdvanceAAFKStart", 0));
        assertEquals(5, settings(bot).getInt("AdvanceAAFKStop", 0));
    }

    @Test
    public void actionSettingsSaveAndHandOnTheSixBoxes() {
        BotActivity bot = openSettings();
        tapRow(bot, R.id.listViewSettings, 1);
        ActionSettingsActivity actions = next(ActionSettingsActivity.class);
        int[] boxes = {R.id.checkBox2, R.id.checkBox3, R.id.checkBox4, R.id.checkBox5, R.id.checkBox6, R.id.checkBox7};
        // No save button is clicked, so each box is stored and handed to BotService as soon as it
        // is checked.
        for (int box : boxes)
            ((CheckBox) actions.findViewById(box)).setChecked(true);
        // The keys follow box order, so checkBox2 is "rid" through checkBox7 "niao".
        for (String key : new String[]{"rid", "nid", "nilc", "rilc", "riao", "niao"})
            assertTrue(key, settings(bot).getBoolean(key, false));
        // The same six boxes also set these six BotService flags in that order.
        assertTrue(BotService.iReconnectIfDisconnect && BotService.iNotifyIfDisconnect && BotService.iNotifyIfLostConnection
                && BotService.iReconnectIfLostConnection && BotService.bReconnectIfAdminOnline && BotService.bNotifyIfAdminOnline);
    }

    @Test
    public void autoRegistrationSavesBothFieldsAndRefusesAnEmptyOne() {
        BotActivity bot = openSettings();
        tapRow(bot, R.id.listViewSettings, 2);
        AutoRegSettingsActivity autoReg = next(AutoRegSettingsActivity.class);
        type(autoReg, R.id.editTextAutoRegRefer, "Friend");
        type(autoReg, R.id.editTextAutoRegMail, "bot@example.org");
        click(autoReg, R.id.buttonAutoRegSave);
        // An empty mail field refuses the whole save, so both earlier values stay as saved.
        type(autoReg, R.id.editTextAutoRegMail, "");
        click(autoReg, R.id.buttonAutoRegSave);
        assertEquals("Поля не должны быть пустыми!", ShadowToast.getTextOfLatestToast());
        assertEquals("Friend", settings(bot).getString("refer_name", ""));
        assertEquals("bot@example.org", BotService.mail);
    }

    @Test
    public void coordinateMasterSettingsSaveAndHandOnDistanceAndDelay() {
        BotActivity bot = openSettings();
        tapRow(bot, R.id.listViewSettings, 3);
        CMSettingsActivity cm = next(CMSettingsActivity.class);
        // The distance is stored as a float and the delay is handed to BotService as an int.
        type(cm, R.id.editTextCMDistance, "7.5");
        type(cm, R.id.editTextCMDelay, "300");
        click(cm, R.id.buttonCMSettingsSave);
        assertEquals(7.5f, settings(bot).getFloat("coord_dist", 0f), 0f);
        assertEquals(300, BotService.iCoordDelay);
        // An empty delay gets the settings_cm_notif toast instead of a save.
        type(cm, R.id.editTextCMDelay, "");
        click(cm, R.id.buttonCMSettingsSave);
        assertEquals(cm.getString(R.string.settings_cm_notif), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherSettingsOpenTheAdminList() {
        BotActivity bot = openSettings();
        tapRow(bot, R.id.listViewSettings, 4);
        click(next(OtherSettingsActivity.class), R.id.buttonAdminList);
        AdminListActivity admins = next(AdminListActivity.class);
        // One admin per line is saved as a single string joined by semicolons, so "Boss\nHelper"
        // becomes "Boss;Helper".
        type(admins, R.id.editText17, "Boss\nHelper");
        click(admins, R.id.button7);
        assertEquals(admins.getString(R.string.adminlist_notif), ShadowToast.getTextOfLatestToast());
        assertEquals("Boss;Helper", settings(bot).getString("adminList", ""));
    }

    @Test
    public void languageDialogSavesTheChoiceAndReopensTheScreen() {
        BotActivity bot = openSettings();
        click(bot, R.id.buttonChangeLang);
        AlertDialog dialog = BotScreen.dialog();
        assertEquals("Выберите язык/Change language", shadowOf(dialog).getTitle().toString());
        assertEquals(2, shadowOf(dialog).getItems().length);
        // Item 1 is picked before the positive button, which sets russianLanguage and stores
        // "language" as true.
        shadowOf(dialog).clickOnItem(1);
        BotScreen.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(MainActivity.russianLanguage);
        assertTrue(settings(bot).getBoolean("language", false));
        assertTrue(bot.isFinishing());
        // The bot screen finishes and a new BotActivity start is queued, which is how the screen
        // reopens.
        BotScreen.nextIntent(BotActivity.class);
    }
}
