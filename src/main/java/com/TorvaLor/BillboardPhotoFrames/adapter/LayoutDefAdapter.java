/*
 * Lists collage layout definitions. Each LayoutDefinition draws its own preview into the row's
 * image view at a fixed pixel size taken from the dp85 dimension. The selected row gets an accent
 * stroke. A tap sends the row's LayoutDefinition object to the ICallBack, makes its position the
 * selection and rebinds every row. setSelectedPosition changes the selection without rebinding, so
 * rows show the change only after their next bind.
 */
package com.TorvaLor.BillboardPhotoFrames.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.BillboardPhotoFrames.R;
import com.TorvaLor.BillboardPhotoFrames.model.LayoutDefinition;
import com.TorvaLor.BillboardPhotoFrames.ui.BaseCollageFragment;
import com.TorvaLor.BillboardPhotoFrames.utility.ICallBack;

import java.util.ArrayList;

public class LayoutDefAdapter extends RecyclerView.Adapter<LayoutDefAdapter.ViewHolder> {
    /**
     * The caller's list is stored, not copied. getItemCount and onBindViewHolder read it on each
     * call, so changes the caller makes to it change the rows after the next refresh.
     */
    public ArrayList<LayoutDefinition> layoutDefinitions;
    private Context context;
    private ICallBack iCallBack;
    private int selectedPosition;
    private int size;
    private BaseCollageFragment frag;

    public LayoutDefAdapter(Context context, ArrayList<LayoutDefinition> layoutDefinitions, BaseCollageFragment baseCollageFragment, ICallBack iCallBack) {
        this.context = context;
        this.layoutDefinitions = layoutDefinitions;
        this.iCallBack = iCallBack;
        // getDimension returns pixels for the device density, and the cast drops any fraction.
        size = (int) context.getResources().getDimension(R.dimen.dp85);
        this.frag = baseCollageFragment;
    }

    /**
     * Stores the index only. Call notifyDataSetChanged afterwards if the highlight should move
     * right away.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_layout_def, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LayoutDefinition layoutDefinition = layoutDefinitions.get(position);
        // The image content comes entirely from the LayoutDefinition, which receives the holder's
        // image view, the context and the pixel size.
        layoutDefinition.setImage(holder.imageView, context, size);
        if (selectedPosition == position) {
            holder.imageView.setBackgroundResource(R.drawable.color_rect_stroke_color_accent);
        } else {
            holder.imageView.setBackgroundResource(R.drawable.color_rect_stroke_light);
        }
        // The plain tag holds the LayoutDefinition that the click handler sends, and the keyed tag
        // holds the position used for the selection.
        holder.frame.setTag(layoutDefinition);
        holder.frame.setTag(R.string.action_settings, position);
    }

    @Override
    public int getItemCount() {
        return layoutDefinitions.size();
    }


    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_image_select)
        ImageView imageView;
        @BindView(R.id.frame)
        FrameLayout frame;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Fit center scales the whole preview to fit inside the view without cropping it.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            iCallBack.onComplete(view.getTag());
            // The position comes from the keyed tag. Rebinding all rows clears the old accent
            // stroke and draws it on the tapped row.
            selectedPosition = (int) view.getTag(R.string.action_settings);
            notifyDataSetChanged();
        }
    }
}
