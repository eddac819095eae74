/*
 * Computes pixel heights for feed headers from the current display size, and pads a feed list so a
 * header pager can wrap around. The height methods need an Activity because they read the window
 * manager's default display.
 */
package org.ixmerel.android.util.helper;

import android.app.Activity;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

import org.ixmerel.android.R;
import org.ixmerel.android.model.QFeed;

public class HeaderHelper {


    public static int getHeaderHeight(Activity context) {

        Point point = new Point();
        context.getWindowManager().getDefaultDisplay().getSize(point);

        int width = point.x;
        // Integer division, so a 1080 px wide screen gives 360, plus the section_height dimension.
        int height = width / 3;

        int sectionHeight = context.getResources().getDimensionPixelSize(R.dimen.section_height);

        return height + sectionHeight;

    }

    public static int getHeaderHeightFirst(Activity context) {

        Point point = new Point();
        context.getWindowManager().getDefaultDisplay().getSize(point);
        // 42.5% of screen height in integer maths, e.g. 1920 px gives 816000 / 1000 = 816.
        return (425 * point.y) / 1000;

    }

    /**
     * Returns null for null input and a plain copy for zero or one item. With two or more items,
     * the last two are copied to the front and the first two to the end. Tracing [A,B,C] gives
     * [B,C,A,B,C,A,B], and [A,B] gives [A,B,A,B,A,B].
     */
    public static List<QFeed> makeHeaderPagerGroup(List<QFeed> feeds) {

        List<QFeed> result = null;

        if(feeds == null) {
        } else {

            result = new ArrayList<>();
            result.addAll(feeds);
            if(feeds.size() > 1) {
                // The last item is inserted at index 0 first, so the second-to-last insert lands
                // ahead of it and keeps the original order.
                result.add(0, feeds.get(feeds.size() - 1));
                result.add(0, feeds.get(feeds.size() - 2));
                result.add(feeds.get(0));
                result.add(feeds.get(1));
            }

        }

        return result;
    }

}
