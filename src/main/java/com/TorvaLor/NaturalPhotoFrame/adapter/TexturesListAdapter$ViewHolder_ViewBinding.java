/*
 * Binds a TexturesListAdapter.ViewHolder to its row: the constructor finds the texture image, the
 * selection outline view and the container view by id, stores all three in the holder, and sends
 * container clicks through a debouncing listener to the holder's onClick. unbind may run once; it
 * clears the three fields and the container's listener, and a repeat call throws.
 */
package com.TorvaLor.NaturalPhotoFrame.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.NaturalPhotoFrame.R;

public class TexturesListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TexturesListAdapter.ViewHolder target;

    private View view2131296347;

    @UiThread
    public TexturesListAdapter$ViewHolder_ViewBinding(final TexturesListAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        target.viewColor = Utils.findRequiredViewAsType(source, R.id.viewColor, "field 'viewColor'", ImageView.class);
        // Kept as a plain View with no cast, since the adapter only changes its background.
        target.viewColorSelector = Utils.findRequiredView(source, R.id.viewColorSelector, "field 'viewColorSelector'");
        view = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
        target.cont = view;
        view2131296347 = view;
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
        TexturesListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewColor = null;
        target.viewColorSelector = null;
        target.cont = null;

        // Uses the stored container view, because target.cont was set to null just above.
        view2131296347.setOnClickListener(null);
        view2131296347 = null;
    }
}
