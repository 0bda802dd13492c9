/*
 * Shows the names from key_names in a list and sends the matching entry of key_codes through
 * BotService.sendPressButton when a row is tapped.
 */
package com.pririnix.rakdroid;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** Lists the game's keys; a tap presses that key for the current bot. */
public class SendPressButtonActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_press_button);
        setTitle(R.string.chat_press);

        // key_codes and key_names are parallel arrays, so both resources must keep the same order
        // and length for row i to send the code at index i.
        final int[] keyCodes = getResources().getIntArray(R.array.key_codes);
        String[] keyNames = getResources().getStringArray(R.array.key_names);

        ListView listView = (ListView) findViewById(R.id.listViewKeys);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, keyNames));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // This uses whichever bot is current at the moment of the tap, not the one current
                // when the screen opened.
                BotService.sendPressButton(keyCodes[i], BotService.iCurrentBotID);
            }
        });
    }
}
