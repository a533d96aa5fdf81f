/*
 * Hosts the app's screens in one container and carries two round trips for them. First,
 * checkPermission may hold a mode until the permission answer arrives. Second, openGallery records
 * which screen asked and how many images it wants before launching the system picker.
 * onActivityResult turns the picked uris into readable file paths, and onImagesPicked hands them
 * to that screen; an edited image instead goes to the current screen. The waiting mode, the
 * requester tag and the count are kept in the instance state, so both round trips survive the
 * activity being recreated while another app is in front.
 */
package com.TorvaLor.NaturalPhotoFrame.baseclass;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.TorvaLor.NaturalPhotoFrame.R;
import com.TorvaLor.NaturalPhotoFrame.model.SaveSerializableFile;
import com.TorvaLor.NaturalPhotoFrame.ui.BaseCollageFragment;
import com.TorvaLor.NaturalPhotoFrame.ui.EditFrag;
import com.TorvaLor.NaturalPhotoFrame.ui.GalleryFragment;
import com.TorvaLor.NaturalPhotoFrame.ui.HomeFrag;
import com.TorvaLor.NaturalPhotoFrame.ui.PhotoGridFrag;
import com.TorvaLor.NaturalPhotoFrame.ui.PhotoMagezineFrag;
import com.TorvaLor.NaturalPhotoFrame.ui.PhotoMagezinePagerFrag;
import com.TorvaLor.NaturalPhotoFrame.ui.SubActivity;
import com.TorvaLor.NaturalPhotoFrame.utility.Constants;
import com.TorvaLor.NaturalPhotoFrame.utility.ImageUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Common host for the screens. Fragments are created from their class name and tagged with it,
 * so findFragmentByTag(SomeFrag.class.getName()) finds them. The screens live in the view with id
 * container. It owns the storage permission request and the system image picker, and hands their
 * results to the screen that asked.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Intent extras that SubActivity reads: the fragment class name and its arguments.
     */
    public static final String EXTRA_FRAGMENT_NAME = "fragmentName";
    public static final String EXTRA_FRAGMENT_BUNDLE = "fragmentBundle";

    protected boolean menuDoneVisible;

    /**
     * Permission answers are matched by REQUEST_PERMISSION; a result with REQUEST_EDIT carries an
     * edited image path under Constants.PATH.
     */
    private static final int REQUEST_PERMISSION = 101;
    public static final int REQUEST_EDIT = 106;
    /**
     * Bundle keys for the three waiting values below.
     */
    private static final String STATE_PENDING_MODE = "pendingMode";
    private static final String STATE_PICK_REQUESTER = "pickRequester";
    private static final String STATE_PICK_COUNT = "pickCount";

    /**
     * The checkPermission mode waiting for the permission answer.
     */
    private String pendingMode;
    /**
     * Tag of the screen that opened the picker, and how many images it wants.
     */
    private String pickRequester;
    /**
     * Caps how many paths are taken from a multiple pick.
     */
    private int pickCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring these lets a permission answer or picker result that arrives after recreation
        // still find its mode and its requester.
        if (savedInstanceState != null) {
            pendingMode = savedInstanceState.getString(STATE_PENDING_MODE);
            pickRequester = savedInstanceState.getString(STATE_PICK_REQUESTER);
            pickCount = savedInstanceState.getInt(STATE_PICK_COUNT);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PENDING_MODE, pendingMode);
        outState.putString(STATE_PICK_REQUESTER, pickRequester);
        outState.putInt(STATE_PICK_COUNT, pickCount);
    }

    /**
     * Shows className in place of the current screen. The transaction goes on the back stack
     * under backStackName, so popBackStack returns to the previous screen.
     */
    public void replaceFragment(String className, String backStackName, Bundle bundle) {
        // The fragment is built from its class name, and the bundle becomes its arguments.
        Fragment fragment = Fragment.instantiate(this, className, bundle);
        // The class name is also the tag, which onImagesPicked uses later to find the requesting
        // screen again.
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
        // SubActivity reads the fragment to show from these two extras.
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
        // Screens are matched by type, so a screen with its own back handling is reached only if
        // it is listed here; any other screen gets the default pop.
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
            // The default pops the back stack, or finishes the activity when the stack is empty.
            super.onBackPressed();
        }
    }

    /**
     * Asks for storage access, then goes on with mode: "GRID" picks photos for a new grid,
     * "FRAMES" opens the frames library, "MAGEZINE" lets the library pick photos for its chosen
     * layout, "ACTION_GALLERY_CREATIONS" opens My Work. From Android 13 on the picker and the
     * app's own folder need no storage permission, so nothing is asked there.
     */
    public void checkPermission(String mode) {
        // When access is already granted, the mode runs at once; otherwise it waits in pendingMode
        // for the answer.
        if (Build.VERSION.SDK_INT >= 33 || ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(mode);
        } else {
            // Stored before the request so the answer knows what to resume; a second request
            // before that answer replaces the first mode.
            pendingMode = mode;
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        }
    }

    /**
     * Goes on with the waiting mode once reading storage is granted; a refusal drops it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes, and answers with no waiting mode, are ignored.
        if (requestCode != REQUEST_PERMISSION || pendingMode == null) {
            return;
        }
        String mode = pendingMode;
        // Cleared before the results are checked, so a refusal drops the mode and a granted mode
        // never runs twice.
        pendingMode = null;
        // Only READ_EXTERNAL_STORAGE decides: with WRITE denied and READ granted, the mode still
        // runs.
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(mode);
                return;
            }
        }
    }

    private void onPermissionGranted(String mode) {
        // A mode not listed here does nothing.
        switch (mode) {
            case "GRID":
                openGallery(SaveSerializableFile.maxSelectionPhotosForGrid, true, true);
                break;
            case "FRAMES":
                // Both screen changes go on the back stack under HomeFrag's name.
                replaceFragment(PhotoMagezinePagerFrag.class.getName(), HomeFrag.class.getName(), null);
                break;
            case "MAGEZINE":
                // The layout pick goes ahead only if the library pager is still the shown screen;
                // otherwise the grant is not acted on.
                Fragment fragment = getCurrentFragment();
                if (fragment instanceof PhotoMagezinePagerFrag) {
                    ((PhotoMagezinePagerFrag) fragment).openGallery();
                }
                break;
            case "ACTION_GALLERY_CREATIONS":
                replaceFragment(GalleryFragment.class.getName(), HomeFrag.class.getName(), null);
                break;
        }
    }

    /**
     * Opens the system picker for up to count images (several at once when count is more than
     * 1). The shown screen is remembered as the one that gets the result: HomeFrag gets a new
     * grid, PhotoGridFrag and PhotoMagezineFrag replace the selected photo, PhotoMagezinePagerFrag
     * opens its chosen layout. The flags are not used: the same call comes from different screens.
     */
    public void openGallery(int count, boolean b1, boolean b2) {
        Fragment fragment = getCurrentFragment();
        // The tag is kept rather than the fragment object, because the fragment may be recreated
        // while the picker is open, and the tag finds the new instance.
        pickRequester = fragment != null ? fragment.getTag() : null;
        pickCount = count;
        // CATEGORY_OPENABLE asks for content that can be opened as a stream, which copyToCache
        // depends on.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (count > 1) {
            // Only requests for more than one image allow several picks; the results are read from
            // ClipData or getData in getPickedPaths.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        startActivityForResult(intent, Constants.MULTI_IMAGE_SELECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves pickRequester set until the next openGallery overwrites it.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == Constants.MULTI_IMAGE_SELECT) {
            ArrayList<String> paths = getPickedPaths(data);
            // If no uri gave a path, the requesting screen is not called at all.
            if (!paths.isEmpty()) {
                onImagesPicked(paths);
            }
        } else if (requestCode == REQUEST_EDIT) {
            String path = data.getStringExtra(Constants.PATH);
            Fragment fragment = getCurrentFragment();
            if (path == null) {
                return;
            }
            // PhotoGridFrag gets a bitmap decoded at Constants.IMAGE_SIZE on both sides, while
            // PhotoMagezineFrag takes the path itself.
            if (fragment instanceof PhotoGridFrag) {
                ((PhotoGridFrag) fragment).changeImage(ImageUtility.getInstance()
                        .getExactSizeBitmap(path, Constants.IMAGE_SIZE, Constants.IMAGE_SIZE));
            } else if (fragment instanceof PhotoMagezineFrag) {
                ((PhotoMagezineFrag) fragment).changeImage(path);
            }
        }
    }

    private void onImagesPicked(ArrayList<String> paths) {
        // The requester is looked up by tag, so the result goes to the screen that asked rather
        // than simply to the one shown now.
        Fragment requester = pickRequester == null ? null
                : getSupportFragmentManager().findFragmentByTag(pickRequester);
        if (requester instanceof HomeFrag) {
            // From the home screen, the picks start a new grid, pushed under HomeFrag's name.
            replaceFragment(PhotoGridFrag.class.getName(), HomeFrag.class.getName(),
                    BaseCollageFragment.getBundle(paths));
        } else if (requester instanceof PhotoGridFrag) {
            ((PhotoGridFrag) requester).changeImage(paths.get(0));
        } else if (requester instanceof PhotoMagezineFrag) {
            ((PhotoMagezineFrag) requester).changeImage(paths.get(0));
        } else if (requester instanceof PhotoMagezinePagerFrag) {
            ((PhotoMagezinePagerFrag) requester).goToPhotoMagzineFrag(paths);
        }
        // Cleared so a later result that has no new request behind it reaches no screen.
        pickRequester = null;
    }

    /**
     * File paths of the picked images, at most pickCount of them. A content: uri is read from its
     * file when the media store gives a readable one, otherwise copied into the cache.
     */
    private ArrayList<String> getPickedPaths(Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            // ClipData is checked first because a multiple pick returns every item there; getData
            // is used only when there is no ClipData.
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        // Stops once pickCount paths are collected: with pickCount 5 and 7 picks, the first 5
        // usable ones are kept. Uris that give no path are skipped and not counted.
        for (int i = 0; i < uris.size() && paths.size() < pickCount; i++) {
            // The position i gives each cache copy a distinct name within one pick.
            String path = getPath(uris.get(i), i);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private String getPath(Uri uri, int index) {
        if (uri == null) {
            return null;
        }
        // file: uris already carry a usable path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        try {
            // Asks the provider for the file path column; many providers have none, which leaves
            // path null.
            Cursor cursor = getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column != -1 && cursor.moveToFirst()) {
                    path = cursor.getString(column);
                }
                cursor.close();
            }
        } catch (RuntimeException e) {
            // Some providers refuse the _data column; the copy below still works for them.
            e.printStackTrace();
        }
        // A path is used only if the file can be read directly; otherwise the bytes are copied
        // into the cache.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(uri, index);
    }

    private String copyToCache(Uri uri, int index) {
        File dir = new File(getCacheDir(), "picked");
        dir.mkdirs();
        // Current time in milliseconds plus the position keeps names apart, for example
        // "<millis>_2.jpg".
        File file = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            // A null stream gives no path, and that image is skipped.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getPath();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every exit, including the early return, so both streams are always closed.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private Fragment getCurrentFragment() {
        // The shown screen is whatever fragment currently occupies the container view.
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
