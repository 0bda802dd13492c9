/*
 * Places bot 0 with the coordinate master at x 1500, y -1500 and draws the map page onto a square
 * bitmap. It then checks the map's centre colour and where the bot's red circle lands.
 */
package com.pririnix.rakdroid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Test
    public void mapMarksTheBotsPosition() {
        BotActivity bot = BotScreen.open("Tester");
        BotService.setCM(true, 1500f, -1500f, 10f, 0);
        BotScreen.showPage(bot, R.string.botact_title_map);
        View map = ((ViewGroup) bot.findViewById(R.id.map_layout)).getChildAt(0);
        Point size = new Point();
        bot.getWindowManager().getDefaultDisplay().getSize(size);
        // The bitmap side is the screen width less 100 pixels, and pixel positions below are
        // worked out from that side.
        int side = size.x - 100;
        Bitmap picture = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        map.draw(canvas);
        // The centre pixel shows the map's own colour, because the mark is a quarter of the side
        // away from it.
        assertEquals(Color.rgb(0x8D, 0xA3, 0x5E), picture.getPixel(side / 2, side / 2));
        // x 1500 is a quarter of the map right of its centre, y -1500 a quarter below it
        ShadowCanvas.CirclePaintHistoryEvent mark = shadowOf(canvas).getDrawnCircle(0);
        // Going by the comment above, 1500 is a quarter of the side, so the full map side is 6000
        // units. A negative y gives a larger pixel y because the canvas y axis points down. One
        // pixel of tolerance allows for rounding.
        assertEquals(side / 2 + side / 4, mark.centerX, 1f);
        assertEquals(side / 2 + side / 4, mark.centerY, 1f);
        assertEquals(Color.RED, mark.paint.getColor());
    }
}
