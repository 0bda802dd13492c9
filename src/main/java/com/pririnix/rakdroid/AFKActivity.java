/*
 * Shows three switches for the bot currently selected in BotService, each loaded from and written
 * back to that bot's flag in a BotService array. Every toggle both stores the new flag and calls
 * the matching BotService method, so the array and the service stay in step.
 */
package com.pririnix.rakdroid;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

public class AFKActivity extends AppCompatActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_afk);
		final Switch noAfkSwitch = (Switch) findViewById(R.id.switchNoAFK);
		// The state is restored before the listener is attached, so the initial setChecked does
		// not call noafk.
		noAfkSwitch.setChecked(BotService.iNoAfk[BotService.iCurrentBotID]);
		noAfkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The bot index is read when the switch fires, not when the screen was built.
				BotService.iNoAfk[BotService.iCurrentBotID] = isChecked;
				BotService.noafk(isChecked, BotService.iCurrentBotID);
			}
		});
		final Switch afkSwitch = (Switch) findViewById(R.id.switchAAFK);
		afkSwitch.setChecked(BotService.iAfk[BotService.iCurrentBotID]);
		afkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				BotService.iAfk[BotService.iCurrentBotID] = isChecked;
				BotService.afk(isChecked, BotService.iCurrentBotID);
			}
		});
		final Switch advancedAfkSwitch = (Switch) findViewById(R.id.switchAdvAFK);
		advancedAfkSwitch.setChecked(BotService.bAdvancedAAFK[BotService.iCurrentBotID]);
		advancedAfkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Advanced mode may be turned on only while both other switches are off. Calling
				// setChecked(false) fires this listener again with false, which stores false and
				// calls advanceAfk(false, ...).
				if (isChecked && (afkSwitch.isChecked() || noAfkSwitch.isChecked())) {
					Toast.makeText(AFKActivity.this, "NoAFK и AntiAFK должны быть выключены!", Toast.LENGTH_SHORT).show();
					advancedAfkSwitch.setChecked(false);
					return;
				}
				BotService.bAdvancedAAFK[BotService.iCurrentBotID] = isChecked;
				BotService.advanceAfk(isChecked, BotService.iCurrentBotID);
			}
		});
	}
}
