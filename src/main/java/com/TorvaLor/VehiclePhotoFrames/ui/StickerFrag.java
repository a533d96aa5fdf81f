/*
 * Shows a grid of sticker images, four per row, built from a resource-id array passed in through
 * getInstance, with a sample image above it and a back button. The id of a tapped sticker comes
 * back through the ICallBack given to StickerAdapter and is handed to the parent fragment's
 * addDrawableSticker. This fragment is therefore meant to sit inside a StickerParentFrag; under
 * any other parent, a tap does nothing. The arguments must be set through getInstance, because
 * onCreate reads them without a null check.
 */
package com.TorvaLor.VehiclePhotoFrames.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.VehiclePhotoFrames.R;
import com.TorvaLor.VehiclePhotoFrames.adapter.StickerAdapter;
import com.TorvaLor.VehiclePhotoFrames.utility.AppUtilityMethods;
import com.TorvaLor.VehiclePhotoFrames.utility.ICallBack;

public class StickerFrag extends Fragment {
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivSample1)
    ImageView ivSample1;

    protected AppUtilityMethods appUtilityMethods;

    private int[] stickers;

    private StickerAdapter adapter;
    private int sample1;

    /**
     * Packs the sticker ids under "list" and the sample image id under "sample1", the keys that
     * onCreate reads back.
     */
    public static Fragment getInstance(int[] stickers, int sample1) {
        Bundle bundle = new Bundle();
        bundle.putIntArray("list",stickers);
        bundle.putInt("sample1",sample1);
        final StickerFrag stickerFrag = new StickerFrag();
        stickerFrag.setArguments(bundle);
        return stickerFrag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appUtilityMethods = AppUtilityMethods.getInstance();
        // getArguments() is dereferenced directly, so a StickerFrag built without getInstance
        // fails here.
        stickers = getArguments().getIntArray("list");
        sample1 = getArguments().getInt("sample1");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_sticker,container,false);
        ButterKnife.bind(this,view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        setAdapter();
        ivSample1.setImageResource(sample1);

    }

    private void setAdapter() {
        // Without a sticker array no adapter is attached, and the grid stays empty.
        if (stickers != null){
            adapter = new StickerAdapter(getActivity(),stickers,new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    // The adapter reports the tapped sticker as a boxed int resource id; any other
                    // object type fails this cast.
                    int res = (int) object;
                    // The parent check keeps a tap harmless when this fragment is hosted somewhere
                    // other than StickerParentFrag.
                    if(getParentFragment() instanceof StickerParentFrag){
                        ((StickerParentFrag) getParentFragment()).addDrawableSticker(res);
                    }

                }
            });
            recyclerView.setAdapter(adapter);


        }
    }

    /**
     * Back only leaves through the activity's back handling; no sticker is sent to the parent.
     */
    @OnClick({R.id.ivBack}) void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                getActivity().onBackPressed();
                break;
        }
    }
}
