/*
 * Shows a four-column grid of sticker drawables from an int-array argument, plus one sample image.
 * A tapped sticker's resource id is passed up to the parent fragment when that parent is a
 * StickerParentFrag. getInstance packs the sticker ids and sample image into the arguments that
 * onCreate reads back, and the back icon defers to the activity's back handling.
 */
package com.TorvaLor.BillboardPhotoFrames.ui;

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

import com.TorvaLor.BillboardPhotoFrames.R;
import com.TorvaLor.BillboardPhotoFrames.adapter.StickerAdapter;
import com.TorvaLor.BillboardPhotoFrames.utility.AppUtilityMethods;
import com.TorvaLor.BillboardPhotoFrames.utility.ICallBack;

public class StickerFrag extends Fragment {

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.ivSample1)
    ImageView ivSample1;

    private StickerAdapter adapter;
    protected AppUtilityMethods appUtilityMethods;

    private int[] stickers;
    private int sample1;

    /**
     * The keys "list" and "sample1" must match the ones onCreate reads. Arguments survive
     * re-creation of the fragment where plain fields would not.
     */
    public static Fragment getInstance(int[] list, int sample1) {
        Bundle bundle = new Bundle();
        bundle.putIntArray("list", list);
        bundle.putInt("sample1", sample1);
        StickerFrag stickerFrag = new StickerFrag();
        stickerFrag.setArguments(bundle);

        return stickerFrag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appUtilityMethods = AppUtilityMethods.getInstance();

        // Needs arguments set, as getInstance does; a fragment made another way has none and
        // throws here.
        stickers = getArguments().getIntArray("list");
        // getInt returns 0 when the key is missing, and that 0 then goes to setImageResource.
        sample1 = getArguments().getInt("sample1");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_sticker, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The grid has four columns, so for example 10 stickers take three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        setAdapter();
        ivSample1.setImageResource(sample1);

    }

    private void setAdapter() {

        // A null sticker array leaves the list with no adapter, so the grid stays empty.
        if (stickers != null) {
            adapter = new StickerAdapter(getActivity(), stickers, new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    // The callback object must be an Integer drawable id; it is unboxed here, and
                    // any other type throws ClassCastException.
                    int res = (int) object;
                    // A tap only has an effect when this fragment is nested in a
                    // StickerParentFrag; otherwise it is ignored.
                    if (getParentFragment() instanceof StickerParentFrag) {
                        ((StickerParentFrag) getParentFragment()).addDrawableSticker(res);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    @OnClick(R.id.ivBack)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                getActivity().onBackPressed();
                break;
        }
    }
}
