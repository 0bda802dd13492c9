/*
 * Builds the rows once in onCreate from BotService's tab arrays for the current bot, so the list
 * does not follow later changes until the screen is opened again.
 */
package com.pririnix.rakdroid;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** The current bot's player list: each nick with the score at the same place. */
public class PlayerListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_list);

        String[] nicks1 = BotService.TabGetNicks1(BotService.iCurrentBotID);
        String[] nicks2 = BotService.TabGetNicks2(BotService.iCurrentBotID);
        int[] scores = BotService.TabGetScores(BotService.iCurrentBotID);

        // Rows take nicks1 first, then nicks2, and the score at the row's overall index: with 2
        // and 3 nicks, row 3 shows nicks2[1] with scores[3].
        String[] rows = new String[nicks1.length + nicks2.length];
        for (int i = 0; i < rows.length; i++)
            rows[i] = (i < nicks1.length ? nicks1[i] : nicks2[i - nicks1.length]) + " - " + scores[i];

        ListView listView = (ListView) findViewById(R.id.listViewPlayers);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
