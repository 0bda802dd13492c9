/*
 * Editor for the stored admin list, which is kept as one semicolon-separated string under
 * "adminList". On load the separators become newlines so each name sits on its own line; on save
 * newlines become semicolons again and a toast confirms the save.
 */
package com.pririnix.rakdroid;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class AdminListActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_list);


        final SharedPreferences prefs = getSharedPreferences("settings", MODE_PRIVATE);
        String adminList = prefs.getString("adminList", "");

        // For example "ann;bob" is shown as two lines; an empty or missing list stays an empty
        // box.
        if(adminList.length()>0) {
            adminList = adminList.replace(";","\n");
        }

        final EditText adminListEditText = (EditText) findViewById(R.id.editText17);
        if(adminListEditText != null) {
            adminListEditText.setText(adminList);
        }

        Button saveBut = (Button)findViewById(R.id.button7);
        if(saveBut!= null){
            saveBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = prefs.edit();
                    // Each line break becomes a separator, so "ann\nbob" is stored as "ann;bob",
                    // and an empty line leaves an empty entry between two semicolons.
                    editor.putString("adminList", adminListEditText.getText().toString().replace("\n",";"));
                    editor.apply();
                    Toast.makeText(AdminListActivity.this, R.string.adminlist_notif, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
