/*
 * Shows the functions_list string array as a menu. Tapping position 0, 1, 2, 3 or 4 starts
 * AFKActivity, CMActivity, SpawnActionsActivity, PlayerListActivity or OtherFuncsActivity in that
 * order, and any other position does nothing. The inflated root is kept in a field so the click
 * listener can use its context to build the intents.
 */
package com.pririnix.rakdroid;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class FunctionsFragment extends Fragment {
    /**
     * Set in onCreateView and read later by the item listener as the context for each Intent.
     */
    View rootView = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.content_functions, container, false);
        ListView list = (ListView) rootView.findViewById(R.id.listViewFuncs);
        // The order of entries in functions_list must match the switch cases, or a tap opens the
        // wrong activity.
        String[] strings = getResources().getStringArray(R.array.functions_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(rootView.getContext(), android.R.layout.simple_list_item_1, strings);
        list.setAdapter(adapter);

        list.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The intent declared in case 0 is reused by the later cases, since all
                        // cases of a switch share one scope.
                        switch (position)
                        {
                            case 0:
                                Intent intent = new Intent(rootView.getContext(), AFKActivity.class);
                                startActivity(intent);
                                break;
                            case 1:
                                intent = new Intent(rootView.getContext(), CMActivity.class);
                                startActivity(intent);
                                break;
                            case 2:
                                intent = new Intent(rootView.getContext(), SpawnActionsActivity.class);
                                startActivity(intent);
                                break;
                            case 3:
                                intent = new Intent(rootView.getContext(), PlayerListActivity.class);
                                startActivity(intent);
                                break;
                            case 4:
                                intent = new Intent(rootView.getContext(), OtherFuncsActivity.class);
                                startActivity(intent);
                                break;
                        }
                    }
                }
        );

        return rootView;
    }

}
