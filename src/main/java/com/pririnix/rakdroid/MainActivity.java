/*
 * Launcher screen. onCreate reads the "settings" preferences into BotService's static fields and
 * setters, and into BotActivity.testKey. The accounts button opens AccountListActivity with the
 * main-mode flag set. The connect button validates the sign-in fields through setConnection, makes
 * bot 0 current, starts BotService with the "start" action and opens AdActivity. An account chosen
 * in the list arrives through the pending static fields, which onResume copies into the views and
 * then clears. setConnection and fillFields are static and only look views up by id, so
 * addBotActivity reuses them on its own copy of this layout.
 */
package com.pririnix.rakdroid;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The launcher screen: loads the saved settings into BotService and the native library, then
 * signs the first bot in with the nick, password and server given here.
 */
public class MainActivity extends AppCompatActivity {

    // The server list's slot for a custom "a.b.c.d:port" address
    static final int CUSTOM_SERVER = 39;
    private static final Pattern ADDRESS = Pattern.compile("^(\\d{1,3}(?:\\.\\d{1,3}){3}):(\\d{1,5})$");

    public static String deviceId;
    /**
     * Mirrors the saved "language" preference, which is false when never saved, and is passed on
     * to BotService.setLang.
     */
    public static boolean russianLanguage;
    // Filled by AccountListActivity with the chosen account; onResume puts them into the fields once
    public static String pendingNick, pendingPassword, pendingCustomIp;
    /**
     * -1 means no server was chosen, and fillFields then leaves the spinner as it is.
     */
    public static int pendingServerIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Runs on every creation of this screen, before the stored settings below are handed to
        // BotService.
        BotService.Init(10);

        // Each read below falls back to its default when the key was never saved: false flags, 0
        // distance and delay, and 59 and 1 for the AdvanceAAFK start and stop.
        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        russianLanguage = settings.getBoolean("language", false);
        BotService.setLang(russianLanguage);
        BotService.referName = settings.getString("refer_name", "");
        BotService.mail = settings.getString("mail_refer", "");
        BotService.fCoordDist = settings.getFloat("coord_dist", 0f);
        BotService.iCoordDelay = settings.getInt("coord_delay", 0);
        BotService.iReconnectIfDisconnect = settings.getBoolean("rid", false);
        BotService.iNotifyIfDisconnect = settings.getBoolean("nid", false);
        BotService.iNotifyIfLostConnection = settings.getBoolean("nilc", false);
        BotService.iReconnectIfLostConnection = settings.getBoolean("rilc", false);
        BotService.bReconnectIfAdminOnline = settings.getBoolean("riao", false);
        BotService.bNotifyIfAdminOnline = settings.getBoolean("niao", false);
        BotService.updateAdvanceAAFKSettings(settings.getInt("AdvanceAAFKStart", 59), settings.getInt("AdvanceAAFKStop", 1));
        // The admin list is one ";"-joined string; an unsaved or empty value splits into a
        // one-element array holding "", not an empty array.
        BotService.SetAdminList(settings.getString("adminList", "").split(";"));
        BotActivity.testKey = settings.getString("keys", "");

        Button accounts = (Button) findViewById(R.id.buttonAccounts);
        accounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is static and read by AccountListActivity; addBotActivity sets it
                // false, so it tells the list which screen's fields to fill.
                AccountListActivity.isMainMode = true;
                startActivity(new Intent(MainActivity.this, AccountListActivity.class));
            }
        });

        Button connect = (Button) findViewById(R.id.buttonConnect);
        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On invalid input nothing is started, because setConnection has already shown its
                // toast.
                if (!setConnection(MainActivity.this))
                    return;
                // The first bot always takes id 0; further bots get free ids from addBotActivity.
                BotService.iCurrentBotID = 0;
                Intent botIntent = new Intent(MainActivity.this, BotService.class);
                botIntent.setAction("start");
                startService(botIntent);
                startActivity(new Intent(MainActivity.this, AdActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first display, when every pending value is still null or -1 and
        // nothing changes.
        fillFields(this, pendingNick, pendingPassword, pendingServerIndex, pendingCustomIp);
        // Cleared after use so a later resume does not overwrite what the user has typed since.
        pendingNick = pendingPassword = pendingCustomIp = null;
        pendingServerIndex = -1;
    }

    /**
     * Puts the sign-in fields of the screen into BotService's connection members. With an empty
     * nick or password, or a custom address that is not "ip:port", it shows a toast instead and
     * returns false.
     */
    static boolean setConnection(Activity activity) {
        String nick = ((EditText) activity.findViewById(R.id.editTextAddNick)).getText().toString();
        String password = ((EditText) activity.findViewById(R.id.editTextAddPassword)).getText().toString();
        int server = ((Spinner) activity.findViewById(R.id.spinnerAddIP)).getSelectedItemPosition();
        // ip and port stay "" and 0 unless the custom slot is chosen; a listed server is passed by
        // its index alone.
        String ip = "";
        int port = 0;
        // Empty fields are checked before the address, so when both are wrong only the empty-field
        // toast shows.
        if (nick.length() == 0 || password.length() == 0) {
            Toast.makeText(activity, R.string.main_notif_empty, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (server == CUSTOM_SERVER) {
            Matcher m = ADDRESS.matcher(((EditText) activity.findViewById(R.id.editTextAddIPText)).getText().toString());
            if (!m.matches()) {
                Toast.makeText(activity, R.string.main_notif_ip, Toast.LENGTH_SHORT).show();
                return false;
            }
            ip = m.group(1);
            // This cannot overflow, since the pattern allows at most five digits and "99999" fits
            // in an int.
            port = Integer.parseInt(m.group(2));
        }
        // BotService is written only after every check passes, so a refused attempt leaves the
        // previous connection values in place.
        BotService.nick_name = nick;
        BotService.password_acc = password;
        BotService.serverID = server;
        BotService.ip = ip;
        BotService.port = port;
        return true;
    }

    /** Puts an account chosen in AccountListActivity into the sign-in fields; null or -1 leaves a field as it is. */
    static void fillFields(Activity activity, String nick, String password, int server, String ip) {
        if (nick != null)
            ((EditText) activity.findViewById(R.id.editTextAddNick)).setText(nick);
        if (password != null)
            ((EditText) activity.findViewById(R.id.editTextAddPassword)).setText(password);
        // Index 39 selects the custom slot, whose address text is set by the ip branch below.
        if (server >= 0)
            ((Spinner) activity.findViewById(R.id.spinnerAddIP)).setSelection(server);
        if (ip != null)
            ((EditText) activity.findViewById(R.id.editTextAddIPText)).setText(ip);
    }
}
