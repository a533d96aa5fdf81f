/*
 * Shows the shared background texture drawables in a RecyclerView and marks one as selected with a
 * darker outline. Binding stores both the texture id and the row position as tags on the
 * container. A click sends the id to the ICallBack, records the position as selectedItem and
 * rebinds every row so the outline moves.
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
import com.TorvaLor.BillboardPhotoFrames.model.DataHelper;
import com.TorvaLor.BillboardPhotoFrames.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class TexturesListAdapter extends
        RecyclerView.Adapter<TexturesListAdapter.ViewHolder> {

    private Context context;
    /**
     * Refers to DataHelper.bgs directly, so that array's length and order decide the list.
     */
    private Integer[] textures;
    private RequestOptions requestOptions;

    /**
     * Starts at 0, so the first texture is outlined before any tap.
     */
    private int selectedItem = 0;
    private ICallBack iCallBack;

    public TexturesListAdapter(Context context, ICallBack iCallBack) {
        super();
        this.context = context;
        this.textures = DataHelper.bgs;
        this.iCallBack = iCallBack;
        requestOptions = new RequestOptions()
                .placeholder(R.color.transparent);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_texture_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int texture = this.textures[position];
        Glide.with(context)
                .load(texture)
                .apply(requestOptions)
                .into(holder.viewColor);

        // Every row is reset here, so a recycled holder that showed the old selection gets the
        // light outline again.
        if (selectedItem == position) {
            holder.viewColorSelector
                    .setBackgroundResource(R.drawable.color_rect_stroke);

        } else {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke_light);
        }

        holder.cont.setTag(this.textures[position]);
        // A keyed tag keeps the position apart from the texture id held in the plain tag.
        holder.cont.setTag(R.string.action_settings, position);
    }

    @Override
    public int getItemCount() {
        return textures.length;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.viewColor)
        ImageView viewColor;
        @BindView(R.id.viewColorSelector)
        View viewColorSelector;
        @BindView(R.id.cont)
        View cont;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.cont)
        protected void onClick(View v) {
            // The callback runs before the selection changes and receives the boxed Integer
            // texture id.
            iCallBack.onComplete(v.getTag());
            selectedItem = (int) v.getTag(R.string.action_settings);
            // A full refresh is used because both the old and new selected rows need new outlines.
            notifyDataSetChanged();
        }
    }
}
