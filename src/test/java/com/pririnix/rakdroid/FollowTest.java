/*
 * Checks the follow switch on the run-functions page of a bot screen opened for "Tester", reading
 * bot 0's log, where entries are separated by a blank line. The switch sends the two typed numbers
 * when turned on and zeros when turned off. Bad input gets a toast and sets the switch back off.
 */
package com.pririnix.rakdroid;

import static com.pririnix.rakdroid.BotScreen.log;
import static com.pririnix.rakdroid.BotScreen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    @Test
    public void followsThePlayerAtTheDistance() {
        BotActivity bot = BotScreen.open("Tester");
        BotScreen.showPage(bot, R.string.botact_title_runfuncs);
        // editText25 holds the id and editText26 the distance, which appear in that order in
        // setFollow(true, 5, 2).
        type(bot, R.id.editText25, "5");
        type(bot, R.id.editText26, "2");
        Switch follow = (Switch) bot.findViewById(R.id.switch6);
        follow.setChecked(true);
        follow.setChecked(false);
        assertTrue(log(0), log(0).contains("setFollow(true, 5, 2)\n\nsetFollow(false, 0, 0)"));
    }

    @Test
    public void refusesAnIdOutOfRangeAndEmptyFields() {
        BotActivity bot = BotScreen.open("Tester");
        BotScreen.showPage(bot, R.string.botact_title_runfuncs);
        Switch follow = (Switch) bot.findViewById(R.id.switch6);
        // 1000 is out of range for the id, so the switch is refused with run_notif_id even though
        // the distance is filled in.
        type(bot, R.id.editText25, "1000");
        type(bot, R.id.editText26, "2");
        follow.setChecked(true);
        assertEquals(bot.getString(R.string.run_notif_id), ShadowToast.getTextOfLatestToast());
        assertFalse(follow.isChecked());
        // An empty distance is caught with a different toast, and neither refusal writes any
        // setFollow entry to the log.
        type(bot, R.id.editText26, "");
        follow.setChecked(true);
        assertEquals(bot.getString(R.string.run_notif_plsenter), ShadowToast.getTextOfLatestToast());
        assertFalse(follow.isChecked());
        assertFalse(log(0), log(0).contains("setFollow"));
    }
}
