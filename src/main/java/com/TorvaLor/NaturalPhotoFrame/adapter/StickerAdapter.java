/*
 * Lists sticker drawables, given as resource ids, in a RecyclerView of square cells. The
 * constructor converts 10 dp and 80 dp to pixels for the padding and the cell size, and builds one
 * Glide request setting that loads every sticker at the cell size. Binding loads the resource id
 * into the cell's image and tags the frame with it; a frame click passes that id to the ICallBack.
 */
package com.TorvaLor.NaturalPhotoFrame.adapter;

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

import com.TorvaLor.NaturalPhotoFrame.R;
import com.TorvaLor.NaturalPhotoFrame.utility.AppUtilityMethods;
import com.TorvaLor.NaturalPhotoFrame.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    private Context context;
    private ICallBack iCallBack;
    public int[] stickers;
    /**
     * Pixel values worked out from dp in the constructor; size sets both each cell's frame and the
     * Glide override, so images are requested at exactly the cell size.
     */
    private int padding, size;
    private RequestOptions requestOptions;
    private boolean isCenterCrop = false;

    public StickerAdapter(Context context, int[] stickers, ICallBack iCallBack) {
        this.context = context;
        this.iCallBack = iCallBack;
        this.stickers = stickers;

        AppUtilityMethods appUtilityMethods = AppUtilityMethods.getInstance();
        appUtilityMethods.getDisplayMatrics(context);
        padding = appUtilityMethods.dipToPixels(context, 10.0f);
        size = appUtilityMethods.dipToPixels(context, 80.0f);
        requestOptions = new RequestOptions().override(size, size)
                .placeholder(R.color.transparent);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sticker, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Center crop fills the cell edge to edge with no padding, while fit center keeps the
        // whole sticker visible inside a padding inset on every side. Both branches set the scale
        // type and the padding, because a recycled holder keeps whatever its last bind set.
        if (isCenterCrop) {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imageView.setPadding(0, 0, 0, 0);
        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.imageView.setPadding(padding, padding, padding, padding);
        }
        int sticker = stickers[position];
        Glide.with(context).load(sticker).apply(requestOptions).into(holder.imageView);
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
            // Makes the frame a size x size square through the layout params it got when inflated
            // with its parent.
            frame.getLayoutParams().height = size;
            frame.getLayoutParams().width = size;
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            // The tag is the sticker resource id set in onBindViewHolder, unboxed back to int.
            int item = (int) view.getTag();
            iCallBack.onComplete(item);
        }
    }
}
