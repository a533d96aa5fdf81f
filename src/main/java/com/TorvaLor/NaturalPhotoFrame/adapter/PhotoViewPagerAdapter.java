/*
 * Pages through a list of gallery photos, inflating one image view per page and loading the
 * photo's path into it with Glide. Photos whose width and height are both under 4096 px load at
 * full size; larger ones get a Glide size multiplier chosen so the larger side falls below that
 * limit. Each page's image gets the same click listener supplied by the caller, and pages are
 * added to and removed from the container by this adapter.
 */
package com.TorvaLor.NaturalPhotoFrame.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.TorvaLor.NaturalPhotoFrame.R;
import com.TorvaLor.NaturalPhotoFrame.model.Gallery;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class PhotoViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<Gallery> photos;
    private View.OnClickListener onClick;

    public PhotoViewPagerAdapter(Context context, ArrayList<Gallery> images, View.OnClickListener onClick) {
        mContext = context;
        this.photos = images;
        this.onClick = onClick;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.row_photo_view, container, false);
        ImageView imageView = ButterKnife.findById(itemView, R.id.imageView);

        Gallery fileImage = photos.get(position);
        RequestOptions requestOptions;
        // Both sides must be under 4096; a 4096 x 3000 photo takes the scaled branch and gets
        // multiplier 0.9, since 4096 * 0.9 = 3686.4.
        if (fileImage.width < 4096 && fileImage.height < 4096) {
            requestOptions = new RequestOptions().placeholder(R.color.transparent);
        } else {
            // scale down until the larger side fits under 4096 px
            float multiplier = 1;
            float rate = 0.9f;
            float largerSide = Math.max(fileImage.width, fileImage.height);
            // Tries 0.9, 0.8 and so on in steps of 0.1, and keeps the first rate that brings the
            // larger side below 4096. For a 5000 px side, 4500 fails and 4000 passes, so multiplier
            // is 0.8.
            while (rate > 0) {
                if (largerSide * rate < 4096) {
                    multiplier = rate;
                    break;
                }
                rate -= 0.1f;
            }
            requestOptions = new RequestOptions().placeholder(R.color.transparent)
                    .sizeMultiplier(multiplier);
        }

        Glide.with(mContext).load(fileImage.getImgPath()).apply(requestOptions).into(imageView);

        // With PagerAdapter the adapter, not the pager, is responsible for attaching the page
        // view; destroyItem removes the same view again.
        container.addView(itemView);
        imageView.setOnClickListener(onClick);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as gone on
        // notifyDataSetChanged, so all pages are rebuilt from the current photos list.
        return POSITION_NONE;
    }
}
