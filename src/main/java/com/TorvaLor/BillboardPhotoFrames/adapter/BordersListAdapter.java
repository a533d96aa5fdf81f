/*
 * Lists border thumbnails from an array of drawable ids and highlights one selected row.
 * onBindViewHolder loads each image with Glide and gives the selector a strong or a light stroke.
 * A tap on a row's container makes that row's position the selection, passes the position to the
 * ICallBack and rebinds every row so the highlight moves. The caller supplies the starting
 * selection.
 */
package com.TorvaLor.BillboardPhotoFrames.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.BillboardPhotoFrames.R;
import com.TorvaLor.BillboardPhotoFrames.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class BordersListAdapter extends RecyclerView.Adapter<BordersListAdapter.ViewHolder> {
    private int[] borders;
    private Context context;
    /**
     * Index of the highlighted row. It is not range-checked: a value outside 0..length-1 matches
     * no position, so no row gets the strong stroke.
     */
    private int selectedItem;
    private ICallBack iCallBack;
    private RequestOptions requestOptions;

    public BordersListAdapter(Context context, int[] borders, int selectedOverlayPosition, ICallBack iCallBack) {
        this.context = context;
        this.borders = borders;
        selectedItem = selectedOverlayPosition;
        this.iCallBack = iCallBack;
        // The transparent placeholder fills the ImageView while each Glide load is pending.
        requestOptions = new RequestOptions().placeholder(R.color.transparent);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_border_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A border id of 0 means "no border", so the none icon is shown rather than trying to
        // load resource 0.
        int border = this.borders[position];
        if (border == 0)
            Glide.with(context).load(R.mipmap.none).apply(requestOptions).into(holder.viewColor);
        else
            Glide.with(context).load(border).apply(requestOptions).into(holder.viewColor);

        // Holders are reused, so every row that is not selected must be reset to the light stroke
        // here. Otherwise a recycled row could keep an old highlight.
        if (selectedItem == position) {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke);
        } else {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke_light);
        }
        // The plain tag holds the border id and the keyed tag holds the position. The click
        // handler reads only the position.
        holder.cont.setTag(this.borders[position]);
        holder.cont.setTag(R.string.action_settings, position);
    }

    @Override
    public int getItemCount() {
        // The row count follows the array passed to the constructor, one row per entry, including
        // any 0 "none" entries.
        return borders.length;
    }


    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.viewColor)
        ImageView viewColor;

        @BindView(R.id.cont)
        View cont;
        @BindView(R.id.viewColorSelector)
        View viewColorSelector;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.cont)
        protected void onClick(View view) {
            // The position comes from the keyed tag that onBindViewHolder set. For example,
            // tapping the third row stores 2 and sends 2 to the callback. notifyDataSetChanged
            // then rebinds all rows, which clears the old highlight.
            selectedItem = (int) view.getTag(R.string.action_settings);
            iCallBack.onComplete(selectedItem);
            notifyDataSetChanged();
        }
    }
}
