/*
 * Feeds LayoutDefinition items into two-column preview rows. Each bind has the item draw its own
 * preview into the row's ImageView, at the size worked out once in the constructor, and stores the
 * item as the container's tag. The click handler, wired by ButterKnife.bind, reads that tag back
 * and passes it to the callback, so a click always reports the item last bound to that row.
 */
package com.TorvaLor.VehiclePhotoFrames.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.VehiclePhotoFrames.R;
import com.TorvaLor.VehiclePhotoFrames.model.LayoutDefinition;
import com.TorvaLor.VehiclePhotoFrames.utility.ICallBack;

import java.util.ArrayList;

/**
 * Shows layout definitions as previews in a two-column list. A tap hands the tapped definition to
 * the callback.
 */
public class FramesListFromServerAdapter extends RecyclerView.Adapter<FramesListFromServerAdapter.ViewHolder> {
    private Context context;
    private ICallBack iCallBack;
    /**
     * The list is public so it can be changed from outside; a change shows only after the matching
     * notify call on the adapter.
     */
    public ArrayList<LayoutDefinition> layoutDefinitions;
    private int size;

    public FramesListFromServerAdapter(Context context, ArrayList<LayoutDefinition> layoutDefinitions, ICallBack iCallBack) {
        this.context = context;
        this.layoutDefinitions = layoutDefinitions;
        this.iCallBack = iCallBack;
        // The longer side of a preview: half the screen width less 16 dp of row margins.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: a screen 1080 px wide at density 3 gives 540 - 48 = 492 px.
        this.size = (int) (metrics.widthPixels / 2 - 16 * metrics.density);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_frames_server, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LayoutDefinition item = layoutDefinitions.get(position);
        item.setImage(holder.imageView, context, size);
        holder.cont.setTag(item);
    }

    @Override
    public int getItemCount() {
        return layoutDefinitions.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView)
        ImageView imageView;

        @BindView(R.id.cont)
        View cont;

        public ViewHolder(View itemView) {
            super(itemView);
            // bind must run in the constructor so that imageView and cont are set before the first
            // onBindViewHolder.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.cont)
        protected void onClick(View view) {
            iCallBack.onComplete(view.getTag());
        }
    }
}
