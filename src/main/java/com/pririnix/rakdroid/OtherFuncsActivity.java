/*
 * Shows one switch for the current bot's GM state, loaded from BotService.getGM when the screen
 * opens, with each toggle written back through setGM for the bot that is current at that moment.
 */
package com.pririnix.rakdroid;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Switch;

public class OtherFuncsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_funcs);

        Switch gmSwitch = (Switch) findViewById(R.id.switchGM);
        // The state is set before the listener is attached, so loading it does not call setGM.
        gmSwitch.setChecked(BotService.getGM(BotService.iCurrentBotID));
        gmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BotService.setGM(isChecked, BotService.iCurrentBotID);
            }
        });
    }
}
