/*
 * Tests BotActivity's navigation drawer. The toolbar's navigation button opens it, and each item
 * loads its fragment into content_fragment and sets the title. A UI broadcast with task 1,
 * received while the screen is stopped, shows the chat page on return. Back first closes the
 * drawer, then shows a toast instead of leaving. The last item disconnects every bot, resets the
 * notification text and finishes the activity.
 */
package com.pririnix.rakdroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void toolbarOpensTheDrawerAndEachItemShowsItsPage() {
        BotActivity bot = BotScreen.open("Tester");
        DrawerLayout drawer = (DrawerLayout) bot.findViewById(R.id.drawer_layout);
        // titles and pages are parallel arrays: item i must load pages[i] and set titles[i] as the
        // title.
        int[] titles = {R.string.botact_title_funcs, R.string.botact_title_map, R.string.botact_title_runfuncs,
                R.string.botact_title_accmanager, R.string.botact_title_settings, R.string.botact_title_about,
                R.string.botact_title_main};
        Class<?>[] pages = {FunctionsFragment.class, MapFragment.class, RunFragment.class, BotListFragment.class,
                BotSettingsFragment.class, AboutFragment.class, MainFragment.class};
        for (int i = 0; i < titles.length; i++) {
            // Choosing an item closes the drawer, so it is closed again at the start of each
            // round.
            assertFalse(drawer.isDrawerOpen(Gravity.START));
            navigationButton(bot).performClick();
            assertTrue(drawer.isDrawerOpen(Gravity.START));
            BotScreen.showPage(bot, titles[i]);
            Fragment page = bot.getFragmentManager().findFragmentById(R.id.content_fragment);
            assertEquals(pages[i], page.getClass());
            assertEquals(bot.getString(titles[i]), bot.getTitle().toString());
            if (page instanceof AboutFragment)
                assertEquals("RakDroid Version 1.0", texts(page.getView()));
        }
        // Sent back to the chat while the screen is away, it shows the chat on return
        BotScreen.showPage(bot, R.string.botact_title_funcs);
        // The state is saved before the broadcast, so the page change arrives while the activity
        // is not showing.
        BotScreen.controller.pause().stop().saveInstanceState(new Bundle());
        bot.sendBroadcast(new Intent("com.pririnix.rakdroid.UI_MESSAGE").putExtra("task", 1));
        BotScreen.idle();
        BotScreen.controller.restart().start().resume();
        assertEquals(MainFragment.class, bot.getFragmentManager().findFragmentById(R.id.content_fragment).getClass());
        navigationButton(bot).performClick();
        // The first back press only closes the open drawer.
        bot.onBackPressed();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        bot.onBackPressed();
        // With the drawer closed, back shows a toast and the activity keeps running.
        assertEquals(bot.getString(R.string.botact_notif), ShadowToast.getTextOfLatestToast());
        assertFalse(bot.isFinishing());
    }

    @Test
    public void exitDisconnectsAllBotsAndLeaves() {
        BotActivity bot = BotScreen.open("Tester");
        navigationButton(bot).performClick();
        BotScreen.layOut(bot);
        NavigationView navigation = (NavigationView) bot.findViewById(R.id.nav_view);
        // The exit item is taken to be the drawer's last child.
        View exit = navigation.getChildAt(navigation.getChildCount() - 1);
        assertTrue(exit.getHeight() > 0);
        ((ScrollView) navigation.getParent()).scrollTo(0, exit.getBottom());
        BotScreen.tap(bot, exit);
        // An empty string means no bot is left.
        assertEquals("", BotService.getBots());
        NotificationManager notifications = (NotificationManager) bot.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Нет активных ботов",
                shadowOf(notifications).getNotification(228).extras.getCharSequence("android.text").toString());
        assertTrue(bot.isFinishing());
    }

    /**
     * Returns the toolbar's first ImageButton child, which is the button that opens the drawer.
     */
    private static View navigationButton(BotActivity bot) {
        Toolbar toolbar = (Toolbar) bot.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                return toolbar.getChildAt(i);
        throw new AssertionError("no navigation button");
    }

    private static String texts(View page) {
        ViewGroup group = (ViewGroup) page;
        // Joins the page's first two TextViews with a space.
        return ((TextView) group.getChildAt(0)).getText() + " " + ((TextView) group.getChildAt(1)).getText();
    }
}
