/*
 * Shows the bots reported by BotService as a tappable list and lets the user make one the current
 * bot or disconnect it. On each resume the list is rebuilt from BotService.getBots(), a
 * semicolon-separated list of "name,id" entries, and names and ids are kept in parallel arrays by
 * position. Tapping an entry opens a dialog. Its switch action sets BotService.iCurrentBotID and
 * sends two UI_MESSAGE broadcasts. Its delete action refuses id 0 and the current bot, and
 * otherwise calls BotService.Disconnect. The add button opens addBotActivity.
 */
package com.pririnix.rakdroid;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

public class BotListFragment extends Fragment {

    private View rootView;
    private ListView listView;
    /**
     * Ids parsed by refreshBots, where index i belongs to the name shown at list position i. The
     * array is never cleared, so slots past the last parsed count keep values from earlier
     * refreshes.
     */
    private int[] botIds = new int[10];

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding here makes the list reflect BotService again whenever the fragment comes back
        // to the front, for example after returning from addBotActivity.
        refreshBots();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The container is passed only for layout parameters; the fragment system attaches the
        // returned view itself.
        rootView = inflater.inflate(R.layout.content_multi, container, false);

        listView = (ListView) rootView.findViewById(R.id.listView3);

        // Add bot button
        Button button = (Button)rootView.findViewById(R.id.button16);
        // The layout may lack this button, so the listener is attached only when it is found.
        if (button != null) {
            button.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(rootView.getContext(), addBotActivity.class);
                            startActivity(intent);
                        }
                    }
            );
        }
        return rootView;
    }

    /**
     * Splits the bot string into names and ids. For example, "alpha,0;beta,3" gives names {alpha,
     * beta} and botIds {0, 3}, after which the adapter and the click handler are installed.
     */
    private void refreshBots() {
        String[] botStrings = BotService.getBots().split(";");
        String[] allNames = new String[botStrings.length];
        int counter = 0;
        for (String botString : botStrings)
        {
            String[] title = botString.split(",");
            // Entries with fewer than two comma fields are skipped, and counter only advances for
            // kept entries, so the kept names stay contiguous from index 0.
            if (title.length < 2 || title[0] == null || title[1] == null) continue;
            allNames[counter] = title[0];
            // A non-numeric id makes Integer.parseInt throw NumberFormatException.
            botIds[counter] = Integer.parseInt(title[1]);
            counter++;
        }
        // The array is trimmed to the kept count so the list shows no null rows. It is final
        // because the dialog listeners capture it.
        final String[] names = new String[counter];
        System.arraycopy(allNames, 0, names, 0, counter);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(rootView.getContext(), android.R.layout.simple_list_item_1, names);
        listView = (ListView) rootView.findViewById(R.id.listView3);
        if (listView != null) {
            listView.setAdapter(adapter);
        }
        if (listView != null) {
            listView.setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // For an ArrayAdapter the item id equals the position, so index
                            // addresses both names and botIds.
                            final int index = (int) id;

                            AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
                            builder.setTitle(names[index])
                                    .setMessage(R.string.multi_what_do)
                                    .setCancelable(true)
                                    .setPositiveButton(R.string.multi_switch, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // The current id is changed before the broadcasts are
                                            // sent. Task 0 goes out first, then task 2 carrying
                                            // the chosen name as "nick".
                                            BotService.iCurrentBotID = BotListFragment.this.botIds[index];
                                            System.out.println("" + BotService.iCurrentBotID);
                                            Intent i = new Intent("com.pririnix.rakdroid.UI_MESSAGE");
                                            i.putExtra("task", 0);
                                            rootView.getContext().sendBroadcast(i);
                                            BotService.nick_name = names[index];
                                            Intent i2 = new Intent("com.pririnix.rakdroid.UI_MESSAGE");
                                            i2.putExtra("task", 2);
                                            i2.putExtra("nick", names[index]);
                                            rootView.getContext().sendBroadcast(i2);

                                        }
                                    })
                                    .setNegativeButton(R.string.multi_delete, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Id 0 can never be deleted, and the bot in use must
                                            // be switched away from first. The list is not rebuilt
                                            // after a disconnect; it changes on the next onResume.
                                            if (BotListFragment.this.botIds[index] == 0)
                                            {
                                                Toast.makeText(BotListFragment.this.rootView.getContext(), R.string.multi_notif_cantdelete, Toast.LENGTH_SHORT).show();
                                            }
                                            else if (BotListFragment.this.botIds[index] == BotService.iCurrentBotID)
                                            {
                                                Toast.makeText(BotListFragment.this.rootView.getContext(), R.string.multi_notif_plsswitch, Toast.LENGTH_SHORT).show();
                                            }
                                            else
                                            {
                                                BotService.Disconnect(botIds[index]);
                                                Toast.makeText(BotListFragment.this.rootView.getContext(), R.string.multi_notif_deleted, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });
                            builder.create().show();
                        }
                    }
            );
        }
    }
}
