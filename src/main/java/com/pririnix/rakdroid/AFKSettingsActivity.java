/*
 * Edits two whole-number settings for advanced anti-AFK, kept in the private "settings"
 * preferences. On save, each must parse and lie in 1..59; only then are they stored and passed to
 * BotService.updateAdvanceAAFKSettings.
 */
package com.pririnix.rakdroid;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class AFKSettingsActivity extends AppCompatActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_afksettings);
		setTitle(R.string.settings_afk_title);
		Button buttonSafkTpdSave = (Button) findViewById(R.id.buttonAFKSettingsSave);
		final EditText editTextAAFKStart = (EditText) findViewById(R.id.editTextAAFKStart);
		final EditText editTextAAFKStop = (EditText) findViewById(R.id.editTextAAFKStop);
		final SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		// When a key has not been saved yet, the fields show 59 for start and 1 for stop.
		editTextAAFKStart.setText(String.valueOf(settings.getInt("AdvanceAAFKStart", 59)));
		editTextAAFKStop.setText(String.valueOf(settings.getInt("AdvanceAAFKStop", 1)));
		buttonSafkTpdSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				int iAAFKStart, iAAFKStop;
				// Both fields are parsed before anything is written. If either is empty or not a
				// number, nothing is saved.
				try {
					iAAFKStart = Integer.parseInt(editTextAAFKStart.getText().toString());
					iAAFKStop = Integer.parseInt(editTextAAFKStop.getText().toString());
				} catch (NumberFormatException e) {
					Toast.makeText(AFKSettingsActivity.this, R.string.settings_afk_tpd_toast_error, Toast.LENGTH_SHORT).show();
					return;
				}
				// Each value is checked on its own, with no order required between them. For
				// example, start 5 and stop 50 pass, while 60 or 0 in either field shows the
				// error.
				if ((iAAFKStart >= 1) && (iAAFKStart < 60) && (iAAFKStop >= 1) && (iAAFKStop < 60)) {
					SharedPreferences.Editor edSettings = settings.edit();
					edSettings.putInt("AdvanceAAFKStart", iAAFKStart);
					edSettings.putInt("AdvanceAAFKStop", iAAFKStop);
					// apply() writes asynchronously. The next call hands the same values straight
					// to BotService.
					edSettings.apply();
					BotService.updateAdvanceAAFKSettings(iAAFKStart, iAAFKStop);
					Toast.makeText(AFKSettingsActivity.this, R.string.settings_afk_tpd_toast_ok, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(AFKSettingsActivity.this, R.string.settings_afk_tpd_toast_error, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
