/*
 * Shows a saved collage. It takes the file path from its arguments, shows the bitmap returned by
 * checkExifAndManageRotation for that file, prints the path, and offers buttons for sharing, going
 * back and going home. Every tapped button first plays a pulse animation and acts only when the
 * animation completes; taps made while animUtils reports a running animation are dropped. When the
 * view is created, it calls showaddView(true) on the host, which must be a MainActivity or
 * SubActivity, and hides the action bar.
 */
package com.TorvaLor.WaterfallCollages.ui;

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

import com.TorvaLor.WaterfallCollages.R;
import com.TorvaLor.WaterfallCollages.baseclass.BaseActivity;
import com.TorvaLor.WaterfallCollages.utility.AnimUtils;
import com.TorvaLor.WaterfallCollages.utility.AppUtilityMethods;
import com.TorvaLor.WaterfallCollages.utility.ICallBack;
import com.TorvaLor.WaterfallCollages.utility.ImageUtility;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class DoneFragment extends Fragment {
    @BindView(R.id.bottomlayout)
    HorizontalScrollView bottomlayout;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tvPath)
    TextView tvPath;
    private String path;
    private AnimUtils animUtils;
    private AppUtilityMethods appUtilityMethods;

    /**
     * The key is "frameLayout" although the value is a file path; onCreate reads the same key.
     */
    public static Bundle getBundle(String path) {

        Bundle bundle = new Bundle();
        bundle.putString("frameLayout", path);
        return bundle;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must have been set, for example via getBundle, or getArguments() returns null
        // and this line throws.
        path = getArguments().getString("frameLayout");
        appUtilityMethods = AppUtilityMethods.getInstance();
        animUtils = AnimUtils.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any host that isn't a MainActivity is cast to SubActivity.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showaddView(true);
        } else {
            ((SubActivity) getActivity()).showaddView(true);
        }

        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        View view = inflater.inflate(R.layout.frag_done, container, false);
        // Binding here sets the annotated views before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Decodes the saved file, passing 1000 and 1000 as the size arguments.
        Bitmap bitmap = ImageUtility.getInstance().checkExifAndManageRotation(path, 1000, 1000);
        imageView.setImageBitmap(bitmap);
        // Adds overscroll bounce to the horizontal share row.
        OverScrollDecoratorHelper.setUpOverScroll(bottomlayout);

        tvPath.setText(path);
    }

    @OnClick({R.id.fabBack, R.id.fabHome, R.id.share, R.id.shareFacebook, R.id.shareInsta, R.id.shareTwitter, R.id.sharewhatsapp})
    protected void onClick(final View view) {
        // Blocks repeated taps while a pulse is still running, so each action fires once per
        // animation.
        if (!animUtils.animationRunning)
            handleClick(view);
    }

    private void handleClick(final View view) {

        // The chosen action runs in the completion callback, only after the pulse on the tapped
        // view ends.
        animUtils.pulseAnimation(view, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                switch (view.getId()) {
                    case R.id.share:
                        // The generic share passes null where the app-specific shares pass the
                        // share row.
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
                    case R.id.fabBack:
                        getActivity().supportFinishAfterTransition();
                        break;
                    case R.id.fabHome:
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        // CLEAR_TOP makes an existing MainActivity in the task come forward,
                        // closing the activities above it.
                        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().startActivity(intent);
                        break;
                }
            }
        });

    }

    /**
     * Deletes the saved file, then leaves through the host's back handling.
     */
    public void delete() {
        ImageUtility.getInstance().deleteFile(path);
        getActivity().onBackPressed();
    }

}
