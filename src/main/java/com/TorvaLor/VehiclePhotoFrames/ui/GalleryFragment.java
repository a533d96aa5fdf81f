/*
 * Lists saved images and manages a multi-selection for deletion. onViewCreated starts a thread
 * that scans the save directory, reads each image's size, sorts by modification time and posts
 * updateUi, which calls setAdapter on the UI thread. The adapter reports taps through itemClick. A
 * tap opens PhotoViewFragment at that image, and a long press only updates the delete button from
 * the adapter's selectedItems. Deleting goes through a confirmation dialog, and Back clears a
 * selection before it leaves the screen.
 */
package com.TorvaLor.VehiclePhotoFrames.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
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

import com.TorvaLor.VehiclePhotoFrames.R;
import com.TorvaLor.VehiclePhotoFrames.adapter.GalleryAdapter;
import com.TorvaLor.VehiclePhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.VehiclePhotoFrames.model.Gallery;
import com.TorvaLor.VehiclePhotoFrames.utility.ICallBackClick;
import com.TorvaLor.VehiclePhotoFrames.utility.ImageUtility;
import com.TorvaLor.VehiclePhotoFrames.utility.SharedPrefUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Three-column grid of the images in the save directory, newest first. A long press selects
 * images; the Done button then deletes them.
 */
public class GalleryFragment extends Fragment {
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    @BindView(R.id.txtEmpty)
    TextView txtEmpty;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Kept across view recreation; setAdapter reattaches it to a new RecyclerView instead of
     * building another.
     */
    private GalleryAdapter adapter;
    /**
     * Also sent to PhotoViewFragment through putParcelableArrayList, so Gallery has to stay
     * Parcelable.
     */
    private ArrayList<Gallery> galleryList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_gallery, container, false);

        // Any host other than MainActivity is cast to SubActivity, so only those two activities
        // can host this fragment.
        if (getActivity()instanceof  MainActivity){
            ((MainActivity)getActivity()).showaddView(true);
        }else {
            ((SubActivity)getActivity()).showaddView(true);
        }

        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fabBack.setImageResource(R.mipmap.back);
        fabDone.setImageResource(R.mipmap.delete);
        tvTitle.setText(R.string.my_work);
        // Starts hidden and appears only once the adapter reports a selection through onLongClick.
        showMenuDelete(false);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(layoutManager);
        // Adds an elastic bounce when the list is pulled past its ends.
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        progressBar.setVisibility(View.VISIBLE);
        // The directory scan and bitmap decoding run off the UI thread.
        new Thread(fetchFiles).start();
    }


    private void showMenuDelete(boolean visible) {
        if (visible) {
            fabDone.setVisibility(View.VISIBLE);
        } else {
            fabDone.setVisibility(View.GONE);
        }
    }

    private Runnable fetchFiles = new Runnable() {
        @Override
        public void run() {
            // The path is read from shared preferences on every scan, so a changed save directory
            // shows on the next load.
            File folder = new File(SharedPrefUtils.getInstance().getSaveDirectoryPath(getActivity()));
            File[] listOfFiles = folder.listFiles();
            // Each load rebuilds the list from scratch so a reload does not repeat entries.
            if (galleryList == null)
                galleryList = new ArrayList<>();
            else
                galleryList.clear();
            // listFiles() returns null when the save directory does not exist yet
            if (listOfFiles != null) {
                for (int i = 0; i < listOfFiles.length; i++) {
                    String filePath =  listOfFiles[i].toString();
                    // The only sort key; since Collections.sort is stable, files with equal times
                    // keep their listing order.
                    long lastModified =  listOfFiles[i].lastModified();
                    // Only the decoded bitmap's width and height are kept; it is recycled right
                    // after to free its memory.
                    Bitmap bitmap = ImageUtility.getInstance().checkExifAndManageRotation(filePath, 10, 10);
                    // The id i is the index in the unsorted directory listing, not the position
                    // after sorting.
                    galleryList.add(new Gallery(i, lastModified, filePath, bitmap.getWidth(), bitmap.getHeight()));
                    bitmap.recycle();
                }
            }
            // Sorting runs even when the folder is empty or missing; an empty list is fine.
            Collections.sort(galleryList, new DateComparator());
            // Skips the UI step if the fragment was detached during the scan.
            if (getActivity() != null)
                getActivity().runOnUiThread(updateUi);
        }
    };

    public void onBackPressed() {
        // With a selection active, Back first clears it and hides the delete button. Only a Back
        // with nothing selected leaves the screen.
        if (adapter != null && adapter.selectedItems != null && adapter.selectedItems.size() != 0) {
            for (Gallery item : adapter.selectedItems) {
                item.isSelected = false;
            }
            adapter.selectedItems.clear();
            // Redraws every row so none still shows as selected.
            adapter.notifyDataSetChanged();
            // onLongClick ignores its argument and reads the selection size, so null is accepted
            // here.
            itemClick.onLongClick(null);
        } else
            getFragmentManager().popBackStack();
    }

    private Runnable updateUi = new Runnable() {
        @Override
        public void run() {
            // Hidden before setAdapter, so it goes away whether or not images were found.
            progressBar.setVisibility(View.GONE);
            setAdapter();
        }
    };

    private void setAdapter() {
        if (galleryList != null && galleryList.size() > 0) {
            txtEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (adapter == null)
                adapter = new GalleryAdapter(getActivity(), galleryList, itemClick,true);
            // A view recreated from the back stack has no adapter yet even though the field is
            // kept.
            if (recyclerView.getAdapter() == null)
                recyclerView.setAdapter(adapter);
            else
                adapter.notifyDataSetChanged();
        } else {
            txtEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Shared with onBackPressed and the delete dialog, which call onLongClick(null) only to
     * refresh the delete button.
     */
    private ICallBackClick itemClick = new ICallBackClick() {
        @Override
        public void onClick(Object object) {
            Gallery fileImage = (Gallery) object;
            Bundle bundle = new Bundle();
            // Position is found by image path. The full list travels with it so the viewer can
            // page through every image.
            bundle.putInt("pos", getPos(fileImage));
            // The full list is sent, so pos indexes into the same order shown here.
            bundle.putParcelableArrayList("list", galleryList);

            ((BaseActivity)getActivity()).replaceFragmentWithScaleAnim(PhotoViewFragment.class.getName(),GalleryFragment.class.getName()
                    ,bundle);

        }

        @Override
        public void onLongClick(Object object) {
            Gallery fileImage = (Gallery) object;
            // An empty or missing selection hides Done; one or more items shows it. Example: after
            // a delete clears the selection, this hides Done.
            if (adapter.selectedItems == null || adapter.selectedItems.size() == 0) {
                showMenuDelete(false);
            } else {
                showMenuDelete(true);
            }
        }
    };

    /**
     * Compares paths rather than object identity, so an equal Gallery that is a different object
     * still finds its row.
     */
    private int getPos(Gallery fileImage) {
        for (int i = 0; i < galleryList.size(); i++) {
            if (galleryList.get(i).getImgPath().equals(fileImage.getImgPath()))
                return i;
        }
        // An image not in the list opens at the first position.
        return 0;
    }

    private void deleteSelectedImages() {
        // Nothing is deleted until the user confirms in the dialog.
        showDialog();

    }

    /**
     * Orders the list newest first; used once per scan.
     */
    private class DateComparator implements Comparator<Gallery> {

        @Override
        public int compare(Gallery lhs, Gallery rhs) {
            // Compares with signs instead of casting the long difference to int. Casting could
            // overflow for timestamps far apart. Example: lhs 2000, rhs 1000 gives -1, so the
            // newer file sorts first.
            long time = lhs.getLastModified() - rhs.getLastModified();
            return time > 0 ? -1 : time < 0 ? 1 : 0;
        }
    }

    private void showDialog() {
        // Cancel has no listener, so it only closes the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getString(R.string.do_you_want_to_delete));
        alertDialogBuilder.setMessage(getString(R.string.this_photo_will_deleted_permanently));
        alertDialogBuilder.setNegativeButton(getString(R.string.cancel), null);
        alertDialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each selected item is removed from disk, from the list and from the MediaStore.
                for (Gallery item : adapter.selectedItems) {
                    // Removed from disk first; the MediaStore entry for the same path is deleted
                    // at the end of this loop pass.
                    ImageUtility.getInstance().deleteFile(item.getImgPath());
                    galleryList.remove(item);
                    adapter.notifyDataSetChanged();
                    ImageUtility.getInstance().deleteFileFromMediaStore(getActivity().getContentResolver(), new File(item.getImgPath()));
                }
                // Empties the selection so the following onLongClick hides the delete button.
                adapter.selectedItems.clear();
                itemClick.onLongClick(null);
                // Shows the empty text once every image is deleted.
                setAdapter();
            }
        });
        // Builds and displays the dialog in one call.
        alertDialogBuilder.show();
    }

    @OnClick({R.id.fabBack, R.id.fabDone, R.id.txtEmpty})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabBack:
            // Tapping the empty-state text acts as Back.
            case R.id.txtEmpty:
                // The empty-state text shares Back's handling, including clearing a selection
                // first.
                onBackPressed();
                break;
            case R.id.fabDone:
                deleteSelectedImages();
                break;
        }
    }
}
