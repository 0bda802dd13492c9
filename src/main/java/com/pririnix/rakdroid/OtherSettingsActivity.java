/*
 * Settings screen whose only action starts AdminListActivity; this activity reads and saves no
 * setting itself.
 */
package com.pririnix.rakdroid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class OtherSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_settings);

        Button adminList = (Button) findViewById(R.id.buttonAdminList);
        adminList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OtherSettingsActivity.this, AdminListActivity.class));
            }
        });
    }
}
