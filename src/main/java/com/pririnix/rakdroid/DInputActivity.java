/*
 * Shows a text-input dialog whose title, message, button labels and ids come from static fields
 * read in onCreate, so those fields must be set before the screen is created. Either button sends
 * the typed text with BotService.ResponseDialog (true for the positive button, false for the
 * negative, list item -1) and then closes the screen. The negative button is hidden when its label
 * is null or empty.
 */
package com.pririnix.rakdroid;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class DInputActivity extends AppCompatActivity {

    /**
     * Static and shared, so each new screen shows whatever values were set last.
     */
    public static int botId, dialogId;
    public static String title, positiveText, negativeText, message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_dinput);
        setTitle(title);

        TextView messageBx = (TextView) findViewById(R.id.textView6);
        final EditText editInput = (EditText) findViewById(R.id.editText18);

        messageBx.setText(message);

        Button btPositive = (Button) findViewById(R.id.button11);
        btPositive.setText(positiveText);

        if (btPositive != null)
        {
            btPositive.setOnClickListener (new View.OnClickListener(){
                @Override
                public void onClick (View v){

                    // -1 fills the list-item argument, since this dialog has no list.
                    BotService.ResponseDialog(botId, dialogId, true, -1, editInput.getText().toString());
                    onBackPressed();

                }
            });
        }

        Button btNegative = (Button) findViewById(R.id.button12);

        if(negativeText!=null)
        {
            if(!(negativeText.length()>0))
                btNegative.setVisibility(View.INVISIBLE);
            else
            {
                btNegative.setText(negativeText);

                if (btNegative != null) {
                    btNegative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            BotService.ResponseDialog(botId, dialogId, false, -1, editInput.getText().toString());
                            onBackPressed();

                        }
                    });
                }
            }

        }
        else
            btNegative.setVisibility(View.INVISIBLE);
    }
}
