package com.pririnix.rakdroid;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class CMListAdd extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmlist_add);
        final EditText nameEdit = (EditText)findViewById(R.id.editText11);
        final EditText xEdit = (EditText)findViewById(R.id.editText12);
        final EditText yEdit = (EditText)findViewById(R.id.editText13);
        final EditText zEdit = (EditText)findViewById(R.id.editText14);
        Button button = (Button)findViewById(R.id.button5);
        if (button != null)
        {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (nameEdit.getText().length() > 0 || xEdit.getText().length() > 0 || yEdit.getText().length() > 0 || zEdit.getText().length() > 0)
                    {

                        SharedPreferences shared_settings = getSharedPreferences("settings", MODE_PRIVATE);

                        String cmNames = shared_settings.getString("cmNames", "");
                        String cmCoords = shared_settings.getString("cmCoords", "");

                        cmNames = cmNames + ";" + nameEdit.getText().toString();
                        cmCoords = cmCoords + ";" + xEdit.getText().toString() + ";" + yEdit.getText().toString() + ";" + zEdit.getText().toString();

                        SharedPreferences.Editor editor = shared_settings.edit();

                        editor.putString("cmNames", cmNames);

                        editor.putString("cmCoords", cmCoords);

                        editor.apply();
                        CMListAdd.super.onBackPressed();
                    }
                    else
                        Toast.makeText(CMListAdd.this, R.string.cmlistadd_msg, Toast.LENGTH_SHORT).show();
                }
            });

        }

    }
}
