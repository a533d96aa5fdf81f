/*
 * Lists background textures, with an extra first row that shows the image at path. The list is the
 * value 0 followed by every id in DataHelper.bgs. Rows are loaded with Glide, from path for the 0
 * entry and from the resource id otherwise, and are shown center-cropped, with a strong outline on
 * the selected row. A tap reports the row's tag value through the callback, then moves the
 * selection and rebinds every row.
 */
package com.TorvaLor.NaturalPhotoFrame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.NaturalPhotoFrame.R;
import com.TorvaLor.NaturalPhotoFrame.model.DataHelper;
import com.TorvaLor.NaturalPhotoFrame.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImagesListAdapter extends RecyclerView.Adapter<ImagesListAdapter.ViewHolder> {

    private List<Integer> textures;
    private Context context;
    /**
     * Starts on position 0, which is the row showing the image at path.
     */
    private int selectedItem = 0;
    private ICallBack iCallBack;
    private RequestOptions requestOptions;
    private String path;

    public ImagesListAdapter(Context context, String path, ICallBack iCallBack) {
        this.context = context;
        this.path = path;
        textures = new ArrayList<>();
        // The leading 0 marks the path row and shifts every texture down by one. For example,
        // bgs[0] sits at position 1.
        textures.add(0);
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
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final int texture = textures.get(position);
        // Any entry equal to 0 shows the path image, so a zero inside bgs would also display it.
        if (texture == 0) {
            Glide.with(context).load(path).apply(requestOptions).into(holder.viewColor);
        } else {
            Glide.with(context).load(texture).apply(requestOptions).into(holder.viewColor);
        }
        if (selectedItem == position) {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke);
        } else {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke_light);
        }
        // The plain tag holds the texture id, or 0 for the path row, and that value goes to the
        // callback. The keyed tag holds the position used for the selection.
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
            // Set once per holder, since the same ImageView is reused for every row it binds.
            viewColor.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        @OnClick(R.id.cont)
        protected void onClick(View view) {
            // The callback fires before selectedItem changes, so the receiver gets the texture
            // value while the adapter still marks the old row.
            iCallBack.onComplete(view.getTag());
            selectedItem = (Integer) view.getTag(R.string.action_settings);
            notifyDataSetChanged();
        }

    }
}
