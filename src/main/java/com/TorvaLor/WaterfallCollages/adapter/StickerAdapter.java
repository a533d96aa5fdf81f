/*
 * Lists sticker drawables, given as resource ids, in a RecyclerView. Sizes are converted from dp
 * once in the constructor, and one shared Glide option set decodes every sticker to a square of
 * that size. Each row frame is forced to the same square, and the sticker id is kept as the
 * frame's tag so a click can hand it straight to the ICallBack.
 */
package com.TorvaLor.WaterfallCollages.adapter;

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

import com.TorvaLor.WaterfallCollages.R;
import com.TorvaLor.WaterfallCollages.utility.AppUtilityMethods;
import com.TorvaLor.WaterfallCollages.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

	private Context context;
	public int[] stickers;
	private int padding;
	private int size;
	/**
	 * Stays false in this class, so rows use the fit-center branch with padding.
	 */
	private boolean isCenterCrop = false;
	private ICallBack iCallBack;
	private RequestOptions requestOptions;

	public StickerAdapter(Context context, int[] stickers, ICallBack iCallBack){
		this.context = context;
		this.iCallBack = iCallBack;
		this.stickers = stickers;

		AppUtilityMethods utilityMethods = AppUtilityMethods.getInstance();
		// Called before the dp conversions below.
		utilityMethods.getDisplayMatrics(context);
		// Gives a 10 dp inset around each sticker and an 80 dp square row.
		this.padding = utilityMethods.dipToPixels(context, 10);
		size = utilityMethods.dipToPixels(context, 80);
		// override makes Glide decode at exactly size by size pixels instead of the view's
		// measured size.
		requestOptions = new RequestOptions().override(size, size).placeholder(R.color.transparent);
	}

	@Override
	public StickerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sticker, parent, false);
		return new StickerAdapter.ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(StickerAdapter.ViewHolder holder, int position) {
		// Each branch sets both the scale type and the padding, so a recycled holder carries
		// nothing over from its last row.
		if (isCenterCrop) {
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.imageView.setPadding(0,0,0,0);
		} else {
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			holder.imageView.setPadding(padding, padding, padding, padding);
		}



		int sticker = stickers[position];

		Glide.with(context).load(sticker)
				.apply(requestOptions)
				.into(holder.imageView);

		// The tag is set on every bind, so a recycled frame reports its current sticker rather
		// than an earlier one.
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

		ViewHolder(View viewItem){
			super(viewItem);
			ButterKnife.bind(this, viewItem);
			// The layout params are edited in place; inflating with the parent is what gives the
			// frame params to edit.
			frame.getLayoutParams().height = size;
			frame.getLayoutParams().width = size;
		}

		@OnClick(R.id.frame)
		protected void onClick(View v) {
			// The tag is the Integer resource id set in onBindViewHolder and is unboxed here
			// before it goes to the callback.
			int id = (int)v.getTag();
			iCallBack.onComplete(id);
		}
	}

}
