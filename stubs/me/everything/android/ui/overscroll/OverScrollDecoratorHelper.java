package me.everything.android.ui.overscroll;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A plain stand-in written for this project from its callers: instead of the elastic drag effect,
 * each setUpOverScroll turns on the view's own framework over-scroll glow.
 */
public class OverScrollDecoratorHelper {
    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    /**
     * The orientation is not needed by the framework effect, which follows the scroll direction.
     */
    public static void setUpOverScroll(RecyclerView recyclerView, int orientation) {
        // The library's setUpOverScroll overloads each return an IOverScrollDecor, while these
        // stubs return nothing.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    public static void setUpOverScroll(HorizontalScrollView scrollView) {
        scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    public static void setUpOverScroll(ViewPager viewPager) {
        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }
}
