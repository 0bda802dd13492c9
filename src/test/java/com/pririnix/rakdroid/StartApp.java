/*
 * Under Robolectric, this asks the package manager for the app's launch intent, loads the activity
 * class that the intent names and brings one instance up through its lifecycle. It then prints the
 * title and walks the decor view depth-first through print. print recurses only into plain view
 * groups and writes one line for each visible widget of a type it recognises.
 */
package com.pririnix.rakdroid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: opens the app's launcher activity, as a phone's launcher would, and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, post-create, resume and becoming
        // visible, so its view tree exists before it is printed.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("== " + activity.getTitle() + " ==");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped along with all of its descendants.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // The order matters: EditText and Button are both TextViews, so they are tested first. A
        // Spinner is a ViewGroup, so its children are never walked. A view of none of these types,
        // such as an ImageView, prints nothing.
        if (view instanceof Spinner)
            System.out.println("[" + ((Spinner) view).getSelectedItem() + " v]");
        else if (view instanceof EditText)
            System.out.println("(" + ((EditText) view).getHint() + ") " + ((EditText) view).getText());
        else if (view instanceof Button)
            System.out.println("[" + ((Button) view).getText() + "]");
        else if (view instanceof TextView)
            System.out.println(((TextView) view).getText());
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
