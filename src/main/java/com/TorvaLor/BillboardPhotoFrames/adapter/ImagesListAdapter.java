/*
 * Lists background textures. Row 0 shows the image at path, and the rows after it show the
 * drawable ids from DataHelper.bgs in their order. A tap sends the row's value to the ICallBack,
 * which is 0 for the path image or the drawable id otherwise. It then moves the highlight to that
 * row and rebinds every row. The selection starts on row 0.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImagesListAdapter extends RecyclerView.Adapter<ImagesListAdapter.ViewHolder> {
    private List<Integer> textures;
    private Context context;
    private int selectedItem = 0;
    private ICallBack iCallBack;
    private String path;
    private RequestOptions requestOptions;

    public ImagesListAdapter(Context context, String path, ICallBack iCallBack) {
        this.context = context;
        this.path = path;
        textures = new ArrayList<>();
        // The 0 at index 0 stands for the path image and shifts each bgs entry up one position.
        // For example, bgs[0] is shown at position 1.
        textures.add(0);
        textures.addAll(Arrays.asList(DataHelper.bgs));
        this.iCallBack = iCallBack;
        requestOptions = new RequestOptions().placeholder(R.color.transparent);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_texture_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int texture = this.textures.get(position);

        // An entry of 0 is loaded from the path string, and any other entry is loaded as a
        // resource id.
        if (texture == 0)
            Glide.with(context).load(path).apply(requestOptions).into(holder.viewColor);
        else
            Glide.with(context).load(texture).apply(requestOptions).into(holder.viewColor);

        // Holders are reused, so rows that are not selected are always reset to the light stroke.
        if (selectedItem == position) {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke);
        } else {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke_light);
        }
        // The plain tag is 0 for the path row, so the callback identifies the path image by the
        // value 0.
        holder.cont.setTag(this.textures.get(position));
        holder.cont.setTag(R.string.action_settings, position);
    }

    @Override
    public int getItemCount() {
        return textures.size();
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
            // Center crop scales each image to fill the view and trims whatever overflows.
            viewColor.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        @OnClick(R.id.cont)
        protected void onClick(View view) {
            iCallBack.onComplete(view.getTag());
            // The callback has already received the tag value before the selection moves. For
            // example, tapping position 1 sends bgs[0] and then highlights row 1.
            selectedItem = (int) view.getTag(R.string.action_settings);
            notifyDataSetChanged();
        }
    }
}
