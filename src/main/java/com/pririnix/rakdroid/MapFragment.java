/*
 * Draws the current bot's position as a red dot on a map image. MapView is added to map_layout
 * from code. Each onDraw decodes sa_map, scales it to a square with a side equal to the display
 * width minus 100 pixels, and places the "x;y" from BotService.getCurrentXY onto it.
 */
package com.pririnix.rakdroid;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class MapFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.content_map, container, false);
        RelativeLayout relLayout = (RelativeLayout) view.findViewById(R.id.map_layout);
        MapView map = new MapView(getActivity());
        relLayout.addView(map);
        return view;
    }

    private class MapView extends View {
        
        Paint paint = new Paint();

        public MapView(Context context) {
            super(context);
        }

        @Override
        public void onDraw(Canvas canvas) {
            paint.setColor(Color.RED);
            // The display width sets the square's size, not the width of this view.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sa_map);
            bitmap = Bitmap.createScaledBitmap(bitmap, size.x - 100, size.x - 100, false);
            String[] XY= BotService.getCurrentXY(BotService.iCurrentBotID).split(";");
            int x =  Integer.parseInt(XY[0]);
            int y =  (-1) * Integer.parseInt(XY[1]);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            // The centre of the square maps to (0,0), with each unit worth half the side divided
            // by 3000, so ±3000 reaches the edges. Y was negated so that larger y is drawn higher.
            // For example, a 1180 px wide display gives side 1080, half 540 and scale 0.18, so
            // (1500, 1500) is drawn at (810, 270).
            canvas.drawCircle((size.x - 100) / 2 + ( (size.x - 100) / 2 / 3000.0f) * x, (size.x - 100) / 2 + ( (size.x - 100) / 2 / 3000.0f) * y, 8, paint);
        }
    }
}
