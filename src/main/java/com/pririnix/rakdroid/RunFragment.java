/*
 * A switch turns following on or off for the current bot through BotService.setFollow, and its
 * initial state comes from BotService.iCoordMaster. Turning it on requires both the id and
 * distance fields to be non-empty and the id to be between 0 and 999. If not, the switch is reset
 * and a toast explains why.
 */
package com.pririnix.rakdroid;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

public class RunFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View root = inflater.inflate(R.layout.content_run, container, false);
        final EditText idField = (EditText) root.findViewById(R.id.editText25);
        final EditText distField = (EditText) root.findViewById(R.id.editText26);
        final Switch followSwitch = (Switch) root.findViewById(R.id.switch6);
        // The state is set before the listener is attached, so restoring it does not call
        // setFollow.
        followSwitch.setChecked(BotService.iCoordMaster);
        followSwitch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            // Both fields must be filled in before any parsing is attempted. An
                            // empty field resets the switch and shows run_notif_plsenter.
                            if (idField.getText().toString().length() > 0 && distField.getText().toString().length() > 0) {
                                if (Integer.parseInt(idField.getText().toString()) > 999 || Integer.parseInt(idField.getText().toString()) < 0) {
                                    // Unchecking from inside the listener fires it again with
                                    // isChecked false, which calls setFollow(false, …).
                                    followSwitch.setChecked(false);
                                    Toast.makeText(root.getContext(), R.string.run_notif_id, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                else {
                                    // The id is parsed as an integer and the distance as a float,
                                    // and both go with the current bot id.
                                    BotService.setFollow(true, Integer.parseInt(idField.getText().toString()), Float.parseFloat(distField.getText().toString()), BotService.iCurrentBotID);
                                }
                            } else {
                                followSwitch.setChecked(false);
                                Toast.makeText(root.getContext(), R.string.run_notif_plsenter, Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            // Zero id and distance are passed here, since following is being
                            // turned off.
                            BotService.setFollow(false, 0, 0, BotService.iCurrentBotID);
                        }
                    }
                });


        return root;
    }

}
