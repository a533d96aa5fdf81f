/*
 * Binds a StickerAdapter.ViewHolder to its row: the constructor finds the image view and the frame
 * by id, casts the frame to RelativeLayout, and sends frame clicks through a debouncing listener
 * to the holder's onClick. unbind reverses this a single time by clearing the holder fields and
 * the listener, and throws if the bindings were already cleared.
 */
package com.TorvaLor.NaturalPhotoFrame.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.NaturalPhotoFrame.R;

public class StickerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private StickerAdapter.ViewHolder target;

    private View view2131296397;

    @UiThread
    public StickerAdapter$ViewHolder_ViewBinding(final StickerAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
        // The cast throws if the layout's frame view is not a RelativeLayout.
        target.frame = Utils.castView(view, R.id.frame, "field 'frame'", RelativeLayout.class);
        view2131296397 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StickerAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.frame = null;

        // Detaches the listener from the stored view, because the holder's frame field was just
        // set to null.
        view2131296397.setOnClickListener(null);
        view2131296397 = null;
    }
}
