/*
 * Connects a FramesListFromServerAdapter.ViewHolder to its inflated row. The constructor looks up
 * the required views and installs the click listener, and unbind undoes both. ButterKnife.bind in
 * the holder's constructor creates this object, and unbind may be called only once.
 */
package com.TorvaLor.WaterfallCollages.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.WaterfallCollages.R;

/**
 * Binds the row's preview image and container, and sends container clicks to onClick through a
 * debouncing listener.
 */
public class FramesListFromServerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FramesListFromServerAdapter.ViewHolder target;

    private View contView;

    @UiThread
    public FramesListFromServerAdapter$ViewHolder_ViewBinding(final FramesListFromServerAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the row or the view is not an
        // ImageView, and the message names the field.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
        target.cont = view;
        contView = view;
        // The debouncing listener ignores further clicks until the current one has been handled on
        // the main thread, so a quick double tap reaches onClick once.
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
        FramesListFromServerAdapter.ViewHolder target = this.target;
        // A second unbind throws rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.cont = null;

        // The listener is removed from the stored view, so after unbind the row keeps no reference
        // to the holder.
        contView.setOnClickListener(null);
        contView = null;
    }
}
