/*
 * Form for the name and mail used by auto-registration, prefilled from static fields on
 * BotService. Save stores both in the "settings" preferences and in those statics, but only when
 * both fields are non-empty; otherwise it shows a toast and changes nothing.
 */
package com.pririnix.rakdroid;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class AutoRegSettingsActivity extends AppCompatActivity
{


	protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_auto_reg_settings);


			Button button = (Button)findViewById(R.id.buttonAutoRegSave);
            final EditText referEditText = (EditText) findViewById(R.id.editTextAutoRegRefer);
            referEditText.setText(BotService.referName);
            final EditText mailEditText = (EditText) findViewById(R.id.editTextAutoRegMail);
            mailEditText.setText(BotService.mail);



			button.setOnClickListener(new View.OnClickListener()
			{
	    
	    		public void onClick(View view)
	    		{
                    // Only length is checked, not trimmed text, so a field holding just spaces
                    // passes.
                    if(mailEditText.getText().toString().length() > 0 && referEditText.getText().toString().length() > 0)
                    {
                        SharedPreferences prefs = AutoRegSettingsActivity.this.getSharedPreferences("settings", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("refer_name", referEditText.getText().toString());
                        editor.putString("mail_refer", mailEditText.getText().toString());

                        // The statics are updated too, so BotService sees the new values right
                        // away without reading the preferences again.
                        BotService.referName = referEditText.getText().toString();
                        BotService.mail = mailEditText.getText().toString();


                        editor.apply();
                    }
                    else
                    {
                        Toast.makeText(AutoRegSettingsActivity.this, "Поля не должны быть пустыми!", Toast.LENGTH_SHORT).show();
                    }
	    		}
	    	});
	    }
}
