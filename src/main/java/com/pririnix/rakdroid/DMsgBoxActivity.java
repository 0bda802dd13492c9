/*
 * Shows a message dialog whose title, text, labels and ids come from static fields, with null
 * values shown as empty text. Either button answers through BotService.ResponseDialog, true or
 * false, with list item -1 and empty text, then closes the screen. The negative button is hidden
 * when its label is null or empty.
 */
package com.pririnix.rakdroid;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class DMsgBoxActivity extends AppCompatActivity {

    public static int botId, dialogId;
    public static String title, positiveText, negativeText, message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_dmsg_box);

        if(title!=null)
            setTitle(title);
        else
            setTitle("");

        TextView messageBx = (TextView) findViewById(R.id.textView5);
        // Lets a message longer than the view be scrolled.
        messageBx.setMovementMethod(new ScrollingMovementMethod());

        if(message!=null)
            messageBx.setText(message);
        else
            messageBx.setText("");

        Button btPositive = (Button) findViewById(R.id.button9);

        if(positiveText!=null)
            btPositive.setText(positiveText);
        else
            btPositive.setText("");

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No list or input here, so the item is -1 and the text is empty.
                BotService.ResponseDialog(botId, dialogId, true, -1, "");
                onBackPressed();
            }
        });

        Button btNegative = (Button) findViewById(R.id.button10);

        if(negativeText!=null)
        {
            if(!(negativeText.length()>0))
                btNegative.setVisibility(View.INVISIBLE);
            else
            {
                btNegative.setText(negativeText);

                btNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BotService.ResponseDialog(botId, dialogId, false, -1, "");
                        onBackPressed();
                    }
                });
            }
        }
        else
            btNegative.setVisibility(View.INVISIBLE);
    }

}
