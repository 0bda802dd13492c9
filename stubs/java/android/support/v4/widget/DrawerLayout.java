// Stand-in for the support library's DrawerLayout (not served by any registry here): a FrameLayout
// whose children with a layout_gravity (the drawers) stay hidden until they are opened.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    /**
     * The library's DrawerListener also has onDrawerSlide and onDrawerStateChanged, but this stub
     * has only these two.
     */
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++)
            if (((LayoutParams) getChildAt(i).getLayoutParams()).gravity != LayoutParams.UNSPECIFIED_GRAVITY)
                getChildAt(i).setVisibility(GONE);
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    public void openDrawer(int gravity) {
        setDrawerOpen(gravity, true);
    }

    public void closeDrawer(int gravity) {
        setDrawerOpen(gravity, false);
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    private void setDrawerOpen(int gravity, boolean open) {
        View drawer = findDrawer(gravity);
        // When no drawer matches, this stub returns quietly, whereas the library throws
        // IllegalArgumentException.
        if (drawer == null || isDrawerOpen(gravity) == open)
            return;
        drawer.setVisibility(open ? VISIBLE : GONE);
        if (listener == null)
            return;
        if (open)
            listener.onDrawerOpened(drawer);
        else
            listener.onDrawerClosed(drawer);
    }

    private View findDrawer(int gravity) {
        for (int i = 0; i < getChildCount(); i++)
            if (((LayoutParams) getChildAt(i).getLayoutParams()).gravity == gravity)
                return getChildAt(i);
        return null;
    }
}
