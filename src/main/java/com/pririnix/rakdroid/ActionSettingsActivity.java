/*
 * Settings screen for the bot's reactions to a disconnect, a lost connection or an admin coming
 * online, backed by static flags on BotService. Each checkbox starts from its static field; a
 * toggle writes the field back, pushes the new state into the service and saves it in the private
 * "settings" preferences under a short key. The four disconnect and lost-connection boxes resend
 * all six action values through one updateAction call. The two admin-online boxes each call their
 * own BotService method with only the new value.
 */
package com.pririnix.rakdroid;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class ActionSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_settings);
        // Layout IDs checkBox2 to checkBox7 are bound to flags only by these lookups, so swapping
        // IDs in the layout silently swaps which flag a box controls.
        CheckBox checkBoxReconnectIfDisconnect = (CheckBox) findViewById(R.id.checkBox2);
        // The state is set before the listener is attached, so filling in the stored value does
        // not fire onCheckedChanged and does not re-save it.
        checkBoxReconnectIfDisconnect.setChecked(BotService.iReconnectIfDisconnect);
        checkBoxReconnectIfDisconnect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The static field must be updated before the call below, because updateAction
                // takes its arguments from these same fields; in the other order it would receive
                // the old value.
                BotService.iReconnectIfDisconnect = isChecked;
                // All six values go in every time, including the two reconnect times this screen
                // never edits, so those are resent unchanged.
                BotService.updateAction(BotService.iNotifyIfDisconnect,BotService.iReconnectIfDisconnect,BotService.iNotifyIfLostConnection,
                BotService.iReconnectIfLostConnection,BotService.iAdminReconnectTime,BotService.iOtherReconnectTime);
                // apply() writes in the background without blocking the UI thread; "rid" is the
                // key this toggle is stored under.
                SharedPreferences.Editor editor = ActionSettingsActivity.this.getSharedPreferences("settings", MODE_PRIVATE).edit();
                editor.putBoolean("rid", isChecked);
                editor.apply();
            }
        }
        );


        CheckBox checkBoxNotifyIfDisconnect = (CheckBox) findViewById(R.id.checkBox3);
        checkBoxNotifyIfDisconnect.setChecked(BotService.iNotifyIfDisconnect);
        checkBoxNotifyIfDisconnect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                                      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                                          // Same order as above: the field is set first so
                                                                          // updateAction reads the new notify-on-disconnect
                                                                          // value, which is then saved as "nid".
                                                                          BotService.iNotifyIfDisconnect = isChecked;
                                                                          BotService.updateAction(BotService.iNotifyIfDisconnect,BotService.iReconnectIfDisconnect,
                                                                                  BotService.iNotifyIfLostConnection,BotService.iReconnectIfLostConnection,BotService.iAdminReconnectTime,BotService.iOtherReconnectTime);
                                                                          SharedPreferences.Editor editor = ActionSettingsActivity.this.getSharedPreferences("settings", MODE_PRIVATE).edit();
                                                                          editor.putBoolean("nid", isChecked);
                                                                          editor.apply();
                                                                      }
                                                                  }
        );

        CheckBox checkBoxNotifyILConn = (CheckBox) findViewById(R.id.checkBox4);
        checkBoxNotifyILConn.setChecked(BotService.iNotifyIfLostConnection);
        checkBoxNotifyILConn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The lost-connection notify flag follows the same field, updateAction, save
                // sequence, with the key "nilc".
                BotService.iNotifyIfLostConnection = isChecked;
                BotService.updateAction(BotService.iNotifyIfDisconnect,BotService.iReconnectIfDisconnect,
                BotService.iNotifyIfLostConnection,BotService.iReconnectIfLostConnection,BotService.iAdminReconnectTime,BotService.iOtherReconnectTime);
                SharedPreferences.Editor editor = ActionSettingsActivity.this.getSharedPreferences("settings", MODE_PRIVATE).edit();
                editor.putBoolean("nilc", isChecked);
                editor.apply();
            }
        });

        CheckBox checkBoxReconnectIfILConn = (CheckBox) findViewById(R.id.checkBox5);
        checkBoxReconnectIfILConn.setChecked(BotService.iReconnectIfLostConnection);
        checkBoxReconnectIfILConn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The lost-connection reconnect flag follows the same sequence, with the key
                // "rilc".
                BotService.iReconnectIfLostConnection = isChecked;
                BotService.updateAction(BotService.iNotifyIfDisconnect,BotService.iReconnectIfDisconnect,
                        BotService.iNotifyIfLostConnection,BotService.iReconnectIfLostConnection,BotService.iAdminReconnectTime,BotService.iOtherReconnectTime);
                SharedPreferences.Editor editor = ActionSettingsActivity.this.getSharedPreferences("settings", MODE_PRIVATE).edit();
                editor.putBoolean("rilc", isChecked);
                editor.apply();
            }
        });

       CheckBox checkBoxReconnectIfAdOnline = (CheckBox) findViewById(R.id.checkBox6);
       checkBoxReconnectIfAdOnline.setChecked(BotService.bReconnectIfAdminOnline);
       checkBoxReconnectIfAdOnline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              // Unlike the four boxes above, this flag goes to a dedicated method with only the
              // new value, and the reconnect times are not resent.
              BotService.bReconnectIfAdminOnline = isChecked;
              BotService.reconnectIfAdminOnline(isChecked);
              SharedPreferences.Editor editor = ActionSettingsActivity.this.getSharedPreferences("settings", MODE_PRIVATE).edit();
              editor.putBoolean("riao", isChecked);
              editor.apply();
      }
       });



       CheckBox checkBoxNotifyIfAdOnline = (CheckBox) findViewById(R.id.checkBox7);
       checkBoxNotifyIfAdOnline.setChecked(BotService.bNotifyIfAdminOnline);
       checkBoxNotifyIfAdOnline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Notify-on-admin-online is also set on the field, passed to its own method and
                // then saved as "niao".
                BotService.bNotifyIfAdminOnline = isChecked;
                BotService.notifyIfAdminOnline(isChecked);
                SharedPreferences.Editor editor = ActionSettingsActivity.this.getSharedPreferences("settings", MODE_PRIVATE).edit();
                editor.putBoolean("niao", isChecked);
                editor.apply();
            }
        });


    }


}
