/*
 * Lists sticker drawables as fixed 80dp square cells in a RecyclerView and reports the tapped
 * sticker's resource id through an ICallBack. onBindViewHolder stores each sticker id as the
 * frame's tag, and the holder's onClick reads that tag back, so the click never needs the adapter
 * position.
 */
package com.TorvaLor.BillboardPhotoFrames.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.BillboardPhotoFrames.R;
import com.TorvaLor.BillboardPhotoFrames.utility.AppUtilityMethods;
import com.TorvaLor.BillboardPhotoFrames.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class StickerAdapter extends
        RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    private boolean isCenterCrop = false;
    /**
     * Drawable resource ids, read by position in onBindViewHolder; the field is public, so other
     * classes can reach the array.
     */
    public int stickers[];
    private Context context;
    private ICallBack iCallBack;
    private int padding;
    private int size;

    private RequestOptions requestOptions;

    public StickerAdapter(Context context, int[] stickers, ICallBack iCallBack) {
        this.context = context;
        this.iCallBack = iCallBack;
        this.stickers = stickers;
        AppUtilityMethods appUtilityMethods = AppUtilityMethods.getInstance();
        appUtilityMethods.getDisplayMatrics(context);
        this.padding = appUtilityMethods.dipToPixels(context, 10);
        this.size = appUtilityMethods.dipToPixels(context, 80);
        // Decoding every sticker at the cell's pixel size keeps Glide from loading full-resolution
        // bitmaps for small thumbnails.
        requestOptions = new RequestOptions()
                .override(size, size)
                .placeholder(R.color.transparent);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sticker, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Center crop fills the cell edge to edge, so padding is removed; fit center keeps a 10dp
        // inset around the whole sticker.
        if (isCenterCrop) {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imageView.setPadding(0, 0, 0, 0);
        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.imageView.setPadding(padding, padding, padding, padding);
        }
        int sticker = stickers[position];
        Glide.with(context)
                .load(sticker)
                .apply(requestOptions)
                .into(holder.imageView);


        // The tag is set on every bind, because a recycled holder would otherwise carry the
        // previous row's sticker id into onClick.
        holder.frame.setTag(sticker);
    }

    @Override
    public int getItemCount() {
        return stickers.length;
    }

    /**
     * Inner rather than static, so it can read the adapter's size and iCallBack.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_image_select)
        ImageView imageView;
        @BindView(R.id.frame)
        RelativeLayout frame;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Forces each cell to size by size pixels regardless of the row layout's own
            // dimensions.
            frame.getLayoutParams().height = size;
            frame.getLayoutParams().width = size;
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            // Unboxes the Integer tag set in onBindViewHolder.
            int sticker = (int) view.getTag();

            iCallBack.onComplete(sticker);
        }
    }
}
