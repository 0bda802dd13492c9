/*
 * Shows a list dialog whose rows are itemsText split on newlines, with title, labels and ids read
 * from static fields in onCreate. A tap highlights the tapped row. The positive button sends the
 * checked position and its text, and the negative button sends the position with empty text, both
 * through BotService.ResponseDialog before closing.
 */
package com.pririnix.rakdroid;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

public class DListActivity extends AppCompatActivity {

    public static int botId, dialogId;
    public static String title, positiveText, negativeText, itemsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_dlist);
        setTitle(title);

        ListView listView = (ListView) findViewById(R.id.listView2);

        // "A\nB" gives two rows, positions 0 and 1.
        String[] items = itemsText.split("\n");

        final ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items);

        // A one-element array, so the listener can replace the remembered view from inside the
        // anonymous class.
        final View[] clicked = {null};

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Restores the previously tapped row's color so only one row is highlighted at a
                // time.
                if(clicked[0]!=null)
                    clicked[0].setBackgroundColor(Color.parseColor("#fff3f3f3"));

                view.setBackgroundColor(Color.parseColor("#ff509FFF"));
                clicked[0] = view;

            }
        });

        listView.setAdapter(mArrayAdapter);

        Button btPositive = (Button) findViewById(R.id.button13);
        btPositive.setText(positiveText);

        if (btPositive != null)
        {
            btPositive.setOnClickListener (new View.OnClickListener(){
                @Override
                public void onClick (View v){

                    // -1 means no checked position; the response then reports the first item,
                    // index 0 and items[0].
                    if(listView.getCheckedItemPosition()==-1)
                    {
                        BotService.ResponseDialog(botId, dialogId, true, 0, items[0]);
                        onBackPressed();
                    }
                    else
                    {
                        BotService.ResponseDialog(botId, dialogId, true, listView.getCheckedItemPosition(), items[listView.getCheckedItemPosition()]);
                        onBackPressed();
                    }
                }
            });
        }

        Button btNegative = (Button) findViewById(R.id.button14);

        // An empty label hides the negative button, and no listener is attached.
        if(!(negativeText.length()>0))
            btNegative.setVisibility(View.INVISIBLE);
        else
        {
            btNegative.setText(negativeText);

            if (btNegative != null) {
                btNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(listView.getCheckedItemPosition()==-1)
                        {
                            BotService.ResponseDialog(botId, dialogId, false, 0, "");
                            onBackPressed();
                        }
                        else
                        {
                            BotService.ResponseDialog(botId, dialogId, false, listView.getCheckedItemPosition(), "");
                            onBackPressed();
                        }

                    }
                });
            }
        }
    }
}
