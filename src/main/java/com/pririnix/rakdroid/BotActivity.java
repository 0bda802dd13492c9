/*
 * Main bot screen: a navigation drawer swaps fragments in and out of content_fragment, and a
 * banner ad loads at the bottom. BotService gets this activity as its context and is sent into its
 * test step with testKey and the device id. The service drives the screen through "UI_MESSAGE"
 * broadcasts whose "task" number picks an action: refresh the log, return to the main fragment,
 * set the nick, show or hide a button, or restart the activity. The receiver is registered in
 * onStart and unregistered in onDestroy. The exit menu item clears the logs and disconnects every
 * bot before closing.
 */
package com.pririnix.rakdroid;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BotActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{
    /**
     * The fragments are built once in onCreate and reused for each drawer choice, so each keeps
     * its instance while others are shown.
     */
    private Fragment mainFragment;
    private FunctionsFragment funcsFragment;
    private Fragment settingsFragment;
    private Fragment aboutFragment;
    private Fragment accountsFragment;
    private Fragment licenseFragment;
    private Fragment mapFragment;
    private Fragment runFragment;

    /**
     * Passed with MainActivity.deviceId to BotService.test when the activity is created.
     */
    static String testKey;
    static int[] botIdSlots = {-1, -1};


	BroadcastReceiver uiReceiver;
	IntentFilter uiFilter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setTitle(R.string.botact_title_main);

		// The service is given this activity as its context before the test call and before the
		// layout is set.
		BotService.setContext(this);
		BotService.test(testKey, MainActivity.deviceId);

		setContentView(R.layout.activity_bot);

        mainFragment = new MainFragment();
        funcsFragment = new FunctionsFragment();
        settingsFragment = new BotSettingsFragment();
        aboutFragment = new AboutFragment();
        accountsFragment = new BotListFragment();
        licenseFragment = new LicenseFragment();
        mapFragment = new MapFragment();
        runFragment = new RunFragment();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
        this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The first screen is a separate MainFragment instance, not the mainFragment field; the
        // field replaces it the first time the main screen is chosen.
        Fragment fragment = new MainFragment();
        getFragmentManager().beginTransaction().replace(R.id.content_fragment, fragment).commit();



        uiReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				// Task codes: 0 refreshes the log, 1 returns to the main fragment, 2 sets the
				// nick, 3 shows or hides button23, and 4 restarts the activity; a broadcast
				// without "task" counts as a log refresh.
				int type = intent.getIntExtra("task", 0);
				if(type== 0) // refresh log
				{
					EditText logView = (EditText) findViewById(R.id.editText3);
					// The buffer can be null for a slot that was never started, and the log view
					// is null whenever another fragment is shown, so either case skips the
					// refresh.
					if(BotService.logBuffer[BotService.iCurrentBotID] != null && logView != null && BotService.logBuffer[BotService.iCurrentBotID].length() > 0) {
						try {
							logView.setText(BotService.logBuffer[BotService.iCurrentBotID]);
							logView.setSelection(logView.getText().length());
						} catch (Exception e) {
							// If showing the text throws, the current bot's log is emptied so the
							// next refresh starts clean.
							BotService.logBuffer[BotService.iCurrentBotID].delete(0, BotService.logBuffer[BotService.iCurrentBotID].length());
						}
					}
				}
				else if(type== 1) // back to the main fragment
				{


                    // The broadcast can arrive after the activity has saved its state; plain
                    // commit() would throw IllegalStateException there, so state loss is allowed
                    // instead.
                    getFragmentManager().beginTransaction().replace(R.id.content_fragment, mainFragment).commitAllowingStateLoss();
                    setTitle(R.string.botact_title_main);
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(Gravity.START);

					EditText logView = (EditText) findViewById(R.id.editText3);
					if(logView != null && BotService.logBuffer[BotService.iCurrentBotID].length() > 0)
					{
						try {
							logView.setText(BotService.logBuffer[BotService.iCurrentBotID]);
							logView.setSelection(logView.getText().length());
						}
						catch (Exception e) {
							BotService.logBuffer[BotService.iCurrentBotID].delete(0, BotService.logBuffer[BotService.iCurrentBotID].length());
						}
					}
				}

				else if(type== 2) // set nick
                {
                    // The nick comes from the broadcast's "nick" extra and is shown only while the
                    // nick view exists.
                    String nick = intent.getStringExtra("nick");

                    TextView nickTextView = (TextView) findViewById(R.id.nickView);
                    if(nickTextView != null) {
                        nickTextView.setText(nick);
                    }
                }
                else if(type== 3) // button visibility
                {
                    // When "vis" is missing it defaults to true, so the button is shown.
                    boolean vis = intent.getBooleanExtra("vis", true);
                    if(vis) {
                        Button farmGoal = (Button) findViewById(R.id.button23);
                        if (farmGoal != null) {
                            farmGoal.setVisibility(View.VISIBLE);
                        }
                    }
                    else
                    {
                        Button farmGoal = (Button) findViewById(R.id.button23);
                        if(farmGoal != null) {
                            farmGoal.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                else if(type== 4) // recreate activity
                {
                    // Finishes and relaunches with the same intent, so onCreate runs again and
                    // every fragment is rebuilt.
                    finish();
                    startActivity(getIntent());
                }
			}
		};

		// Only broadcasts with exactly this action string reach the receiver.
		uiFilter = new IntentFilter("com.pririnix.rakdroid.UI_MESSAGE");

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
	}

	@Override
	public void onResume() {
		super.onResume();

       TextView nickTextView = (TextView) findViewById(R.id.nickView);
        if(nickTextView == null) {return;}
        else
        {
            nickTextView.setText(BotService.nick_name);
        }
	}

	@Override
	public void onStart() {

		super.onStart();

		// Paired with the unregister call in onDestroy, so updates keep arriving while the
		// activity is stopped but not yet destroyed.
		registerReceiver(uiReceiver, uiFilter);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterReceiver(uiReceiver);

	}

	/**
	 * Back never leaves this screen: it closes an open drawer, or else shows a hint toast; leaving
	 * goes through the exit item in the drawer.
	 */
	@Override
	public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            Toast.makeText(this, R.string.botact_notif, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        TextView nickTextView = (TextView) findViewById(R.id.nickView);
        // Returns true without inflating any menu; it only uses this callback to fill in the nick
        // once the view exists.
        if(nickTextView == null) {return true;}
        if((BotService.nick_name)!= null) {
            nickTextView.setText(BotService.nick_name);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings action is consumed here without doing anything.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.nav_camara) {
            getFragmentManager().beginTransaction().replace(R.id.content_fragment, mainFragment).commit();
            setTitle(R.string.botact_title_main);
        } else if (id == R.id.nav_gallery) {
            getFragmentManager().beginTransaction().replace(R.id.content_fragment, funcsFragment).commit();
            setTitle(R.string.botact_title_funcs);
        }
        else if (id == R.id.nav_map)
        {
            getFragmentManager().beginTransaction().replace(R.id.content_fragment, mapFragment).commit();
            setTitle(R.string.botact_title_map);
        }
        else if (id == R.id.nav_run)
        {
            getFragmentManager().beginTransaction().replace(R.id.content_fragment, runFragment).commit();
            setTitle(R.string.botact_title_runfuncs);
        }
        else if (id == R.id.nav_multi) {
            getFragmentManager().beginTransaction().replace(R.id.content_fragment, accountsFragment ).commit();
            setTitle(R.string.botact_title_accmanager);
        } else if (id == R.id.nav_license) {
            getFragmentManager().beginTransaction().replace(R.id.content_fragment, licenseFragment).commit();
            setTitle(R.string.botact_title_lic);
        }else if (id == R.id.nav_manage) {
            getFragmentManager().beginTransaction().replace(R.id.content_fragment, settingsFragment).commit();
            setTitle(R.string.botact_title_settings);
        } else if (id == R.id.nav_about) {
            getFragmentManager().beginTransaction().replace(R.id.content_fragment, aboutFragment).commit();
            setTitle(R.string.botact_title_about);
        }else if (id == R.id.nav_exit) {
            // Exit empties the current log, replaces the log array with ten empty slots,
            // disconnects all bots and calls sendNofity(-1); any Throwable is swallowed so closing
            // always goes ahead.
            try {
                BotService.logBuffer[BotService.iCurrentBotID].delete(0, BotService.logBuffer[BotService.iCurrentBotID].length());
                BotService.logBuffer = new StringBuffer[10];
                BotService.DisconnectAll();
                BotService.sendNofity(-1);
            }
            catch (Throwable ignored){}

            // Calls the base back handling directly, skipping this class's override, so the
            // activity actually closes.
            super.onBackPressed();
        }

        // Runs for every drawer item, exit included, so the drawer is always closed after a
        // choice.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }
}
