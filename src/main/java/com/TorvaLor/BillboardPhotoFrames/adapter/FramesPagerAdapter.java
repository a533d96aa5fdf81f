/*
 * FragmentPagerAdapter calls getItem only for a position that has no fragment yet, and it keeps
 * created pages in the fragment manager. As a result, each per-count list is built once while the
 * pager lives.
 */
package com.TorvaLor.BillboardPhotoFrames.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.TorvaLor.BillboardPhotoFrames.model.DataHelper;
import com.TorvaLor.BillboardPhotoFrames.ui.FramesListFromServerFrag;

/**
 * One page per frame tab. Page i lists the layouts for i + 1 photos, so the tabs cover 1 to
 * DataHelper.preFrames.length photos. Pages are children of the pager fragment, which is how they
 * find it as their parent.
 */
public class FramesPagerAdapter extends FragmentPagerAdapter {
    private Context context;

    public FramesPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Turns a zero-based position into a photo count: position 0 gives 1, and the last
        // position gives preFrames.length.
        return FramesListFromServerFrag.getInstance(position + 1);
    }

    @Override
    public int getCount() {
        return DataHelper.preFrames.length;
    }
}
