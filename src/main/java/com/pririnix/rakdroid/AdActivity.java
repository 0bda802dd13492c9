/*
 * Full-screen ad page shown before the bot connects, with the title bar and system UI hidden. A
 * WebView loads the ad page while the skip button stays hidden and locked. A background task waits
 * five seconds, then unlocks the button and shows it. Skipping resets log slot 0, starts
 * BotService with the "connect" action for id 0 and opens BotActivity. A second button opens the
 * ad-purchase page in a browser, and the back button does nothing.
 */
package com.pririnix.rakdroid;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

public class AdActivity extends AppCompatActivity {

    /**
     * Gate for the skip button: it is true from onCreate until EnableButtonTask finishes on the UI
     * thread.
     */
    private boolean adLocked;
    private ImageButton skipButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set first, before any view exists, so no click can get through before the timer runs
        // out.
        adLocked = true;
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_ad);

        WebView web = (WebView)findViewById(R.id.webView);
        // The cache is cleared on every launch so the ad page is fetched again each time.
        web.clearCache(true);
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        web.loadUrl("http://ads-host.example/rekl.html");

        skipButton = (ImageButton)findViewById(R.id.imageButton2);
        skipButton.setVisibility(View.INVISIBLE);
        skipButton.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View view)
            {
                // Clicks before the five-second delay has passed are ignored.
                if (adLocked) {return;}

                // Gives slot 0 a fresh, empty log with room for 512 characters before the service
                // is asked to connect that slot.
                BotService.logBuffer[0] = new StringBuffer(512);
                Intent botIntent = new Intent(AdActivity.this, BotService.class);
                botIntent.setAction("connect");
                // Id 0 is the same slot whose log buffer was just replaced.
                botIntent.putExtra("id",0);
                startService(botIntent);


                Intent botActivityIntent = new Intent(AdActivity.this, BotActivity.class);
                startActivity(botActivityIntent);
            }
        });

        // Starts the five-second countdown; the skip button remains unusable until it completes.
        new EnableButtonTask().execute();



        Button adButton = (Button)findViewById(R.id.button19);
        adButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                Uri webpage = Uri.parse("http://ads-host.example/buy_ads.html");
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(browserIntent);
            }

        });
    }

    // Shows the skip button after a five second delay
    class EnableButtonTask extends AsyncTask<Void, Void, Void>{


        @Override
        protected Void doInBackground(Void... voids) {
            return sleepFiveSeconds(voids);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            enableButton(aVoid);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void sleepFiveSeconds(Void... voids){

            try
            {
                // Sleeps on the task's worker thread so the ad page stays responsive; if
                // interrupted it returns early and the button is still unlocked.
                Thread.sleep(5000);
                return null;
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
                return null;
            }
        }


        protected void enableButton(Void result){
            // onPostExecute runs this on the UI thread, which is why it can change the button's
            // visibility directly.
            adLocked = false;
            skipButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Left empty so the back button cannot close the ad; the only way forward is the skip button.
     */
    @Override
    public void onBackPressed() {

    }
}
