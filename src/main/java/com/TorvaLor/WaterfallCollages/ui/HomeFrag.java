/*
 * Drives the start screen. onCreateView hides the action bar and the host's banner, inflates the
 * layout, and loads this screen's own AdView, whose visibility then follows the network state. A
 * button tap goes through onClick, which plays the AnimUtils pulse and runs the action only in its
 * completion callback. Back handling uses the exit flag, a Handler and runnable to open a short
 * window in which a second press finishes the host activity.
 */
package com.TorvaLor.WaterfallCollages.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.WaterfallCollages.R;
import com.TorvaLor.WaterfallCollages.baseclass.BaseActivity;
import com.TorvaLor.WaterfallCollages.utility.AnimUtils;
import com.TorvaLor.WaterfallCollages.utility.ICallBack;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Start screen with the main buttons and a banner ad. Back must be pressed twice within two
 * seconds to exit.
 */
public class HomeFrag extends Fragment {

    /**
     * Shared instance. Its animationRunning flag gates every button tap on this screen.
     */
    private AnimUtils animUtils;
    /**
     * True from a first Back press until the delayed runnable clears it.
     */
    private boolean exit;
    private Handler handler;
    /**
     * Built on the first Back press and reused, so repeated presses show the same toast again
     * instead of creating new ones.
     */
    private Toast exitToast;
    /**
     * Clears the exit flag once the two-second window has passed.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            exit = false;
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animUtils = AnimUtils.getInstance();
        // Created in onCreate on the main thread, so the delayed reset also runs on the main
        // thread, where exit is read.
        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // The host's ad view is hidden here; this screen carries its own AdView.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showaddView(false);
        } else {
            ((SubActivity) getActivity()).showaddView(false);
        }

        View view = inflater.inflate(R.layout.frag_home, container, false);
        ButterKnife.bind(this, view);

        // adView is assigned only here, so both showaddView methods need onCreateView to have run
        // first.
        adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("INSERT_YOUR_TEST_DEVICE_ID_HERE")
                .build();
        // The ad is requested whatever the network state. showaddView only decides whether the
        // banner is visible.
        adView.loadAd(adRequest);
        showaddView();
        return view;
    }

    AdView adView;

    /**
     * The banner is shown only while mobile data or Wi-Fi is connected.
     */
    public void showaddView() {

        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // A device without mobile or Wi-Fi hardware has no info for that type.
        NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Example: Wi-Fi connected on a device with no mobile info (mobile null) still shows the
        // banner, because either connection is enough.
        if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED
                || wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED) {
            adView.setVisibility(View.VISIBLE);

        } else {
            adView.setVisibility(View.GONE);
        }
    }


    /**
     * Sets visibility directly, without checking the network.
     */
    public void showaddView(boolean show) {
        if (show) {
            adView.setVisibility(View.VISIBLE);

        } else {
            adView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag so the buttons respond again after returning to this screen.
        animUtils.animationRunning = false;
    }

    @OnClick({R.id.btnGrid, R.id.btnFrames, R.id.btnMyWork, R.id.btnShop, R.id.btnPrivacy,
            R.id.btnRate, R.id.btnShare})
    void onClick(View view) {
        // Taps are ignored while animUtils.animationRunning is set, so one pulse cannot start a
        // second action.
        if (!animUtils.animationRunning)
            handleClick(view);
    }

    /**
     * The callback captures v, so the switch reads the id of the tapped button once the pulse
     * ends.
     */
    private void handleClick(View v) {
        animUtils.pulseAnimation(v, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                // The action runs only after the pulse animation completes. Buttons without a case
                // below only play the pulse.
                switch (v.getId()) {
                    // These cases cast the host to MainActivity, so they work only under
                    // MainActivity.
                    case R.id.btnGrid:
                        ((MainActivity) getActivity()).checkPermission("GRID");
                        break;
                    case R.id.btnFrames:
                        ((MainActivity) getActivity()).checkPermission("FRAMES");
                        break;
                    case R.id.btnMyWork:
                        ((MainActivity) getActivity()).checkPermission("ACTION_GALLERY_CREATIONS");
                        break;
                    case R.id.btnPrivacy:
                        String url = "https://privacy-policy.example/";
                        Uri webpage = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                        // Checking for a handler first avoids ActivityNotFoundException when no
                        // app can open the page.
                        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                            startActivity(intent);
                        }
                        break;

                }
            }
        });
    }

    /**
     * The first press shows the toast and sets exit. A second press before the reset finishes the
     * activity. Example: presses at 0 ms and 1500 ms exit; presses at 0 ms and 2500 ms do not.
     */
    public void onBackPressed() {
        if (exitToast == null) {
            exitToast = Toast.makeText(getActivity(), R.string.pressBackAgainToExit, Toast.LENGTH_SHORT);
        }
        exitToast.show();
        if (exit)
            getActivity().supportFinishAfterTransition();
        else
            exit = true;
        // Every press posts another reset. An earlier reset can therefore cut the window short:
        // presses at 0 ms and 1500 ms still get reset at 2000 ms.
        handler.postDelayed(runnable, 2000);
    }



}
