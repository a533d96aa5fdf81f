/*
 * Supplies ViewPager pages that each show one Gallery photo loaded by Glide, with one shared click
 * listener on every image. Each page's View is itself the key object ViewPager tracks. So
 * instantiateItem adds the View to the container, isViewFromObject compares by identity and
 * destroyItem removes it. Photos whose longer side reaches 4096 pixels are loaded at a reduced
 * size multiplier.
 */
package com.TorvaLor.BillboardPhotoFrames.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.TorvaLor.BillboardPhotoFrames.R;
import com.TorvaLor.BillboardPhotoFrames.model.Gallery;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class PhotoViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<Gallery> photos;
    private View.OnClickListener onClick;

    public PhotoViewPagerAdapter(Context context, ArrayList<Gallery> photos, View.OnClickListener onClick){
        this.mContext=context;
        this.photos=photos;
        this.onClick = onClick;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated unattached so the page can be added explicitly below and returned as its own
        // key.
        View itemView = mLayoutInflater.inflate(R.layout.row_photo_view, container, false);
        ImageView imageView = ButterKnife.findById(itemView, R.id.imageView);
        Gallery fileImage = photos.get(position);

        RequestOptions requestOptions;
        // Exactly 4096 on either side already counts as oversized.
        if(fileImage.width >= 4096 || fileImage.height >= 4096){
            float multiplier = 1;
            float longestSize = Math.max(fileImage.width, fileImage.height);
            // Steps the scale down by 0.1 until the longer side falls under 4096; for a 5000 pixel
            // side, 4500 is still too big and 4000 passes, so the multiplier is about 0.8.
            for (float i = 0.9f; i > 0; i-=.1f){
                if(longestSize * i < 4096){
                    multiplier = i;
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
        container.addView(itemView);
        imageView.setOnClickListener(onClick);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes ViewPager destroy and rebuild all pages on
        // notifyDataSetChanged, so changes to the list show up.
        return POSITION_NONE;
    }
}
