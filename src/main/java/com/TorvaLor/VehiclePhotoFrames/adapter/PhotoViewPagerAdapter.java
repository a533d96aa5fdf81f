/*
 * Pages through Gallery images in a ViewPager. Each page inflates one row and has Glide load the
 * image path into it. If either side of an image is 4096 or more, the load is scaled down by a
 * multiplier. Every page's image shares the one click listener. getItemPosition reports
 * POSITION_NONE, so a data change makes the pager rebuild all pages.
 */
package com.TorvaLor.VehiclePhotoFrames.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.TorvaLor.VehiclePhotoFrames.R;
import com.TorvaLor.VehiclePhotoFrames.model.Gallery;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class PhotoViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<Gallery> photos;
    private LayoutInflater mLayoutInflater;
    private View.OnClickListener onClick;
     public PhotoViewPagerAdapter(Context mContext, ArrayList<Gallery> photos, View.OnClickListener onClick
    ){
        this.mContext = mContext;
        this.photos = photos;
        this.onClick = onClick;
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so matching a view to its key
        // is a plain identity check.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View  itemView = mLayoutInflater.inflate(R.layout.row_photo_view, container, false);
        ImageView imageView = ButterKnife.findById(itemView, R.id.imageView);
        Gallery fileImage = photos.get(position);
        RequestOptions requestOptions;
        // The loop tries multipliers 0.9, 0.8 and so on, and keeps the first one that brings the
        // longer side under 4096. For a 6000×4000 image it tries 5400, 4800 and 4200, then accepts
        // about 0.6, which gives 3600. Because i steps down in float, each multiplier is close to
        // but not exactly a tenth.
        if(fileImage.width >=4096 || fileImage.height >=4096){
            float multiplier = 1;
            float sizeLimit = Math.max(fileImage.width,fileImage.height);
            for (float i =.9f;i>0;i-=.1f){
               if(sizeLimit * i<4096){
                   multiplier=i;
                   break;
               }
            }
            requestOptions = new RequestOptions()
                    .placeholder(R.color.transparent)
                    .sizeMultiplier(multiplier);
        }else {
            requestOptions = new RequestOptions()
                    .placeholder(R.color.transparent);
        }

        Glide.with(mContext)
                .load(fileImage.getImgPath())
                .apply(requestOptions)
                .into(imageView);
        // PagerAdapter needs instantiateItem to add the page to the container itself. The returned
        // view is the key that destroyItem later removes.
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
        // Returning POSITION_NONE marks every page as stale, so notifyDataSetChanged rebuilds
        // pages even when their positions have not changed.
        return POSITION_NONE;
    }
}
