/*
 * Lists saved positions kept in the "settings" preferences as two ";"-separated strings: names
 * under "cmNames" and x;y;z triples under "cmCoords", where name n pairs with triple n. onStart
 * parses both each time the screen becomes visible, so an entry added through CMListAdd shows up
 * on return. Tapping a row opens a dialog. Choosing copies that row's triple into the static
 * CMActivity.pendingCoords. Deleting shifts later entries up in the local arrays, rewrites both
 * preference strings and removes the row from the adapter.
 */
package com.pririnix.rakdroid;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

public class CMlistActivity extends AppCompatActivity {

    Bundle saveState;
    /**
     * Kept as fields because the delete handler removes rows from the adapter after onStart has
     * returned.
     */
    ArrayAdapter<String> adapter = null;
    ListView lv = null;

    @Override
    protected void onCreate (Bundle savedInstanceState) {

        saveState = savedInstanceState;

        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_cmlist);

        setTitle ("ТП список");
    }

    @Override
    public void onStart(){
        super.onStart();

        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        String cmNames = settings.getString("cmNames", "");
        String cmCoordsString = settings.getString("cmCoords", "");
        String [] cmCoordsStringArray = cmCoordsString.split(";");

        // Room for 64 triples, filled row h, column w in order. For example, "1;2;3;4;5;6" gives
        // row 0 = 1,2,3 and row 1 = 4,5,6, and rows never filled stay 0,0,0.
        final float [][] coords = new float[64][3];

        int h = 0;
        int w = 0;

        for(int i=0; i<cmCoordsStringArray.length; i++){
            // An empty first piece comes from a leading ";" or an empty string and is skipped. A
            // later empty or unreadable piece (a field left empty or holding only "-") counts as
            // 0, so it doesn't shift the triples.
            if(i > 0 || !cmCoordsStringArray[i].equals("")) {
                try {
                    coords[h][w] = Float.parseFloat(cmCoordsStringArray[i]);
                } catch (NumberFormatException ignored) {}
                w++;
                if(w==3){
                    h++;
                    w=0;
                }
            }
        }

        final String [] nameList = cmNames.split(";");

        // Splitting a string with a leading ";" gives an empty first name: ";A;B" gives "", "A",
        // "B". This loop moves every name one slot left, to "A", "B", "", so name n lines up with
        // triple n again. An empty name left at the end shows as an empty row, which both dialog
        // buttons ignore.
        if(nameList[0].equals("")){

            for(int x=0; x<nameList.length-1; x++) {

                nameList[x] = nameList[x + 1];
                nameList[x + 1] = "";

            }
        }

        // A modifiable list is needed so that entries can be removed from the adapter
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<>(Arrays.asList(nameList)));

        lv = (ListView) findViewById(R.id.listView);

        if (lv != null) {
        lv.setAdapter(adapter);
    }

        if(lv != null){
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // ArrayAdapter reports a row's position as its id, so pos indexes nameList and
                    // coords directly.
                    final int pos = (int) id;
                    final AlertDialog.Builder builder = new AlertDialog.Builder(CMlistActivity.this);
                    builder.setTitle(nameList[pos])
                            .setMessage("Что нужно сделать?")
                            .setCancelable(true)
                            .setPositiveButton("Выбрать", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // A tap on an empty padding row copies nothing.
                                    if((!nameList[pos].equals(""))){
                                        CMActivity.pendingCoords[0] = coords[pos][0];
                                        CMActivity.pendingCoords[1] = coords[pos][1];
                                        CMActivity.pendingCoords[2] = coords[pos][2];

                                        Toast.makeText(getApplicationContext(), "Позиция выбрана, нажми кнопку \"назад\"", Toast.LENGTH_SHORT).show();
                                        dialog.cancel();
                                    }else{
                                        return;
                                    }
                                }
                            })
                            .setNegativeButton("Удалить", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if((!nameList[pos].equals(""))) {
                                        // The row text is read before nameList is changed. The
                                        // adapter holds its own list, copied in onStart, so that
                                        // row is removed from it separately further down.
                                        String positionName = adapter.getItem(pos);

                                        // " " marks a deleted or vacated slot; the rebuild below
                                        // skips it.
                                        nameList[pos] = " ";

                                        coords[pos][0] = 0;
                                        coords[pos][1] = 0;
                                        coords[pos][2] = 0;

                                        // Each later name and triple moves up one slot and the
                                        // slot it left is blanked. This keeps nameList in step
                                        // with the adapter once its row is removed. For example,
                                        // deleting pos 1 of A,B,C leaves A,C," " with the triples
                                        // shifted the same way.
                                        for (int i = pos; i < nameList.length - 1; i++) {
                                            nameList[i] = nameList[i + 1];
                                            nameList[i + 1] = " ";

                                            coords[i][0] = coords[i+1][0];
                                            coords[i+1][0] = 0;

                                            coords[i][1] = coords[i+1][1];
                                            coords[i+1][1] = 0;

                                            coords[i][2] = coords[i+1][2];
                                            coords[i+1][2] = 0;

                                        }

                                        String coordsXYZ = "";
                                        String cmNames = "";

                                        // Both strings are rebuilt with a leading ";" before every
                                        // kept entry, and the first ";" is stripped afterwards. A
                                        // blank name (deleted, vacated or padding) drops its
                                        // coordinate row with it, so both lists stay aligned.
                                        for(int p=0; p<nameList.length; p++){
                                            if(!nameList[p].trim().equals("")){cmNames += ";" + nameList[p];
                                                coordsXYZ += ";" + coords[p][0] + ";" + coords[p][1] + ";" + coords[p][2];
                                            }
                                        }

                                        // Skipped when every name was dropped, so both keys are
                                        // then saved as empty strings.
                                        if(!cmNames.equals("")){cmNames = cmNames.substring(1);
                                            coordsXYZ = coordsXYZ.substring(1);
                                        }

                                        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = settings.edit();
                                        editor.putString("cmNames", cmNames);
                                        editor.putString("cmCoords", coordsXYZ);
                                        // apply queues the write in the background instead of
                                        // blocking the click handler.
                                        editor.apply();

                                        adapter.remove(positionName);

                                        dialog.cancel();
                                    }else{
                                        return;
                                    }

                                }
                            });
                    builder.create().show();

                }
            });

        }


    // Opens the add screen; because onStart rebuilds the list on return, the new entry appears
    // without extra code here.
    Button addButton = (Button) findViewById(R.id.button4);
        if (addButton != null)
    {
        addButton.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View v){

                Intent intent = new Intent(CMlistActivity.this, CMListAdd.class);

                startActivity(intent);

            }
        });
    }

}
}
