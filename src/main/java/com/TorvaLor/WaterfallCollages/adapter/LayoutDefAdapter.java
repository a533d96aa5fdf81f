/*
 * Shows layout definitions as a RecyclerView list and tracks one highlighted row. Binding asks
 * each LayoutDefinition to draw itself into the row image at a fixed pixel size, then stores the
 * definition and its position as tags on the row frame. A frame click passes the definition to the
 * ICallBack, moves the highlight to that position and rebinds every row, which clears the old
 * highlight.
 */
package com.TorvaLor.WaterfallCollages.adapter;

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

import com.TorvaLor.WaterfallCollages.R;
import com.TorvaLor.WaterfallCollages.model.LayoutDefinition;
import com.TorvaLor.WaterfallCollages.ui.BaseCollageFragment;
import com.TorvaLor.WaterfallCollages.utility.ICallBack;

import java.util.ArrayList;

public class LayoutDefAdapter extends RecyclerView.Adapter<LayoutDefAdapter.ViewHolder> {

	private Context context;
	public ArrayList<LayoutDefinition> layoutDefinitions;
	private BaseCollageFragment frag;
	private int size;
	private ICallBack iCallBack;
	/**
	 * Starts at 0, so the first row is highlighted until a click or setSelectedPosition changes
	 * it.
	 */
	private int selectedPosition;

	public LayoutDefAdapter(Context context, ArrayList<LayoutDefinition> layoutDefinitions, BaseCollageFragment frag, ICallBack iCallBack){
		this.context = context;
		this.layoutDefinitions = layoutDefinitions;

		this.iCallBack = iCallBack;
		// The dimension is resolved to pixels once and reused for every row.
		size = (int) context.getResources().getDimension(R.dimen.dp85);
		this.frag = frag;
	}

	/**
	 * Only stores the index; rows show the change after their next bind, so a caller that needs it
	 * at once must notify the adapter.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_def, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		LayoutDefinition ld = layoutDefinitions.get(position);

		ld.setImage(holder.imageView, context, size);

		// Both branches set a background, so a recycled holder never keeps the highlight from a
		// row it showed earlier.
		if(selectedPosition==position){
			holder.imageView.setBackgroundResource(R.drawable.color_rect_stroke_color_accent);
		}else{
			holder.imageView.setBackgroundResource(R.drawable.color_rect_stroke_light);
		}

		holder.frame.setTag(ld);
		// The position goes under a resource-id key, because keyed tags need a resource id, which
		// leaves the plain tag free for the definition.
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

		public ViewHolder(View viewItem) {
			super(viewItem);
			ButterKnife.bind(this, viewItem);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}

		@OnClick(R.id.frame)
		protected void onClick(View v) {
			// The callback runs before the selection moves, so while it runs selectedPosition
			// still names the previous row.
			iCallBack.onComplete(v.getTag());
			selectedPosition = (int)v.getTag(R.string.action_settings);
			// Rebinding all rows repaints both the previously selected row and the newly selected
			// one.
			LayoutDefAdapter.this.notifyDataSetChanged();
		}

	}

}
