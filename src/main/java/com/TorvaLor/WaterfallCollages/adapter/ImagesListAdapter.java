/*
 * Offers background choices. The first row shows the image at the given path, and the remaining
 * rows show the drawable ids from DataHelper.bgs. The constructor builds textures with a leading 0
 * that marks the path row. Binding loads each row with Glide and outlines the selected position. A
 * tap reports the row's texture value from its tag, which is 0 for the path row, then records the
 * position and rebinds all rows.
 */
package com.TorvaLor.WaterfallCollages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.WaterfallCollages.R;
import com.TorvaLor.WaterfallCollages.model.DataHelper;
import com.TorvaLor.WaterfallCollages.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImagesListAdapter extends RecyclerView.Adapter<ImagesListAdapter.ViewHolder> {
    /**
     * Starts at 0, the path row, so the user's own image is outlined until another row is tapped.
     */
    private int selectedItem = 0;
    private List<Integer> textures;
    private Context context;
    private ICallBack iCallBack;
    private RequestOptions requestOptions;
    private String path;

    public ImagesListAdapter(Context context, String path, ICallBack iCallBack) {
        this.context = context;
        this.path = path;
        textures = new ArrayList<>();
        // This 0 is a marker, not a resource: onBindViewHolder loads path for it, and the callback
        // receives 0 for that row.
        textures.add(0);
        // With three entries in bgs the list has four rows, and row 1 shows bgs[0].
        textures.addAll(Arrays.asList(DataHelper.bgs));
        this.iCallBack = iCallBack;
        requestOptions = new RequestOptions().placeholder(R.color.transparent);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_texture_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int textureRes = textures.get(position);
        if (textureRes == 0) {
            // Glide loads the path string as an image source, which is how the path row shows the
            // user's picture.
            Glide.with(context).load(path).apply(requestOptions).into(holder.viewColor);

        } else {

            Glide.with(context).load(textureRes).apply(requestOptions).into(holder.viewColor);
        }
        if (selectedItem == position)
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke);
        else
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke_light);
        // The plain tag holds the texture value for the callback, and the keyed tag holds the
        // position for the highlight.
        holder.cont.setTag(textures.get(position));
        holder.cont.setTag(R.string.action_settings, position);
    }

    @Override
    public int getItemCount() {
        return textures.size();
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

            // CENTER_CROP scales each image to cover the whole view and trims the overflow instead
            // of leaving empty bands.
            viewColor.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }

        @OnClick(R.id.cont)
        protected void onClick(View view) {
            // The tag is read before the position is stored, so the callback gets the texture
            // value, where 0 stands for the path image.
            iCallBack.onComplete(view.getTag());
            selectedItem = (int) view.getTag(R.string.action_settings);
            // Rebinding every row moves the outline, and it also reruns each row's Glide load.
            notifyDataSetChanged();
        }
    }
}
