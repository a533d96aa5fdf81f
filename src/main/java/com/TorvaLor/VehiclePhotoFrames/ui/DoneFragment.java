/*
 * Result screen for a saved image. The file path arrives under the bundle key "frameLayout" and is
 * shown both as a bitmap preview and as text. Each button first plays a pulse animation and then,
 * in its completion callback, goes home, finishes the activity, or shares the file. Taps are
 * dropped while the shared animation helper reports that an animation is running. Creating the
 * view also calls showaddView(true) on the host and hides its action bar.
 */
package com.TorvaLor.VehiclePhotoFrames.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.VehiclePhotoFrames.R;
import com.TorvaLor.VehiclePhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.VehiclePhotoFrames.utility.AnimUtils;
import com.TorvaLor.VehiclePhotoFrames.utility.AppUtilityMethods;
import com.TorvaLor.VehiclePhotoFrames.utility.ICallBack;
import com.TorvaLor.VehiclePhotoFrames.utility.ImageUtility;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class DoneFragment extends Fragment {
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tvPath)
    TextView tvPath;
    @BindView(R.id.bottomlayout)
    HorizontalScrollView bottomlayout;
    private AppUtilityMethods appUtilityMethods;
    private String path;
    private AnimUtils animUtils;

    /**
     * The key is "frameLayout", but the value is the saved file's path, which onCreate reads back.
     */
    public static Bundle getBundle(String path) {
        Bundle data = new Bundle();
        data.putString("frameLayout", path);
        return data;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getArguments().getString("frameLayout");
        appUtilityMethods = AppUtilityMethods.getInstance();
        animUtils = AnimUtils.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be a MainActivity or a SubActivity. Any other activity fails the cast in
        // the else branch.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showaddView(true);
        } else {
            ((SubActivity) getActivity()).showaddView(true);
        }
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        View view = inflater.inflate(R.layout.frag_done, container, false);
        // Binding happens before the view is returned, so the fields are set by the time
        // onViewCreated uses them.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the saved file from path for the preview, passing 1000 and 1000.
        Bitmap bitmap = ImageUtility.getInstance().checkExifAndManageRotation(path,1000,1000);
        imageView.setImageBitmap(bitmap);
        // Adds overscroll behaviour to the horizontal share bar.
        OverScrollDecoratorHelper.setUpOverScroll(bottomlayout);
        tvPath.setText(path);
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.fabBack, R.id.fabHome, R.id.share,R.id.shareFacebook,R.id.shareInsta,R.id.sharewhatsapp,R.id.shareTwitter})
    protected void onClick(View view) {
        // AnimUtils comes from getInstance, so this flag is shared. A tap made during any pulse is
        // ignored rather than queued.
        if (animUtils.animationRunning) return;

        handleClick(view);
    }

    private void handleClick(final View view) {

        // The action runs only after the pulse finishes, and the view is captured as final so the
        // callback can switch on its id.
        animUtils.pulseAnimation(view, new ICallBack() {
            @Override
            public void onComplete(final Object object) {
                switch (view.getId()) {
                    case R.id.fabHome:
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        // CLEAR_TOP brings an existing MainActivity forward and removes the
                        // activities above it instead of stacking a new copy on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().startActivity(intent);
                        break;
                    case R.id.fabBack:
                        getActivity().supportFinishAfterTransition();
                        break;
                    case R.id.share:
                        // The generic share passes null where the service-specific shares pass
                        // bottomlayout.
                        appUtilityMethods.shareImage(getActivity(), path, null);
                        break;
                    case R.id.shareFacebook:
                        appUtilityMethods.shareImageOnFacebook(getActivity(),path,bottomlayout);
                        break;

                    case R.id.shareTwitter:
                        appUtilityMethods.shareImageOnTwitter(getActivity(),path,bottomlayout);
                        break;
                    case R.id.shareInsta:
                        appUtilityMethods.shareImageOnInstagram(getActivity(),path,bottomlayout);
                        break;

                    case R.id.sharewhatsapp:
                        appUtilityMethods.shareImageOnWhatsApp(getActivity(),path,bottomlayout);
                        break;
                }
            }
        });
    }

    /**
     * Deletes the file at path, then leaves this screen through a back press.
     */
    public void delete() {
        ImageUtility.getInstance().deleteFile(path);
        getActivity().onBackPressed();
    }
}
