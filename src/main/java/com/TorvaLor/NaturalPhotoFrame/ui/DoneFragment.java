/*
 * Final screen after a collage is saved: it reads the file path from its arguments, decodes that
 * file with EXIF rotation handling into imageView and shows the path in tvPath. Each button first
 * plays a pulse animation and acts only when it completes, and taps during a running animation are
 * dropped. Actions finish the activity, return to MainActivity, or hand the path to a share
 * helper; delete removes the file and goes back.
 */
package com.TorvaLor.NaturalPhotoFrame.ui;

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

import com.TorvaLor.NaturalPhotoFrame.R;
import com.TorvaLor.NaturalPhotoFrame.baseclass.BaseActivity;
import com.TorvaLor.NaturalPhotoFrame.utility.AnimUtils;
import com.TorvaLor.NaturalPhotoFrame.utility.AppUtilityMethods;
import com.TorvaLor.NaturalPhotoFrame.utility.ICallBack;
import com.TorvaLor.NaturalPhotoFrame.utility.ImageUtility;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Shows the saved image at path, with back, home and share actions.
 */
public class DoneFragment extends Fragment {
    private String path;
    @BindView(R.id.bottomlayout)
    HorizontalScrollView bottomlayout;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tvPath)
    TextView tvPath;

    private AppUtilityMethods appUtilityMethods;
    private AnimUtils animUtils;

    public DoneFragment() {
    }

    /**
     * Stores the path under the key "frameLayout"; onCreate reads the same key, so both must
     * change together.
     */
    public static Bundle getBundle(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("frameLayout", path);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must exist, so the fragment needs a Bundle from getBundle.
        path = getArguments().getString("frameLayout");
        appUtilityMethods = AppUtilityMethods.getInstance();
        animUtils = AnimUtils.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Any host other than MainActivity is cast to SubActivity, so hosts are limited to those
        // two; both get showaddView(true), and the action bar is hidden here.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showaddView(true);
        } else {
            ((SubActivity) getActivity()).showaddView(true);
        }
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        View view = inflater.inflate(R.layout.frag_done, container, false);
        // Binding here fills imageView, tvPath and bottomlayout before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bitmap bitmap = ImageUtility.getInstance().checkExifAndManageRotation(path, 1000, 1000);
        imageView.setImageBitmap(bitmap);
        OverScrollDecoratorHelper.setUpOverScroll(bottomlayout);
        tvPath.setText(path);
    }

    @OnClick({R.id.fabBack, R.id.fabHome,R.id.share, R.id.shareFacebook, R.id.shareInsta, R.id.shareTwitter, R.id.sharewhatsapp})
    protected void onClick(final View view) {
        // animationRunning on the shared AnimUtils blocks new clicks until the current pulse ends.
        if (!animUtils.animationRunning)
            handleClick(view);
    }

    private void handleClick(final View view) {
        animUtils.pulseAnimation(view, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                // The view id is read after the animation, when the callback runs.
                switch (view.getId()) {
                    case R.id.fabBack:
                        getActivity().supportFinishAfterTransition();
                        break;
                    case R.id.fabHome:
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        // CLEAR_TOP removes activities above an existing MainActivity instead of
                        // stacking another.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().startActivity(intent);
                        break;
                    case R.id.share:
                        // The generic share passes no view; the app-specific shares below pass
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

    public void delete() {
        // Deletes the file first, then goes back through the activity's back handling.
        ImageUtility.getInstance().deleteFile(path);
        getActivity().onBackPressed();
    }
}
