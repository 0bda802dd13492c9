/*
 * Reuses the activity_main layout, with the connect button relabelled, and MainActivity's static
 * helpers. Adding first asks BotService for a free id, then validates the fields, gives that slot
 * a new log buffer, starts the service with "connect" and the id as an extra, and finishes. An
 * account chosen in the list arrives through the saved static fields, which onResume applies once
 * and clears.
 */
package com.pririnix.rakdroid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

/** Signs one more bot in, in the lowest free slot, with the same fields as the launcher screen. */
public class addBotActivity extends AppCompatActivity {

    // Filled by AccountListActivity with the chosen account; onResume puts them into the fields once
    public static String savedNick, savedPassword, savedIp;
    /**
     * -1 means no server was chosen, so fillFields leaves the spinner alone.
     */
    public static int savedServer = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(R.string.addbot_add);

        Button accounts = (Button) findViewById(R.id.buttonAccounts);
        accounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountListActivity.isMainMode = false;
                startActivity(new Intent(addBotActivity.this, AccountListActivity.class));
            }
        });

        Button add = (Button) findViewById(R.id.buttonConnect);
        add.setText(R.string.addbot_add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The free slot is checked before the fields, so with every slot taken the full
                // toast shows whatever was typed; -1 means no slot.
                int id = BotService.getFreeID();
                if (id == -1) {
                    Toast.makeText(addBotActivity.this, R.string.addbot_notif_full, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!MainActivity.setConnection(addBotActivity.this))
                    return;
                // The buffer is replaced only after validation, so a refused attempt keeps that
                // slot's old log; the service writes the new bot's log here.
                BotService.logBuffer[id] = new StringBuffer(512);
                Intent botIntent = new Intent(addBotActivity.this, BotService.class);
                botIntent.setAction("connect");
                botIntent.putExtra("id", id);
                startService(botIntent);
                // Finishing returns to the screen that opened this one.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainActivity.fillFields(this, savedNick, savedPassword, savedServer, savedIp);
        savedNick = savedPassword = savedIp = null;
        savedServer = -1;
    }
}
