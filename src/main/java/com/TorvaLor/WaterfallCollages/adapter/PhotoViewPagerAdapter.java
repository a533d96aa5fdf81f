/*
 * Feeds a ViewPager with one full-page image per Gallery entry. instantiateItem inflates a page,
 * loads the image path through Glide, adds the page to the container and returns the page view
 * itself as the key. isViewFromObject matches that key by identity and destroyItem removes it.
 * Very large images are loaded with a reduced size multiplier, and every image shares one click
 * listener supplied by the caller.
 */
package com.TorvaLor.WaterfallCollages.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.TorvaLor.WaterfallCollages.R;
import com.TorvaLor.WaterfallCollages.model.Gallery;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class PhotoViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<Gallery> photos;
    private LayoutInflater mLayoutInflater;
    private View.OnClickListener onClick;


    public PhotoViewPagerAdapter(Context context,
                                 ArrayList<Gallery> photos, View.OnClickListener onClick) {
        this.mContext = context;
        this.photos  = photos;
        this.onClick = onClick;
        // The inflater is fetched once and reused for every page.
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.row_photo_view, container, false);
        ImageView imageView = ButterKnife.findById(itemView, R.id.imageView);

        /////////Glide/////////

        Gallery fileImage = photos.get(position);
        RequestOptions requestOptions;
        // Either side at 4096 or more triggers the reduction; 4096 itself counts, because the test
        // is greater-or-equal.
        if(fileImage.width>=4096 || fileImage.height>=4096){
            // scale down so the larger side stays below 4096 px
            float compensatedMultiplier = 1;
            float max  = Math.max(fileImage.width, fileImage.height);
            float bestsizemultiplier = 0.9f;
            // Tries 0.9, 0.8 and so on, keeping the first factor that brings the larger side under
            // 4096. For 5000x3000, 5000*0.9=4500 fails and 5000*0.8=4000 passes, so the factor is
            // 0.8. For exactly 4096, the first step gives about 3686, so the factor is 0.9.
            while (bestsizemultiplier>0){
                if(max * bestsizemultiplier < 4096) {
                    compensatedMultiplier = bestsizemultiplier;
                    break;
                }
                bestsizemultiplier-=0.1f;
            }

            // sizeMultiplier scales the size Glide decodes to by this factor, and the transparent
            // placeholder keeps the page blank until loading ends.
            requestOptions = new RequestOptions().placeholder(R.color.transparent).sizeMultiplier(compensatedMultiplier);

        }else {
            requestOptions = new RequestOptions().placeholder(R.color.transparent);
        }

        Glide.with(mContext).load(fileImage.getImgPath())
                .apply(requestOptions)
                .into(imageView);

        /////////Glide/////////////



        container.addView(itemView);
        // The listener goes on the image rather than the page, so only taps on the image reach it.
        imageView.setOnClickListener(onClick);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
        // changes to the photos list reach pages already shown.
        return POSITION_NONE;
    }
}
