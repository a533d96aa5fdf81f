/*
 * Lists a set of sticker drawable ids in a four-column grid and shows one sample image above it.
 * The ids and the sample come from arguments written by getInstance and read back in onCreate, so
 * instances should be made through that factory. Tapping a sticker forwards its resource id to the
 * parent fragment, but only when the parent is a StickerParentFrag. The back button returns
 * through the activity's back handling.
 */
package com.TorvaLor.NaturalPhotoFrame.ui;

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

import com.TorvaLor.NaturalPhotoFrame.R;
import com.TorvaLor.NaturalPhotoFrame.adapter.StickerAdapter;
import com.TorvaLor.NaturalPhotoFrame.utility.AppUtilityMethods;
import com.TorvaLor.NaturalPhotoFrame.utility.ICallBack;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link StickerFrag#getInstance} factory method to
 * create an instance of this fragment.
 */
public class StickerFrag extends Fragment {

    //region Fields
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    /**
     * Bound from the inflated layout but never changed by this class.
     */
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;
    protected AppUtilityMethods appUtilityMethods;
    /**
     * Built only when a sticker array was passed in.
     */
    private StickerAdapter adapter;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivSample1)
    ImageView ivSample1;
    /**
     * Drawable resource id for ivSample1; 0 when the argument is missing.
     */
    private int sample1;
    private int[] stickers;

    //endregion

    //region Constructors
    public StickerFrag() {
        // Required empty public constructor
    }

    //endregion

    //region Methods

    public static Fragment getInstance(int[] stickers,int sample1) {
        // The keys written here must match the ones onCreate reads; arguments set this way are
        // also handed back when the framework recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putIntArray("list", stickers);
        bundle.putInt("sample1", sample1);

        StickerFrag stickerFrag = new StickerFrag();
        stickerFrag.setArguments(bundle);
        return stickerFrag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appUtilityMethods = AppUtilityMethods.getInstance();
        // Bundle.getIntArray returns null when the key is missing, which setAdapter treats as
        // having no stickers.
        stickers=getArguments().getIntArray("list");
        sample1=getArguments().getInt("sample1");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // ButterKnife binds the annotated fields to this view, so they can only be used after
        // onCreateView.
        View view = inflater.inflate(R.layout.frag_sticker, container, false);
        ButterKnife.bind(this, view);


        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Four stickers per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        setAdapter();
        ivSample1.setImageResource(sample1);
    }


    private void setAdapter() {
        // With no sticker array the grid stays empty and taps have nothing to forward.
        if (stickers != null) {
            adapter = new StickerAdapter(getActivity(), stickers, new ICallBack() {
                @Override
                public void onComplete(Object data) {
                    // The adapter's callback data is unboxed to an int, so it must be an Integer
                    // resource id.
                    int res = (int) data;
                    // When the fragment is not nested in a StickerParentFrag, a tap is dropped.
                    if (getParentFragment() instanceof StickerParentFrag)
                        ((StickerParentFrag) getParentFragment()).addDrawableSticker(res);
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    //endregion

    @OnClick({R.id.ivBack})
    void onClick(View v) {
        // Only the back icon is wired here, and it hands control to the activity's back handling.
        switch (v.getId()) {
            case R.id.ivBack:
                getActivity().onBackPressed();
                break;
        }
    }

}
