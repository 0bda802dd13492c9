/*
 * Chat screen for the bot selected by BotService.iCurrentBotID. A read-only view shows that bot's
 * text from BotService.logBuffer. A field and send button pass chat to BotService.SendChat, and
 * three more buttons open SendPressButtonActivity, send a spawn, or send a death notification for
 * the current bot. Every action reads iCurrentBotID at click time, so switching bots elsewhere
 * redirects them without rebuilding the view. onResume reloads the log so that text added while
 * the fragment was in the background appears.
 */
package com.pririnix.rakdroid;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

public class MainFragment extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.content_main, container, false);
        // Main Chat Screen
        final EditText editText = (EditText) rootView.findViewById(R.id.editText3);
        // With TYPE_NULL as the raw input type, no soft keyboard opens for the log, which stays
        // display-only.
        editText.setRawInputType(InputType.TYPE_NULL);
        editText.setText(BotService.logBuffer[BotService.iCurrentBotID]);
        // The cursor is moved to the end so the newest lines are the ones visible.
        editText.setSelection(editText.getText().length());
        ImageButton sendChatButton = (ImageButton) rootView.findViewById(R.id.imageButton);
        sendChatButton.setOnClickListener(
           new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   EditText chatSend = (EditText) rootView.findViewById(R.id.editText4);
                   BotService.SendChat(BotService.iCurrentBotID, chatSend.getText().toString());
                   // The field is cleared only after the text has been handed to SendChat.
                   chatSend.setText("");
               }
           }
        );
        final Button sendPress = (Button) rootView.findViewById(R.id.button22);
            sendPress.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(rootView.getContext(), SendPressButtonActivity.class);
                        startActivity(intent);
                    }
                }
            );

        final Button sendSpawn = (Button) rootView.findViewById(R.id.button23);
            sendSpawn.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BotService.sendSpawn(BotService.iCurrentBotID);
                        }
                    }
            );

        final Button sendDeathNotif = (Button) rootView.findViewById(R.id.button34);
            sendDeathNotif.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BotService.sendDeathNotif(BotService.iCurrentBotID);
                }
            });


        return rootView;
    }

    @Override
    public void onResume(){
        super.onResume();
        // There is nothing to refresh if the view was never created.
        if (rootView == null) return;
        EditText editText = (EditText) rootView.findViewById(R.id.editText3);
        if (BotService.logBuffer[BotService.iCurrentBotID] == null) return;
        // A null or empty buffer leaves whatever text the view already shows.
        if (editText != null && BotService.logBuffer[BotService.iCurrentBotID].length() > 0)
        {
            try {
                editText.setText(BotService.logBuffer[BotService.iCurrentBotID]);
                editText.setSelection(editText.getText().length());
            }
            catch (Exception e)
            {
                // If setting the text fails, that bot's buffer is emptied. The next resume then
                // skips the update, because the length check above sees 0.
                BotService.logBuffer[BotService.iCurrentBotID].delete(0, BotService.logBuffer[BotService.iCurrentBotID].length());
            }

        }
    }

}
