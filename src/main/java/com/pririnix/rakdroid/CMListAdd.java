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
        final EditText editText1 = (EditText)findViewById(R.id.editText11);
        final EditText editText2 = (EditText)findViewById(R.id.editText12);
        final EditText editText3 = (EditText)findViewById(R.id.editText13);
        final EditText editText4 = (EditText)findViewById(R.id.editText14);
        Button button = (Button)findViewById(R.id.button5);
        if (button != null)
        {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (editText1.getText().length() > 0 || editText2.getText().length() > 0 || editText3.getText().length() > 0 || editText4.getText().length() > 0)
                    {

                        SharedPreferences shared_settings = getSharedPreferences("settings", MODE_PRIVATE);

                        String cmNames = shared_settings.getString("cmNames", "");
                        String cmCoords = shared_settings.getString("cmCoords", "");

                        cmNames = cmNames + ";" + editText1.getText().toString();
                        cmCoords = cmCoords + ";" + editText2.getText().toString() + ";" + editText3.getText().toString() + ";" + editText4.getText().toString();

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
