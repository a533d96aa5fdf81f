/*
 * Sizes come from converting 80dp and 10dp to pixels in the constructor. The 80dp value sets each
 * cell's width and height and is also the size Glide decodes each sticker to. The 10dp value pads
 * the image when it is fit inside its cell. A single RequestOptions is built once and reused for
 * every bind. The tapped id travels as the frame's tag from onBindViewHolder to onClick.
 */
package com.TorvaLor.VehiclePhotoFrames.adapter;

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

import com.TorvaLor.VehiclePhotoFrames.R;
import com.TorvaLor.VehiclePhotoFrames.utility.AppUtilityMethods;
import com.TorvaLor.VehiclePhotoFrames.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Shows the drawable resource ids in stickers as a grid of square cells, and a tap reports the
 * tapped id.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

    private Context context;
    private boolean isCenterCrop = false;
    private ICallBack iCallBack;
    private int size;
    private int padding;
    private RequestOptions requestOptions;
    /**
     * Each element is a drawable resource id. The adapter position indexes this array directly,
     * and its length is the item count.
     */
    public int[] stickers;

    public StickerAdapter(Context context,
                          int[] stickers,
                          ICallBack iCallBack) {
        this.context = context;
        this.iCallBack = iCallBack;
        this.stickers = stickers;
        AppUtilityMethods appUtilityMethods = AppUtilityMethods.getInstance();
        appUtilityMethods.getDisplayMatrics(context);
        padding = appUtilityMethods.dipToPixels(context, 10);
        size = appUtilityMethods.dipToPixels(context, 80);
        // override(size, size) makes Glide decode each sticker at the cell's pixel size, not at
        // the drawable's own size.
        requestOptions = new RequestOptions()
                .override(size, size)
                .placeholder(R.color.transparent);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sticker,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Scale type and padding are set in both branches on every bind, so a recycled holder
        // never keeps settings from an earlier row. Center crop fills the cell edge to edge, while
        // fit center leaves the padding as a margin.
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
        // The resource id is stored boxed as the frame's tag, and onClick unboxes it before
        // calling the callback.
        holder.frame.setTag(sticker);
    }

    @Override
    public int getItemCount() {
        return stickers.length;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_image_select)
        ImageView imageView;
        @BindView(R.id.frame)
        RelativeLayout frame;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The inflated row already has layout params from its parent. Changing them here,
            // before the first layout, makes every cell a square of the same pixel size.
            frame.getLayoutParams().height = StickerAdapter.this.size;
            frame.getLayoutParams().width = StickerAdapter.this.size;
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            int sticker = (int) view.getTag();
            iCallBack.onComplete(sticker);
        }
    }
}
