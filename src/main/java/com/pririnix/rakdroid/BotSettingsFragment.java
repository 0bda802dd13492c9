/*
 * Builds the bot settings screen. It shows a menu built from the settings_list string array, whose
 * positions 0 to 4 start AFKSettingsActivity, ActionSettingsActivity, AutoRegSettingsActivity,
 * CMSettingsActivity and OtherSettingsActivity in that order. It also has a language button.
 * Picking an item in the language dialog writes the choice straight into the static
 * MainActivity.russianLanguage. The confirm button then saves that flag to the "settings"
 * preferences, passes it to BotService.setLang, updates the resource locale and broadcasts a
 * UI_MESSAGE with task 4.
 */
package com.pririnix.rakdroid;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.Locale;

public class BotSettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View root = inflater.inflate(R.layout.content_botsettings, container, false);
        ListView list = (ListView) root.findViewById(R.id.listViewSettings);
        // The order of entries in settings_list must match the switch cases below. A tap on any
        // position past 4 does nothing.
        String[] strings = getResources().getStringArray(R.array.settings_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(root.getContext(), android.R.layout.simple_list_item_1, strings);
        list.setAdapter(adapter);

        list.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The intent variable declared in case 0 is reused by the later cases,
                        // because all cases of a switch share one scope.
                        switch (position)
                        {
                            case 0:
                                Intent intent = new Intent(root.getContext(), AFKSettingsActivity.class);
                                startActivity(intent);
                                break;
                            case 1:
                                intent = new Intent(root.getContext(), ActionSettingsActivity.class);
                                startActivity(intent);
                                break;
                            case 2:
                                intent = new Intent(root.getContext(), AutoRegSettingsActivity.class);
                                startActivity(intent);
                                break;
                            case 3:
                                intent = new Intent(root.getContext(), CMSettingsActivity.class);
                                startActivity(intent);
                                break;
                            case 4:
                                intent = new Intent(root.getContext(), OtherSettingsActivity.class);
                                startActivity(intent);
                                break;
                        }
                    }
                }
        );

        Button setlang = (Button) root.findViewById(R.id.buttonChangeLang);
        setlang.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Index 0 selects English; any other index sets russianLanguage to true.
                        final String[] selections ={"English", ""};
                        AlertDialog.Builder builder = new AlertDialog.Builder(root.getContext());
                        // Because the dialog is not cancelable, back presses and outside taps do
                        // not close it; only the positive button does.
                        builder.setTitle("Выберите язык/Change language")
                                .setCancelable(false).setPositiveButton("", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The flag is saved under "language". If no item was picked (the
                                // initial checked index is -1), the previous value of
                                // russianLanguage is saved unchanged.
                                SharedPreferences sharedPreferences = root.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putBoolean("language", MainActivity.russianLanguage);
                                editor.apply();
                                // The service is given the same flag that was just stored, so the
                                // saved setting and BotService agree.
                                BotService.setLang(MainActivity.russianLanguage);
                                if (!MainActivity.russianLanguage)
                                {
                                    Resources res = root.getResources();
                                    DisplayMetrics dm = res.getDisplayMetrics();
                                    Configuration conf = res.getConfiguration();
                                    conf.locale = new Locale("".toLowerCase());
                                    // updateConfiguration changes these Resources in place. Views
                                    // that are already showing keep their old text until they are
                                    // inflated again.
                                    res.updateConfiguration(conf, dm);
                                }
                                else
                                {
                                    Resources res = root.getResources();
                                    DisplayMetrics dm = res.getDisplayMetrics();
                                    Configuration conf = res.getConfiguration();
                                    conf.locale = new Locale("".toLowerCase());
                                    res.updateConfiguration(conf, dm);
                                }

                                // The dialog is closed before the broadcast with task 4 is sent.
                                dialog.cancel();
                                Intent i = new Intent("com.pririnix.rakdroid.UI_MESSAGE");
                                i.putExtra("task", 4);
                                root.getContext().sendBroadcast(i);
                            }
                        }).setSingleChoiceItems(selections, -1, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // This runs on each tap inside the list, so the last choice made
                                // before confirming is the one that is saved.
                                if (which == 0) {
                                    MainActivity.russianLanguage = false;
                                } else {
                                    MainActivity.russianLanguage = true;
                                }
                            }
                        });
                        builder.create().show();
                    }
                }
        );

        return root;
    }

}
