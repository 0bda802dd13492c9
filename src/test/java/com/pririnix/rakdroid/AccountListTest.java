/*
 * Robolectric tests for AccountListActivity, driven through real clicks. Accounts are added
 * through the add dialog that the list's button opens. A row's positive button hands the account
 * to the screen that opened the list, either MainActivity or addBotActivity, and a row's negative
 * button deletes it. The caller's pause and resume is what runs its onResume and fills the fields.
 * Refused input must show its own toast and store no account name.
 */
package com.pririnix.rakdroid;

import static com.pririnix.rakdroid.BotScreen.click;
import static com.pririnix.rakdroid.BotScreen.clickDialogButton;
import static com.pririnix.rakdroid.BotScreen.dialog;
import static com.pririnix.rakdroid.BotScreen.next;
import static com.pririnix.rakdroid.BotScreen.tapRow;
import static com.pririnix.rakdroid.BotScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountListTest {

    /** Fills the add dialog that the list's button opens and taps its add button. */
    private static void addAccount(AccountListActivity accounts, String nick, String password, int server, String ip) {
        // R.id.fab opens the dialog; dialog() then returns the latest alert dialog, which is this
        // one.
        click(accounts, R.id.fab);
        AlertDialog add = dialog();
        ((EditText) add.findViewById(R.id.editTextAddNick)).setText(nick);
        ((EditText) add.findViewById(R.id.editTextAddPassword)).setText(password);
        ((Spinner) add.findViewById(R.id.spinnerAddIP)).setSelection(server);
        ((EditText) add.findViewById(R.id.editTextAddIPText)).setText(ip);
        // The positive button submits; callers read the outcome from the list or from the latest
        // toast.
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
    }

    private static String server(AccountListActivity accounts, int row) {
        ListView list = (ListView) accounts.findViewById(R.id.listAccounts);
        // Each row is a map whose "Server" entry holds the displayed server: a listed server's
        // name, or the typed address for the custom slot.
        return ((Map<?, ?>) list.getItemAtPosition(row)).get("Server").toString();
    }

    @Test
    public void chosenCustomAddressFillsTheSignInScreen() {
        // setup runs create, start and resume, so the settings are loaded and the screen is
        // showing before the click.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.buttonAccounts);
        AccountListActivity accounts = next(AccountListActivity.class);
        // 39 is MainActivity.CUSTOM_SERVER, so the typed address is kept and listed as the server.
        addAccount(accounts, "Acc", "pw", 39, "127.0.0.1:7777");
        assertEquals("127.0.0.1:7777", server(accounts, 0));
        tapRow(accounts, R.id.listAccounts, 0);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(accounts.isFinishing());
        // This pause and resume runs MainActivity.onResume, which copies the pending account into
        // the fields.
        main.pause().resume();
        assertEquals("Acc", text(main.get(), R.id.editTextAddNick));
        assertEquals(39, ((Spinner) main.get().findViewById(R.id.spinnerAddIP)).getSelectedItemPosition());
        assertEquals("127.0.0.1:7777", text(main.get(), R.id.editTextAddIPText));
    }

    @Test
    public void listedServerIsShownByNameAndDeleted() {
        AccountListActivity accounts = Robolectric.buildActivity(AccountListActivity.class).setup().get();
        addAccount(accounts, "Bob", "pw", 5, "");
        // Index 5 is a listed server, shown by its name rather than by its index.
        assertEquals("Samp-RP|Revolution", server(accounts, 0));
        tapRow(accounts, R.id.listAccounts, 0);
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, ((ListView) accounts.findViewById(R.id.listAccounts)).getCount());
        // Deleting the only account leaves an empty accNames value rather than removing it; an
        // absent key would return the null default.
        assertEquals("", accounts.getSharedPreferences("settings", 0).getString("accNames", null));
    }

    @Test
    public void badInputIsRefusedWithItsToast() {
        AccountListActivity accounts = Robolectric.buildActivity(AccountListActivity.class).setup().get();
        // Each case is told apart by its toast text: a ";" in the nick, an empty password, then a
        // custom address that the list refuses.
        addAccount(accounts, "Bo;b", "pw", 5, "");
        assertEquals("Парамеры не должны содержать символ \";\", сохранения не были изменены", ShadowToast.getTextOfLatestToast());
        addAccount(accounts, "Bob", "", 5, "");
        assertEquals("Парамеры не должны быть пустыми, сохранения не были изменены", ShadowToast.getTextOfLatestToast());
        addAccount(accounts, "Bob", "pw", 39, "127.0.0.1:77");
        assertEquals("IP введён неверно, сохранения не были изменены", ShadowToast.getTextOfLatestToast());
        // The "" default accepts both an empty and an absent key; either way, none of the three
        // attempts was stored.
        assertEquals("", accounts.getSharedPreferences("settings", 0).getString("accNames", ""));
    }

    @Test
    public void chosenAccountFillsTheAddBotScreen() {
        // Opened from addBotActivity, so the list is not in main mode and fills that screen's
        // saved fields.
        ActivityController<addBotActivity> add = Robolectric.buildActivity(addBotActivity.class).setup();
        click(add.get(), R.id.buttonAccounts);
        AccountListActivity accounts = next(AccountListActivity.class);
        addAccount(accounts, "Bob", "pw", 12, "");
        tapRow(accounts, R.id.listAccounts, 0);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        add.pause().resume();
        Activity screen = add.get();
        assertEquals("Bob", text(screen, R.id.editTextAddNick));
        assertEquals("pw", text(screen, R.id.editTextAddPassword));
        // No address is checked here, because 12 is a listed server and the address was left
        // empty.
        assertEquals(12, ((Spinner) screen.findViewById(R.id.spinnerAddIP)).getSelectedItemPosition());
    }
}
