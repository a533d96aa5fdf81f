/*
 * Shows one set of sticker drawables, passed as resource ids in the arguments, in a four-column
 * grid with a sample image above it. Tapping a sticker sends its resource id to the parent
 * fragment's addDrawableSticker when this fragment is nested in a StickerParentFrag. The back
 * button pops back.
 */
package com.TorvaLor.WaterfallCollages.ui;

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

import com.TorvaLor.WaterfallCollages.R;
import com.TorvaLor.WaterfallCollages.adapter.StickerAdapter;
import com.TorvaLor.WaterfallCollages.utility.AppUtilityMethods;
import com.TorvaLor.WaterfallCollages.utility.ICallBack;

public class StickerFrag extends Fragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;
    @BindView(R.id.ivSample1)
    ImageView ivSample1;
    protected AppUtilityMethods appUtilityMethods;
    private StickerAdapter adapter;
    private int[] stickers;
    private int sample1;

    /**
     * Stores the sticker ids under "list" and the sample image resource under "sample1", the keys
     * that onCreate reads back.
     */
    public static Fragment getInstance(int[] stickers, int sample1) {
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
        // A missing "list" leaves stickers null, and setAdapter then leaves the grid without an
        // adapter.
        stickers = getArguments().getIntArray("list");
        // getInt yields 0 when "sample1" is missing.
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

        // Four stickers per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        setAdapter();
        ivSample1.setImageResource(sample1);
    }

    private void setAdapter() {
        if (stickers != null) {
            adapter = new StickerAdapter(getActivity(), stickers, new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    // The adapter's callback object must be an Integer resource id; unboxing null
                    // or another type throws.
                    int res = (int) object;

                    // Only a StickerParentFrag parent receives the sticker; under any other
                    // parent, or none, the tap is ignored.
                    if (getParentFragment() instanceof StickerParentFrag) {
                        ((StickerParentFrag) getParentFragment()).addDrawableSticker(res);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    @OnClick({R.id.ivBack})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }
}
