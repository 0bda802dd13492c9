/*
 * Shows a menu whose title, header text and rows come from static fields read in onCreate, so they
 * must be set before the screen is created.
 */
package com.pririnix.rakdroid;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Menu screen: a tap sends the tapped row index and botId through BotService.sendGTAMenu, and the
 * screen stays open.
 */
public class GTAMenuActivity extends AppCompatActivity {

    /**
     * Passed unchanged to sendGTAMenu with every tap.
     */
    public static byte botId;
    public static String title, text, items;

    @Override
    protected void onCreate (Bundle savedInstanceState) {

        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_gtamenu);

        setTitle(title);

        TextView textView = (TextView) findViewById(R.id.textViewGTAMenu);
        textView.setText(text);

        // Rows are the pieces between ":" separators: "A:B:C" gives rows 0 to 2, and those
        // positions are what a tap sends.
        String[] itemsArray = items.split(":");
        ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, itemsArray);

        ListView listView = (ListView) findViewById(R.id.listViewGTAMenu);
        listView.setAdapter(mArrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                BotService.sendGTAMenu(position, botId);

            }
        });

    }
}
