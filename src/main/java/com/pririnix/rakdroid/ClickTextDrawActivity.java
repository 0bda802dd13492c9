/*
 * Shows the text draws stored for one bot in BotService.textDrawsLists and passes a tapped row's
 * id to BotService.clickTextDraw, with the bot index taken from the "botID" intent extra. While
 * the screen is open it listens for local "windowClickTextDraw" broadcasts: action 0 closes it and
 * action 1 rebuilds the list from the same shared BotService data. Closing through onBackPressed,
 * whether from the back key or a broadcast, stops listening and reports the close with
 * BotService.sendCloseTextDraw.
 */
package com.pririnix.rakdroid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class ClickTextDrawActivity extends AppCompatActivity {

    /**
     * Set on creation and cleared on close, so a close broadcast that arrives after closing has
     * begun is ignored.
     */
    boolean active = false;
    int botId;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_click_text_draw);
        setTitle ("Click TextDraw");

        /* Intent filters */
        IntentFilter iFilter = new IntentFilter ("windowClickTextDraw");
        // Registered before the list is built so an update sent while the screen opens is still
        // received.
        LocalBroadcastManager.getInstance (this).registerReceiver (receiver, iFilter);

        botId = getIntent().getIntExtra("botID", 0);

        active = true;

        String textDrawsRowsString = "";
        int textDrawsRealCount = 0;

        // Only the used slots among the 32 get a row (-1 marks a free one). textDrawIds[n] keeps the
        // id for row n, so if slots 3 and 7 are used they become rows 0 and 1.
        for(int i=0; i<32; i++)
        {
            if(BotService.textDrawsLists[botId].ids[i]!=-1)
            {
                textDrawIds[textDrawsRealCount] = BotService.textDrawsLists[botId].ids[i];

                if(BotService.textDrawsLists[botId].texts[i].equals(""))
                    textDrawsRowsString +="TextDraw: "+BotService.textDrawsLists[botId].ids[i]+"\n";
                else
                    textDrawsRowsString +=BotService.textDrawsLists[botId].texts[i]+"\n";

                textDrawsRealCount++;
            }
        }

        // Drops the trailing newline. With no used slots the string stays empty, split gives one
        // empty row, and the click handler ignores that row.
        if(textDrawsRowsString.length()>1)
            textDrawsRowsString = textDrawsRowsString.substring(0, textDrawsRowsString.length()-1);

        String[] textDrawsRows = textDrawsRowsString.split("\n");

        ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, textDrawsRows);

        ListView listView = (ListView) findViewById(R.id.listView5);
        listView.setAdapter(mArrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                if (!adapterView.getItemAtPosition(position).equals(""))
                    BotService.clickTextDraw(textDrawIds[position], botId);
            }
        });
    }

    /**
     * Maps row position to text draw id and is refilled by each rebuild. Entries past the current
     * row count keep old ids, but no row reaches them. Field initializers run before onCreate, so
     * the array already exists when onCreate fills it.
     */
    private int[] textDrawIds = new int[32];

    @Override
    public void onBackPressed(){

        active = false;
        // Unregistering before sending the close means no further broadcast reaches this screen
        // while it finishes.
        LocalBroadcastManager.getInstance(ClickTextDrawActivity.this).unregisterReceiver(receiver);
        BotService.sendCloseTextDraw(botId);
        finish();

    }

    private BroadcastReceiver receiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {

            // A broadcast without the extra defaults to 0 and so closes the screen.
            int action = intent.getIntExtra("action", 0);

            switch(action){
                case 0: {if(active){onBackPressed();} break;}
                // Repeats the build from onCreate on fresh data; the new adapter and listener
                // replace the old ones.
                case 1: {

                    String textDrawsRowsString = "";
                    int textDrawsRealCount = 0;

                    for(int i=0; i<32; i++)
                    {
                        if(BotService.textDrawsLists[botId].ids[i]!=-1)
                        {
                            textDrawIds[textDrawsRealCount] = BotService.textDrawsLists[botId].ids[i];

                            if(BotService.textDrawsLists[botId].texts[i].equals(""))
                                textDrawsRowsString +="TextDraw: "+BotService.textDrawsLists[botId].ids[i]+"\n";
                            else
                                textDrawsRowsString +=BotService.textDrawsLists[botId].texts[i]+"\n";

                            textDrawsRealCount++;
                        }
                    }

                    if(textDrawsRowsString.length()>1)
                        textDrawsRowsString = textDrawsRowsString.substring(0, textDrawsRowsString.length()-1);

                    String[] textDrawsRows = textDrawsRowsString.split("\n");


                    ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(ClickTextDrawActivity.this, android.R.layout.simple_list_item_1, textDrawsRows);

                    ListView listView = (ListView) findViewById(R.id.listView5);
                    listView.setAdapter(mArrayAdapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                            if (!adapterView.getItemAtPosition(position).equals(""))
                                BotService.clickTextDraw(textDrawIds[position], botId);
                        }
                    });

                    break;}
            }
        }
    };

    @Override
    protected void onDestroy(){

        // Also unregisters here for the case where the screen ends without passing through
        // onBackPressed.
        LocalBroadcastManager.getInstance(ClickTextDrawActivity.this).unregisterReceiver(receiver);
        super.onDestroy();
    }

}
