/*
 * Lets the user keep up to 32 saved accounts, each made of a nick, a password and a server code,
 * and pass one of them to another screen. The accounts live in the "settings" preferences as three
 * parallel strings: accNames, accPasswords and accServers. Each entry in these strings ends with
 * ";", so position i in all three belongs to the same account. onStart parses the strings into the
 * three fixed arrays and builds the list rows, and the add and delete dialogs then change the
 * preferences, the arrays, accountCount and the rows together so they stay in step. Choosing an
 * account writes it into static fields of MainActivity or addBotActivity, picked by isMainMode,
 * and closes the screen.
 */
package com.pririnix.rakdroid;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountListActivity extends AppCompatActivity {
    public static boolean isMainMode = true;    //true - выбранный аккаунт передаётся в MainActivity, false - в addBotActivity
    /**
     * Row data for the ListView, one map per shown account with the keys "Nick" and "Server". It
     * is built fresh in onStart and shared with simpleAdapter, so every change to it must be
     * followed by notifyDataSetChanged.
     */
    ArrayList<HashMap<String, String>> list;
    SimpleAdapter simpleAdapter = null;
    /**
     * Parallel arrays indexed by account position. Their capacity of 32 matches the limit the add
     * button enforces, and a slot at or past accountCount may still hold an old value after a
     * delete.
     */
    String[] nickArray = new String[32];
    String[] passwordArray = new String[32];
    String[] serverArray = new String[32];
    /**
     * Number of accounts in use. It is set from the row count in onStart, raised on add and
     * lowered on delete, and as a byte it can hold up to 127, which covers the 32 cap.
     */
    byte accountCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_list);
        // The title language follows the static flag on MainActivity, but the dialog and toast
        // texts below are not switched.
        if(!MainActivity.russianLanguage) setTitle("Accounts list");
        else setTitle("Список аккаунтов");
        // Declared final so the add dialog's listener further down can make the list visible again
        // after the first account is added.
        final ListView lv = (ListView) findViewById(R.id.listAccounts);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // SimpleAdapter reports a row's position as its id, so index is the row position,
                // and it is used to index the parallel arrays too.
                final int index = (int) id;
                AlertDialog.Builder builder = new AlertDialog.Builder(AccountListActivity.this);
                // The positive button selects the clicked account and the negative button deletes
                // it.
                builder.setTitle(nickArray[index]).setMessage("Что нужно сделать?")
                        .setCancelable(true)
                        .setPositiveButton("Выбрать",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Both branches decode the stored server string the same
                                        // way, and only the static fields they fill differ.
                                        if(AccountListActivity.isMainMode) {
                                            MainActivity.pendingNick = AccountListActivity.this.nickArray[index];
                                            MainActivity.pendingPassword = AccountListActivity.this.passwordArray[index];
                                            //строка длиннее двух символов - это собственный IP, а не номер сервера
                                            if(AccountListActivity.this.serverArray[index].length() > 2) {
                                                MainActivity.pendingServerIndex = MainActivity.CUSTOM_SERVER;
                                                MainActivity.pendingCustomIp = AccountListActivity.this.serverArray[index];
                                            }
                                            else {
                                                // A code of one or two characters is parsed as a
                                                // number, and codes above 39 fall back to server 0.
                                                // For example, "12" selects server 12 and "45"
                                                // selects 0. Byte.valueOf throws
                                                // NumberFormatException for text that is not a
                                                // number.
                                                if (Byte.valueOf(AccountListActivity.this.serverArray[index]) > 39)
                                                    MainActivity.pendingServerIndex = 0;
                                                else
                                                    MainActivity.pendingServerIndex = Byte.valueOf(AccountListActivity.this.serverArray[index]);
                                            }
                                        } else {
                                            // Same decoding as the branch above, written into the
                                            // static fields of the bot screen.
                                            addBotActivity.savedNick = AccountListActivity.this.nickArray[index];
                                            addBotActivity.savedPassword = AccountListActivity.this.passwordArray[index];
                                            if(AccountListActivity.this.serverArray[index].length() > 2) {
                                                addBotActivity.savedServer = MainActivity.CUSTOM_SERVER;
                                                addBotActivity.savedIp = AccountListActivity.this.serverArray[index];
                                            }
                                            else {
                                                if (Byte.valueOf(AccountListActivity.this.serverArray[index]) > 39)
                                                    addBotActivity.savedServer = 0;
                                                else
                                                    addBotActivity.savedServer = Byte.valueOf(AccountListActivity.this.serverArray[index]);
                                            }
                                        }
                                        // The dialog is dismissed before the activity closes.
                                        dialog.cancel();
                                        // Calls the inherited back handling, which ends this
                                        // activity and returns to the screen that opened it with
                                        // the chosen values already stored in the static fields.
                                        AccountListActivity.super.onBackPressed();
                                    }
                                });
                builder.setNegativeButton("Удалить",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // All three preference strings are rebuilt from the in-memory
                                // arrays rather than edited in place.
                                String nicks = "";
                                String passwords = "";
                                String servers = "";
                                // Entries before the deleted one are appended unchanged.
                                for(byte i = 0;i < index; i++) {
                                    nicks += AccountListActivity.this.nickArray[i] + ";";
                                    passwords += AccountListActivity.this.passwordArray[i] + ";";
                                    servers += AccountListActivity.this.serverArray[i] + ";";
                                }
                                // Each later entry is shifted one slot down and appended, which
                                // overwrites the deleted slot. Example: with accountCount 3 and
                                // index 1, the first loop appends entry 0, then this loop runs
                                // once for i = 1 and moves entry 2 into slot 1, so two entries are
                                // saved.
                                for(byte i = (byte)index;i < AccountListActivity.this.accountCount - 1; i++)
                                {
                                    AccountListActivity.this.nickArray[i] = AccountListActivity.this.nickArray[i + 1];
                                    AccountListActivity.this.passwordArray[i] = AccountListActivity.this.passwordArray[i + 1];
                                    AccountListActivity.this.serverArray[i] = AccountListActivity.this.serverArray[i + 1];
                                    nicks += AccountListActivity.this.nickArray[i] + ";";
                                    passwords += AccountListActivity.this.passwordArray[i] + ";";
                                    servers += AccountListActivity.this.serverArray[i] + ";";
                                }
                                // The rebuilt strings fully replace the old ones, and apply()
                                // writes them in the background while the arrays already hold the
                                // new order.
                                SharedPreferences pref = getSharedPreferences("settings", MODE_PRIVATE);
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString("accNames",nicks);
                                editor.putString("accPasswords",passwords);
                                editor.putString("accServers",servers);
                                editor.apply();
                                // Decremented only after the shift loop, because that loop needs
                                // the old count as its bound.
                                AccountListActivity.this.accountCount--;
                                // list and simpleAdapter are normally set by onStart before any
                                // click arrives, and the removed row has the same position as the
                                // deleted array slot.
                                if(AccountListActivity.this.list != null && AccountListActivity.this.simpleAdapter != null)
                                {
                                    AccountListActivity.this.list.remove(index);
                                    AccountListActivity.this.simpleAdapter.notifyDataSetChanged();
                                    dialog.cancel();
                                } else {
                                    Toast.makeText(AccountListActivity.this, "По неизвестной причине null, пришлось вернуть в главное активити", Toast.LENGTH_SHORT).show();
                                    // With nothing to update in memory, the screen is closed.
                                    // Preferences already hold the deletion, so the next onStart
                                    // rebuilds the list without it.
                                    AccountListActivity.super.onBackPressed();
                                }
                            }
                        });
                builder.create().show();
            }
        });

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Диалог добавления аккаунта
                if(AccountListActivity.this.accountCount > 31) Toast.makeText(AccountListActivity.this, "Можно сохранить не более 32-х аккаунтов", Toast.LENGTH_SHORT).show();
                else {
                    // Add dialog. Nothing is saved unless every check in the positive button
                    // passes.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(AccountListActivity.this);
                    LayoutInflater inflater = getLayoutInflater();
                    // Inflated with a null parent because the dialog supplies its own container.
                    // It is final so the button handler can read the input fields from it.
                    final View dialogView = inflater.inflate(R.layout.add_account_layout, null);
                    dialog.setView(dialogView).setCancelable(true)
                            .setPositiveButton("Добавить", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    EditText addNick = (EditText) dialogView.findViewById(R.id.editTextAddNick);
                                    EditText addPassword = (EditText) dialogView.findViewById(R.id.editTextAddPassword);
                                    Spinner addServer = (Spinner) dialogView.findViewById(R.id.spinnerAddIP);
                                    // ";" separates entries in the stored strings, so a nick or
                                    // password containing it would split into extra entries and
                                    // push the three arrays out of line.
                                    if(addNick.getText().toString().contains(";") || addPassword.getText().toString().contains(";"))
                                    {
                                        Toast.makeText(AccountListActivity.this, "Парамеры не должны содержать символ \";\", сохранения не были изменены", Toast.LENGTH_SHORT).show();
                                    }
                                    else if(addNick.getText().toString().equals("") || addPassword.getText().toString().equals(""))
                                    {
                                        Toast.makeText(AccountListActivity.this, "Парамеры не должны быть пустыми, сохранения не были изменены", Toast.LENGTH_SHORT).show();
                                    }
                                    else {
                                        // Ends up holding either a decimal spinner position or a
                                        // custom address. The select handler tells the two apart
                                        // by length, since positions 0 to 38 give at most two
                                        // characters.
                                        String server;
                                        // Spinner position 39 means a custom address was entered.
                                        // Any other position is stored as its decimal string.
                                        if(addServer.getSelectedItemPosition() != MainActivity.CUSTOM_SERVER) server = String.valueOf(addServer.getSelectedItemPosition());
                                        else {
                                            EditText editText = (EditText) dialogView.findViewById(R.id.editTextAddIPText);
                                            String customIP = editText.getText().toString();
                                            // Accepts a dotted IPv4 address whose parts are 0 to
                                            // 255, optionally with leading zeros, followed by ":"
                                            // and exactly four digits. A port of five digits, or
                                            // no port at all, fails the match.
                                            Pattern p = Pattern.compile("^(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)[:][0-9]{4}$");
                                            Matcher m = p.matcher(customIP);
                                            if(m.matches()){
                                                server = customIP;
                                            } else {
                                                Toast.makeText(AccountListActivity.this, "IP введён неверно, сохранения не были изменены", Toast.LENGTH_SHORT).show();
                                                // Returns from the click handler before anything is
                                                // written, so preferences, arrays and rows stay as
                                                // they were.
                                                return;
                                            }
                                        }
                                        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
                                        // The new entry is appended to the strings read fresh from
                                        // preferences, not to the arrays.
                                        String nicks = preferences.getString("accNames","");
                                        String passwords = preferences.getString("accPasswords","");
                                        String servers = preferences.getString("accServers","");
                                        SharedPreferences.Editor editor = preferences.edit();
                                        // Each field is followed by ";" so that the stored strings
                                        // keep one terminator per entry.
                                        editor.putString("accNames", nicks + addNick.getText().toString() + ";");
                                        editor.putString("accPasswords", passwords + addPassword.getText().toString() + ";");
                                        editor.putString("accServers", servers + server + ";");
                                        editor.apply();
                                        // Slot accountCount is the first free one, and the limit
                                        // check above keeps it at 31 or lower.
                                        AccountListActivity.this.nickArray[accountCount] = addNick.getText().toString();
                                        AccountListActivity.this.passwordArray[accountCount] = addPassword.getText().toString();
                                        AccountListActivity.this.serverArray[accountCount] = server;
                                        // Incremented after all three slots are filled, so the
                                        // count never covers a half-written entry.
                                        AccountListActivity.this.accountCount++;
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        map.put("Nick", addNick.getText().toString());
                                        // Codes 0 to 38 map to fixed display labels, and any other
                                        // value, such as a custom address, is shown as stored.
                                        // onStart holds the same table, so the two must change
                                        // together.
                                        if (server.equals("0")) map.put("Server", "Samp-RP|01");
                                        else if (server.equals("1")) map.put("Server", "Samp-RP|02");
                                        else if (server.equals("2")) map.put("Server", "Samp-RP|03");
                                        else if (server.equals("3")) map.put("Server", "Samp-RP|04");
                                        else if (server.equals("4")) map.put("Server", "Samp-RP|09");
                                        else if (server.equals("5")) map.put("Server", "Samp-RP|Revolution");
                                        else if (server.equals("6")) map.put("Server", "Samp-RP|Reborn");
                                        else if (server.equals("7")) map.put("Server", "Samp-RP|Legacy");
                                        else if (server.equals("8")) map.put("Server", "Advance RP|Red");
                                        else if (server.equals("9")) map.put("Server", "Advance RP|Green");
                                        else if (server.equals("10")) map.put("Server", "Advance RP|Yellow");
                                        else if (server.equals("11")) map.put("Server", "Advance RP|Orange");
                                        else if (server.equals("12")) map.put("Server", "Advance RP|Blue");
                                        else if (server.equals("13")) map.put("Server", "Advance RP|White");
                                        else if (server.equals("14")) map.put("Server", "Advance RP|Silver");
                                        else if(server.equals("15")) map.put("Server", "Advance RP|Purple");
                                        else if(server.equals("16")) map.put("Server", "Advance RP|Chocolate");
                                        else if(server.equals("17")) map.put("Server", "Diamond RP|Emerald");
                                        else if(server.equals("18")) map.put("Server", "Diamond RP|Radiant");
                                        else if(server.equals("19")) map.put("Server", "Diamond RP|Trilliant");
                                        else if(server.equals("20")) map.put("Server", "Diamond RP|Crystal");
                                        else if(server.equals("21")) map.put("Server", "Diamond RP|Sapphire");
                                        else if(server.equals("22")) map.put("Server", "Diamond RP|Onyx");
                                        else if(server.equals("23")) map.put("Server", "Diamond RP|Amber");
                                        else if(server.equals("24")) map.put("Server", "Diamond RP|Quartz");
                                        else if(server.equals("25")) map.put("Server", "Arizona RP|Phoenix");
                                        else if(server.equals("26")) map.put("Server", "Arizona RP|Tucson");
                                        else if(server.equals("27")) map.put("Server", "Arizona RP|Scottdale");
                                        else if(server.equals("28")) map.put("Server", "Arizona RP|Chandler");
                                        else if(server.equals("29")) map.put("Server", "Arizona RP|Brainburg");
                                        else if(server.equals("30")) map.put("Server", "Arizona RP|SaintRose");
                                        else if(server.equals("31")) map.put("Server", "Arizona RP|Mesa");
                                        else if(server.equals("32")) map.put("Server", "Arizona RP|Red-Rock");
                                        else if(server.equals("33")) map.put("Server", "Evolve RP|1");
                                        else if(server.equals("34")) map.put("Server", "Evolve RP|2");
                                        else if(server.equals("35")) map.put("Server", "Absolute RP|Platinum");
                                        else if(server.equals("36")) map.put("Server", "Absolute RP|Chromium");
                                        else if(server.equals("37")) map.put("Server", "Absolute RP|Titanium");
                                        else if(server.equals("38")) map.put("Server", "Absolute RP|Aurum");
                                        else map.put("Server", server);
                                        // simpleAdapter is created in onStart even for an empty
                                        // list, so it exists here and the new row shows at once.
                                        AccountListActivity.this.list.add(map);
                                        AccountListActivity.this.simpleAdapter.notifyDataSetChanged();
                                        // onStart hides the list when no accounts are stored, so
                                        // the first add has to show it again.
                                        lv.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                    dialog.show();
                }
            }
        });
    }


    @Override
    public void onStart() {
        // Runs each time the screen becomes visible, so the arrays and rows are rebuilt from
        // preferences whenever it returns to the foreground.
        super.onStart();
        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        // split drops trailing empty strings, so "a;b;" gives two entries. An empty preference
        // gives a single empty string, which the loop below skips.
        String[] names = preferences.getString("accNames","").split(";");
        // Copies into slot 0 onward. Slots past names.length keep whatever they held before.
        System.arraycopy(names, 0, nickArray, 0, names.length);
        String[] passwords = preferences.getString("accPasswords","").split(";");
        System.arraycopy(passwords, 0, passwordArray, 0, passwords.length);
        String[] servers = preferences.getString("accServers","").split(";");
        System.arraycopy(servers, 0, serverArray, 0, servers.length);
        list = new ArrayList<HashMap<String,String>>();
        HashMap<String, String> map;
        // The loop bound is the shortest of the three parsed arrays, so no index reads past a
        // shorter one. Example: 3 nicks, 3 passwords and 2 servers give a range of 2.
        byte range = (byte)names.length;
        if(range > passwords.length) range = (byte)passwords.length;
        if(range > servers.length) range = (byte)servers.length;
        for(byte i = 0;i < range; i++) {
            // Entries with any empty field get no row. Example: empty preferences give [""], a
            // range of 1, and slot 0 is skipped, so the list stays empty.
            if(nickArray[i].equals("") || passwordArray[i].equals("") || serverArray[i].equals("")) continue;
            map = new HashMap<String, String>();
            map.put("Nick", nickArray[i]);
            // Picks the display label for the stored server code, using the same table as the add
            // dialog.
            if(serverArray[i].equals("0")) map.put("Server", "Samp-RP|01");
            else if(serverArray[i].equals("1")) map.put("Server", "Samp-RP|02");
            else if(serverArray[i].equals("2")) map.put("Server", "Samp-RP|03");
            else if(serverArray[i].equals("3")) map.put("Server", "Samp-RP|04");
            else if(serverArray[i].equals("4")) map.put("Server", "Samp-RP|09");
            else if(serverArray[i].equals("5")) map.put("Server", "Samp-RP|Revolution");
            else if(serverArray[i].equals("6")) map.put("Server", "Samp-RP|Reborn");
            else if(serverArray[i].equals("7")) map.put("Server", "Samp-RP|Legacy");
            else if(serverArray[i].equals("8")) map.put("Server", "Advance RP|Red");
            else if(serverArray[i].equals("9")) map.put("Server", "Advance RP|Green");
            else if(serverArray[i].equals("10")) map.put("Server", "Advance RP|Yellow");
            else if(serverArray[i].equals("11")) map.put("Server", "Advance RP|Orange");
            else if(serverArray[i].equals("12")) map.put("Server", "Advance RP|Blue");
            else if(serverArray[i].equals("13")) map.put("Server", "Advance RP|White");
            else if(serverArray[i].equals("14")) map.put("Server", "Advance RP|Silver");
            else if (serverArray[i].equals("15")) map.put("Server", "Advance RP|Purple");
            else if (serverArray[i].equals("16")) map.put("Server", "Advance RP|Chocolate");
            else if (serverArray[i].equals("17")) map.put("Server", "Diamond RP|Emerald");
            else if (serverArray[i].equals("18")) map.put("Server", "Diamond RP|Radiant");
            else if (serverArray[i].equals("19")) map.put("Server", "Diamond RP|Trilliant");
            else if (serverArray[i].equals("20")) map.put("Server", "Diamond RP|Crystal");
            else if (serverArray[i].equals("21")) map.put("Server", "Diamond RP|Sapphire");
            else if (serverArray[i].equals("22")) map.put("Server", "Diamond RP|Onyx");
            else if (serverArray[i].equals("23")) map.put("Server", "Diamond RP|Amber");
            else if (serverArray[i].equals("24")) map.put("Server", "Diamond RP|Quartz");
            else if (serverArray[i].equals("25")) map.put("Server", "Arizona RP|Phoenix");
            else if (serverArray[i].equals("26")) map.put("Server", "Arizona RP|Tucson");
            else if (serverArray[i].equals("27")) map.put("Server", "Arizona RP|Scottdale");
            else if (serverArray[i].equals("28")) map.put("Server", "Arizona RP|Chandler");
            else if (serverArray[i].equals("29")) map.put("Server", "Arizona RP|Brainburg");
            else if (serverArray[i].equals("30")) map.put("Server", "Arizona RP|SaintRose");
            else if (serverArray[i].equals("31")) map.put("Server", "Arizona RP|Mesa");
            else if (serverArray[i].equals("32")) map.put("Server", "Arizona RP|Red-Rock");
            else if(serverArray[i].equals("33")) map.put("Server", "Evolve RP|1");
            else if(serverArray[i].equals("34")) map.put("Server", "Evolve RP|2");
            else if(serverArray[i].equals("35")) map.put("Server", "Absolute RP|Platinum");
            else if(serverArray[i].equals("36")) map.put("Server", "Absolute RP|Chromium");
            else if(serverArray[i].equals("37")) map.put("Server", "Absolute RP|Titanium");
            else if(serverArray[i].equals("38")) map.put("Server", "Absolute RP|Aurum");
            else map.put("Server", serverArray[i]);
            list.add(map);
        }
        ListView lv = (ListView) findViewById(R.id.listAccounts);
        // Counts rows, not stored entries, so entries skipped above are not included.
        accountCount = (byte)list.size();
        // Both branches attach an adapter over the same list so that later adds and deletes can
        // always notify it. Only the list's visibility differs.
        if(list.size() > 0) {
            simpleAdapter = new SimpleAdapter(this, list, android.R.layout.simple_list_item_2,
                    new String[]{"Nick", "Server"},
                    new int[]{android.R.id.text1, android.R.id.text2});
            lv.setAdapter(simpleAdapter);
            lv.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE hides the empty list but keeps its space in the layout.
            lv.setVisibility(View.INVISIBLE);
            simpleAdapter = new SimpleAdapter(this,list, android.R.layout.simple_list_item_2, new String[] {"Nick", "Server"}, new int[] { android.R.id.text1, android.R.id.text2});
            lv.setAdapter(simpleAdapter);
        }
    }
}
