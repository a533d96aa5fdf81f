/*
 * Shows a saved image after a collage is finished. It reads the file path from its arguments,
 * displays the decoded image and the path text, and offers back, home and share buttons. Each
 * button tap first plays a pulse animation, and the chosen action runs in the animation's
 * completion callback. Taps that arrive while an animation is running are dropped. When the view
 * is created, the host's ad view is shown and the action bar is hidden.
 */
package com.TorvaLor.BillboardPhotoFrames.ui;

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

import com.TorvaLor.BillboardPhotoFrames.R;
import com.TorvaLor.BillboardPhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.BillboardPhotoFrames.utility.AnimUtils;
import com.TorvaLor.BillboardPhotoFrames.utility.AppUtilityMethods;
import com.TorvaLor.BillboardPhotoFrames.utility.ICallBack;
import com.TorvaLor.BillboardPhotoFrames.utility.ImageUtility;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class DoneFragment extends Fragment {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tvPath)
    TextView tvPath;
    @BindView(R.id.bottomlayout)
    HorizontalScrollView bottomlayout;
    private AppUtilityMethods appUtilityMethods;
    private AnimUtils animUtils;
    private String path;

    public static Bundle getBundle(String path) {
        Bundle bundle = new Bundle();
        // The path is stored under the key "frameLayout", which onCreate reads back.
        bundle.putString("frameLayout", path);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must have been built with getBundle; otherwise path is null.
        path = getArguments().getString("frameLayout");
        appUtilityMethods = AppUtilityMethods.getInstance();
        animUtils = AnimUtils.getInstance();
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any host that is not a MainActivity is cast to SubActivity.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showaddView(true);
        } else {
            ((SubActivity) getActivity()).showaddView(true);
        }
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        View view = inflater.inflate(R.layout.frag_done, container, false);
        // Binding happens here, so the view fields are set before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the file at path through checkExifAndManageRotation, passing 1000 for both size
        // arguments.
        Bitmap bitmap = ImageUtility.getInstance().checkExifAndManageRotation(path, 1000, 1000);
        imageView.setImageBitmap(bitmap);
        OverScrollDecoratorHelper.setUpOverScroll(bottomlayout);
        tvPath.setText(path);
    }

    @OnClick({R.id.fabBack, R.id.fabHome, R.id.shareFacebook, R.id.shareInsta, R.id.shareTwitter, R.id.share, R.id.sharewhatsapp})
    protected void onClick(final View view) {
        // This guard drops a tap while an earlier pulse animation is still running.
        if (!animUtils.animationRunning) {
            handleClick(view);
        }
    }

    private void handleClick(final View view) {
        // The action is deferred until the pulse finishes, so navigation or sharing starts only
        // after the animation.
        animUtils.pulseAnimation(view, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                switch (view.getId()) {
                    case R.id.fabHome:
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        // With CLEAR_TOP, an existing MainActivity in the task is brought forward,
                        // and the activities above it are finished.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().startActivity(intent);
                        break;
                    case R.id.fabBack:
                        getActivity().supportFinishAfterTransition();
                        break;
                    case R.id.share:
                        // The generic share passes null, while the app-specific shares pass
                        // bottomlayout.
                        appUtilityMethods.shareImage(getActivity(), path, null);
                        break;
                    case R.id.shareFacebook:
                        appUtilityMethods.shareImageOnFacebook(getActivity(), path, bottomlayout);
                        break;
                    case R.id.shareInsta:
                        appUtilityMethods.shareImageOnInstagram(getActivity(), path, bottomlayout);
                        break;
                    case R.id.shareTwitter:
                        appUtilityMethods.shareImageOnTwitter(getActivity(), path, bottomlayout);
                        break;
                    case R.id.sharewhatsapp:
                        appUtilityMethods.shareImageOnWhatsApp(getActivity(), path, bottomlayout);
                        break;
                }
            }
        });
    }

    /**
     * The file is deleted before navigating back, and the path field keeps its value afterwards.
     */
    public void delete() {
        ImageUtility.getInstance().deleteFile(path);
        getActivity().onBackPressed();
    }
}
