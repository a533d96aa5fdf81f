/*
 * Binds a list of Gallery items to grid cells and turns taps and long presses into callbacks on
 * iCallBackClick. Each bind sizes the cell's image view from the item's width and height, loads
 * its image path with Glide and shows the selection overlay when isSelected is set. The bound item
 * is kept as the tag of the cont view, and both click handlers read it back from there rather than
 * from a position. Selection lives both on the items and in selectedItems, which the long-press
 * handler keeps in step with the flags.
 */
package com.TorvaLor.VehiclePhotoFrames.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.TorvaLor.VehiclePhotoFrames.R;
import com.TorvaLor.VehiclePhotoFrames.model.Gallery;
import com.TorvaLor.VehiclePhotoFrames.utility.ICallBackClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Saved images in a three-column staggered grid, each cell a third of the screen wide and as high
 * as the image's aspect ratio asks. A tap reports the item to onClick. When selection is enabled,
 * a long press toggles the item's isSelected, adds it to or removes it from selectedItems and then
 * reports it to onLongClick.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Gallery> items;
    private ICallBackClick iCallBackClick;
    private boolean selectionEnabled;
    private int size;
    private RequestOptions requestOptions;

    /**
     * The selected items, in the order they were selected.
     */
    public ArrayList<Gallery> selectedItems = new ArrayList<>();

    public GalleryAdapter(Context context, ArrayList<Gallery> items, ICallBackClick iCallBackClick, boolean selectionEnabled) {
        this.context = context;
        // The same list the caller holds, not a copy, so its removals show after a notify.
        this.items = items;
        this.iCallBackClick = iCallBackClick;
        this.selectionEnabled = selectionEnabled;
        // Integer division, so a 1080 px wide screen gives 360 and a 1081 px one also 360; the one
        // or two leftover pixels are dropped.
        size = context.getResources().getDisplayMetrics().widthPixels / 3;
        requestOptions = new RequestOptions().placeholder(R.color.transparent);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_gallery, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Gallery item = items.get(position);
        // A size of 0 (unknown) gives a square cell.
        holder.imageView.getLayoutParams().height =
                item.width > 0 && item.height > 0 ? size * item.height / item.width : size;
        Glide.with(context).load(item.getImgPath()).apply(requestOptions).into(holder.imageView);
        // Set in both directions because the holder may last have shown a selected item.
        holder.viewSelector.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
        // Refreshed on each bind so a recycled cell reports the item it shows now, not its
        // previous one.
        holder.cont.setTag(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView)
        ImageView imageView;

        @BindView(R.id.viewSelector)
        View viewSelector;

        @BindView(R.id.cont)
        View cont;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.cont)
        protected void onClick(View view) {
            iCallBackClick.onClick(view.getTag());
        }

        @OnLongClick(R.id.cont)
        protected boolean onLongClick(View view) {
            if (!selectionEnabled) {
                // The long press is not consumed, so lifting the finger still delivers a tap to
                // onClick.
                return false;
            }
            Gallery item = (Gallery) view.getTag();
            item.isSelected = !item.isSelected;
            if (item.isSelected) {
                selectedItems.add(item);
            } else {
                selectedItems.remove(item);
            }
            // Rebinds just this cell so the overlay follows the new flag.
            notifyItemChanged(getAdapterPosition());
            iCallBackClick.onLongClick(item);
            return true;
        }
    }
}
