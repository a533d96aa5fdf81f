/*
 * Wires a GalleryAdapter.ViewHolder to its row view and clears that wiring on unbind. Both
 * listeners go on the same container view, which is also kept in contView so unbind can still
 * remove them after the holder's fields are set to null.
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
 * Binds the gallery holder's image, selector and container views. Container clicks go to onClick
 * through a debouncing listener, and long presses go to onLongClick, whose result is returned.
 */
public class GalleryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GalleryAdapter.ViewHolder target;

    private View contView;

    @UiThread
    public GalleryAdapter$ViewHolder_ViewBinding(final GalleryAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        // viewSelector is looked up as a plain View, since only its visibility is changed.
        target.viewSelector = Utils.findRequiredView(source, R.id.viewSelector, "field 'viewSelector'");
        view = Utils.findRequiredView(source, R.id.cont, "field 'cont', method 'onClick', and method 'onLongClick'");
        target.cont = view;
        contView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The long-press listener is not debounced. Its return value tells the view whether the
        // press was consumed; false leaves it unconsumed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryAdapter.ViewHolder target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.viewSelector = null;
        target.cont = null;

        // Both listeners are cleared, so the row view keeps no reference to the holder.
        contView.setOnClickListener(null);
        contView.setOnLongClickListener(null);
        contView = null;
    }
}
