/*
 * Both settings apply to the bar as a whole and have to be set on each bar. Turning off horizontal
 * translation stops the items from sliding when one is selected.
 */
package com.TorvaLor.BillboardPhotoFrames.component;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

/**
 * Settings for the bottom bars of the collage screens.
 */
public class BottomNavigationViewHelper {

    /**
     * Every item keeps its label shown and its place, as in a bar of three or fewer items.
     */
    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
