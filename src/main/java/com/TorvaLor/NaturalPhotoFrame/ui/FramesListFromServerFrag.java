/*
 * Shows the frame layouts for one frame count as a two-column staggered grid and lets the user
 * pick one. After the view is created, a background thread loads the list through
 * SaveSerializableFile.getFrameList and keeps it in layoutDefinitions. It then posts framesFetched
 * to the UI thread, which hides the spinner and builds or refreshes the adapter. A tapped layout
 * that is not downloaded is marked as downloading and its row is refreshed through updateAdapter.
 * A downloaded layout is handed to the enclosing PhotoMagezinePagerFrag, or to the
 * PhotoMagezineFrag found by tag, which is then returned to.
 */
package com.TorvaLor.NaturalPhotoFrame.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.NaturalPhotoFrame.R;
import com.TorvaLor.NaturalPhotoFrame.adapter.FramesListFromServerAdapter;
import com.TorvaLor.NaturalPhotoFrame.model.LayoutDefMain;
import com.TorvaLor.NaturalPhotoFrame.model.LayoutDefinition;
import com.TorvaLor.NaturalPhotoFrame.model.SaveSerializableFile;
import com.TorvaLor.NaturalPhotoFrame.utility.AppUtilityMethods;
import com.TorvaLor.NaturalPhotoFrame.utility.ICallBack;
import com.TorvaLor.NaturalPhotoFrame.utility.ImageUtility;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class FramesListFromServerFrag extends Fragment {

    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    protected AVLoadingIndicatorView progressBar;
    @BindView(R.id.txtNoItems)
    protected TextView txtNoItems;
    @BindView(R.id.actionBar)
    View actionBar;

    protected AppUtilityMethods appUtilityMethods;
    protected ImageUtility imageUtility;
    protected SaveSerializableFile saveSerializableFile;
    /**
     * Read from the "count" argument in onCreate and passed unchanged to getFrameList to choose
     * which layouts are loaded.
     */
    private int frameCount;
    protected FramesListFromServerAdapter adapter;
    private String selectedCategory;
    /**
     * Written by the background thread and read on the UI thread; once it is set, later runs of
     * fetchFramesList skip the load and only refresh the UI.
     */
    private ArrayList<LayoutDefinition> layoutDefinitions;

    /**
     * Builds the fragment with no category, so the arguments hold only "count"; for example
     * getInstance(3) yields a bundle with count=3 and no LAYOUT_CATEGORY key.
     */
    public static Fragment getInstance(int count) {
        Fragment fragment = new FramesListFromServerFrag();
        Bundle args = getBundle(count, null);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The category key is written only for a non-null category, which lets onCreate use
     * containsKey to tell whether one was given.
     */
    public static Bundle getBundle(int count, String category) {
        Bundle args = new Bundle();
        args.putInt("count", count);
        if (category != null)
            args.putString(PhotoMagezineFrag.LAYOUT_CATEGORY, category);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appUtilityMethods = AppUtilityMethods.getInstance();
        imageUtility = ImageUtility.getInstance();
        saveSerializableFile = SaveSerializableFile.getInstance();
        // getArguments() is dereferenced directly, so the fragment must be built with arguments
        // such as those from getInstance or getBundle.
        frameCount = getArguments().getInt("count");
        if (getArguments().containsKey(PhotoMagezineFrag.LAYOUT_CATEGORY))
            selectedCategory = getArguments().getString(PhotoMagezineFrag.LAYOUT_CATEGORY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_photos_server, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fabBack.setImageResource(R.mipmap.cross);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.library);
        fabDone.setVisibility(View.GONE);
        // When nested inside PhotoMagezinePagerFrag, this fragment's own action bar with back and
        // title is hidden.
        if (getParentFragment() != null && getParentFragment() instanceof PhotoMagezinePagerFrag) {
            actionBar.setVisibility(View.GONE);
        }
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(layoutManager);
        progressBar.setVisibility(View.VISIBLE);

        // The spinner stays visible until framesFetched runs on the UI thread.
        new Thread(fetchFramesList).start();
    }

    /**
     * Runs off the main thread; it reads only the first category of the loaded LayoutDefMain, so
     * any later categories are ignored.
     */
    private Runnable fetchFramesList = new Runnable() {
        @Override
        public void run() {
            if (layoutDefinitions == null) {
                LayoutDefMain definitions = SaveSerializableFile.getInstance().getFrameList(getActivity(), frameCount);
                layoutDefinitions = definitions.categories.get(0).layoutDefinitions;
            }
            // The fragment may be detached by the time loading ends; then no UI update is posted.
            if (getActivity() != null)
                getActivity().runOnUiThread(framesFetched);
        }
    };
    private Runnable framesFetched = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
            setAdapter();
        }
    };

    /**
     * A null list leaves the screen as it is, an empty list shows the "no items" text, and a
     * non-empty list shows the grid.
     */
    private void setAdapter() {
        if (layoutDefinitions != null) {
            if (layoutDefinitions.size() > 0) {
                txtNoItems.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The adapter is created once and reused; if the view is recreated, the existing
                // adapter is only reattached to the new RecyclerView.
                if (adapter == null) {
                    adapter = new FramesListFromServerAdapter(getActivity(), layoutDefinitions, new ICallBack() {
                        @Override
                        public void onComplete(Object object) {
                            LayoutDefinition definition = (LayoutDefinition) object;
                            String toast = null;
                            // A tap while the layout is already downloading only shows a snackbar;
                            // otherwise the download state decides between starting a download and
                            // applying the layout.
                            if (!definition.isDownloading) {
                                if (!saveSerializableFile.isDownloaded(getActivity(), definition.layoutID.intValue())) {
                                    // The flag is set before updateAdapter so the adapter's copy
                                    // of the layout shows the downloading state at once.
                                    definition.isDownloading = true;
                                    updateAdapter(definition);
                                    downloadImage(getActivity(), definition);
                                } else {
                                    PhotoMagezineFrag frag = (PhotoMagezineFrag) getActivity()
                                            .getSupportFragmentManager()
                                            .findFragmentByTag(PhotoMagezineFrag.class.getName());
                                    // The pager parent is checked first; the back stack is popped
                                    // only on the standalone path, where this fragment was pushed
                                    // over PhotoMagezineFrag.
                                    if (getParentFragment() != null && getParentFragment()
                                            instanceof PhotoMagezinePagerFrag) {
                                        ((PhotoMagezinePagerFrag) getParentFragment())
                                                .setLayout(definition);
                                    } else if (frag != null) {
                                        frag.setLayout(definition);
                                        getFragmentManager().popBackStack();
                                    }
                                }
                            } else {
                                toast = getString(R.string.downloading_in_progress);
                            }
                            if (toast != null)
                                appUtilityMethods.showSnakeBar(recyclerView, toast);
                        }
                    });
                    recyclerView.setAdapter(adapter);
                } else if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                txtNoItems.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Matches by the int value of layoutID, copies the new values into the adapter's entry and
     * redraws only that row; it stops at the first match and does nothing when no id matches.
     * adapter must already exist.
     */
    public void updateAdapter(LayoutDefinition layoutDefinition) {
        for (int i = 0; i < adapter.layoutDefinitions.size(); i++) {
            if (layoutDefinition.layoutID.intValue() == adapter.layoutDefinitions.get(i).layoutID.intValue()) {
                adapter.layoutDefinitions.get(i).updateValues(layoutDefinition);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    private void downloadImage(Context context, LayoutDefinition definition) {
    }

    /**
     * Both buttons go back; fabDone is hidden in onViewCreated, so in practice only fabBack
     * triggers this.
     */
    @OnClick({R.id.fabBack, R.id.fabDone})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabDone:
            case R.id.fabBack:
                getActivity().onBackPressed();
                break;
        }
    }
}
