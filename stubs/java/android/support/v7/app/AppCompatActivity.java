// Stand-in for the support library's AppCompatActivity (not served by any registry here):
// a plain framework Activity whose Toolbar becomes the action bar.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
