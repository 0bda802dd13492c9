package com.pririnix.rakdroid;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class CMSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings_cm_title);
        setContentView(R.layout.activity_cmsettings);

        final EditText distanceEdit = findViewById(R.id.editTextCMDistance);
        final EditText delayEdit = findViewById(R.id.editTextCMDelay);

        distanceEdit.setText(String.valueOf(BotService.fCoordDist));
        delayEdit.setText(String.valueOf(BotService.iCoordDelay));

        Button applyButton = findViewById(R.id.buttonCMSettingsSave);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (distanceEdit.getText().length() > 0
                        && delayEdit.getText().length() > 0)
                {
                    SharedPreferences shared_settings = getSharedPreferences("settings", MODE_PRIVATE);

                    SharedPreferences.Editor editor = shared_settings.edit();

                    editor.putInt("coord_delay", Integer.parseInt(delayEdit.getText().toString()));
                    editor.putFloat("coord_dist", Float.parseFloat(distanceEdit.getText().toString()));
                    BotService.fCoordDist = Float.parseFloat(distanceEdit.getText().toString());
                    BotService.iCoordDelay = Integer.parseInt(delayEdit.getText().toString());
                    editor.apply();

                    BotService.setCMSettings(BotService.fCoordDist, BotService.iCoordDelay);
                }
                else
                {
                    Toast.makeText(CMSettingsActivity.this, R.string.settings_cm_notif, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
