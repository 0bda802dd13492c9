/*
 * Binds a switch and a text field to the current bot. The switch is loaded from getSaveCoordState,
 * and each toggle calls setSaveCoord. The auto-enter text is sent through setAutoEnter only when
 * the save button is pressed.
 */
package com.pririnix.rakdroid;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

/** What the current bot does after spawn: save its coordinates, and a text it enters. */
public class SpawnActionsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spawn_actions);

        Switch saveCoordSwitch = (Switch) findViewById(R.id.switchSaveCoord);
        // The state is set before the listener is attached, so loading it does not call
        // setSaveCoord.
        saveCoordSwitch.setChecked(BotService.getSaveCoordState(BotService.iCurrentBotID));
        saveCoordSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BotService.setSaveCoord(isChecked, BotService.iCurrentBotID);
            }
        });

        // Final so the click listener below can read the field's text at the time of the press.
        final EditText autoEnterText = (EditText) findViewById(R.id.editTextAutoEnter);
        Button save = (Button) findViewById(R.id.buttonAutoEnterSave);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typing alone changes nothing in BotService; the bot id is read at press time.
                BotService.setAutoEnter(autoEnterText.getText().toString(), BotService.iCurrentBotID);
            }
        });
    }
}
