package com.TorvaLor.BillboardPhotoFrames.baseclass;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.TorvaLor.BillboardPhotoFrames.R;
import com.TorvaLor.BillboardPhotoFrames.ui.EditFrag;
import com.TorvaLor.BillboardPhotoFrames.ui.GalleryFragment;
import com.TorvaLor.BillboardPhotoFrames.ui.HomeFrag;
import com.TorvaLor.BillboardPhotoFrames.ui.PhotoGridFrag;
import com.TorvaLor.BillboardPhotoFrames.ui.PhotoMagezineFrag;
import com.TorvaLor.BillboardPhotoFrames.ui.SubActivity;

/**
 * Common host for the screens. Fragments are created from their class name and tagged with it,
 * so findFragmentByTag(SomeFrag.class.getName()) finds them. The screens live in the view with id
 * container.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Intent extras that SubActivity reads: the fragment class name and its arguments.
     */
    public static final String EXTRA_FRAGMENT_NAME = "fragmentName";
    public static final String EXTRA_FRAGMENT_BUNDLE = "fragmentBundle";

    protected boolean menuDoneVisible;

    /**
     * Shows className in place of the current screen. The transaction goes on the back stack
     * under backStackName, so popBackStack returns to the previous screen.
     */
    public void replaceFragment(String className, String backStackName, Bundle bundle) {
        Fragment fragment = Fragment.instantiate(this, className, bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, className)
                .addToBackStack(backStackName)
                .commit();
    }

    /**
     * As replaceFragment, with the new screen scaling in and scaling out again on pop.
     */
    public void replaceFragmentWithScaleAnim(String className, String backStackName, Bundle bundle) {
        Fragment fragment = Fragment.instantiate(this, className, bundle);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.scale_in, 0, 0, R.anim.scale_out)
                .replace(R.id.container, fragment, className)
                .addToBackStack(backStackName)
                .commit();
    }

    /**
     * Opens className in a SubActivity with bundle as its arguments.
     */
    public void launchSubActivity(String className, Bundle bundle) {
        startActivity(getSubActivityIntent(className, bundle));
    }

    /**
     * As launchSubActivity; the result comes back to this activity's onActivityResult with
     * requestCode.
     */
    public void launchSubActivityForResult(String className, Bundle bundle, int requestCode) {
        startActivityForResult(getSubActivityIntent(className, bundle), requestCode);
    }

    private Intent getSubActivityIntent(String className, Bundle bundle) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.putExtra(EXTRA_FRAGMENT_NAME, className);
        intent.putExtra(EXTRA_FRAGMENT_BUNDLE, bundle);
        return intent;
    }

    /**
     * Only records the state and refreshes the options menu; no screen has a Done menu item.
     */
    public void showMenuDone(boolean visible) {
        menuDoneVisible = visible;
        supportInvalidateOptionsMenu();
    }

    /**
     * Back goes to the shown screen's own onBackPressed when it has one (double-back exit, closing
     * panels, clearing selections); other screens are popped as usual.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof HomeFrag) {
            ((HomeFrag) fragment).onBackPressed();
        } else if (fragment instanceof GalleryFragment) {
            ((GalleryFragment) fragment).onBackPressed();
        } else if (fragment instanceof PhotoGridFrag) {
            ((PhotoGridFrag) fragment).onBackPressed();
        } else if (fragment instanceof PhotoMagezineFrag) {
            ((PhotoMagezineFrag) fragment).onBackPressed();
        } else if (fragment instanceof EditFrag) {
            ((EditFrag) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
