/*
 * Feeds a ViewPager one sticker page per category, each built from that category's items and
 * sample1.
 */
package com.TorvaLor.VehiclePhotoFrames.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.TorvaLor.VehiclePhotoFrames.model.Category;
import com.TorvaLor.VehiclePhotoFrames.ui.StickerFrag;

/**
 * One StickerFrag page per sticker category, in the categories' order, so tab i shows category i.
 * Pages are children of the sticker panel's fragment, which receives their picks.
 */
public class StickerPagerAdapter extends FragmentPagerAdapter {
    private Category[] categories;

    /**
     * context is not kept or used.
     */
    public StickerPagerAdapter(FragmentManager fragmentManager, Context context, Category[] categories) {
        super(fragmentManager);
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        Category category = categories[position];
        // FragmentPagerAdapter calls this only when the manager has no page for that position yet,
        // so each page is built once and then reused.
        return StickerFrag.getInstance(category.items, category.sample1);
    }

    @Override
    public int getCount() {
        return categories.length;
    }
}
