/*
 * Wires a LayoutDefAdapter.ViewHolder to its row view: the constructor finds the image view and
 * the frame by id, stores them in the holder's fields, and sends frame clicks through a debouncing
 * listener to the holder's onClick. unbind reverses this a single time by nulling the holder
 * fields and removing the listener, and a second call throws.
 */
package com.TorvaLor.NaturalPhotoFrame.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.NaturalPhotoFrame.R;

public class LayoutDefAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LayoutDefAdapter.ViewHolder target;

    /**
     * Keeps the clicked frame so unbind can still remove its listener after the holder's own frame
     * field has been cleared.
     */
    private View view2131296397;

    @UiThread
    public LayoutDefAdapter$ViewHolder_ViewBinding(final LayoutDefAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
        target.frame = Utils.castView(view, R.id.frame, "field 'frame'", FrameLayout.class);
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
        LayoutDefAdapter.ViewHolder target = this.target;
        // target serves as the bound flag: it is null only after unbind has run once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.frame = null;

        view2131296397.setOnClickListener(null);
        view2131296397 = null;
    }
}
