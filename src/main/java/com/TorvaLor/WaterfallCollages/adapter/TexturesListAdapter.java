/*
 * Shows the fixed background textures from DataHelper.bgs and tracks one selected entry. Each bind
 * loads the texture resource into the row image through Glide, outlines the selected row, and tags
 * the container with the texture id and its position. A click passes the texture id to the
 * ICallBack, records the position as selected and rebinds all rows to move the outline.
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

/**
 * this adapter shows the list of background textures to pick from
 */
public class TexturesListAdapter extends RecyclerView.Adapter<TexturesListAdapter.ViewHolder> {

	private Context context;
	private ICallBack iCallBack;
	/**
	 * Refers to the same array as DataHelper.bgs, so the list length follows that array.
	 */
	private Integer[] textures;
	private RequestOptions requestOptions;
	/**
	 * Starts at 0, so the first texture is outlined before any click.
	 */
	private int selectedItem = 0;

	public TexturesListAdapter(Context context, ICallBack iCallBack){
		this.context = context;
		textures = DataHelper.bgs;
		this.iCallBack = iCallBack;
		requestOptions = new RequestOptions().placeholder(R.color.transparent);
	}

	@Override
	public TexturesListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_texture_image, parent, false);
		return new TexturesListAdapter.ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(TexturesListAdapter.ViewHolder holder, int position) {
		int textureId = textures[position];


		Glide.with(context).load(textureId).apply(requestOptions).into(holder.viewColor);


		// Both branches set a background, so a recycled holder loses any outline from a previous
		// row.
		if(selectedItem==position){
			holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke);
		}else{
			holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke_light);
		}

		holder.cont.setTag(textures[position]);
		// The position sits under a resource-id key, which keyed tags require, leaving the plain
		// tag for the texture id.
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

		public ViewHolder(View viewItem) {
			super(viewItem);
			ButterKnife.bind(this, viewItem);
		}

		@OnClick(R.id.cont)
		protected void onClick(View v) {
			// The callback fires before selectedItem changes, so it sees the old selection.
			iCallBack.onComplete(v.getTag());
			selectedItem = (int)v.getTag(R.string.action_settings);
			// Rebinding every row repaints both the old selection and the new one.
			TexturesListAdapter.this.notifyDataSetChanged();
		}

	}

}
