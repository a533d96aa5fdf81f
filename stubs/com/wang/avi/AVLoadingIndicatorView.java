/*
 * Extends ProgressBar, where the library's view extends View.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A plain stand-in written for this project from its callers: the loading indicator is the
 * framework's indeterminate ProgressBar, shown and hidden through setVisibility.
 */
public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
