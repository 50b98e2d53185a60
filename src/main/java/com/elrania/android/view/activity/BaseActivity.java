/*
 * Serves as the common parent for the app's activities, bundling a photo pick-and-crop flow, a
 * phone verification flow, window-inset padding, and helpers for dialogs, snackbars, toasts and
 * fragment transactions. The photo flow runs from requestPhotoPermissions through a permission
 * check and an optional bottom-sheet choice, then a camera or gallery activity and a square crop.
 * It ends in the onPhotoSelected hook that subclasses override. The phone flow stacks a
 * number-entry fragment and a code-entry fragment in R.id.container, saves the number through the
 * API, then removes both by tag. Shared state includes the camera file path, which survives
 * recreation through the saved-state bundle, and the isResumed flag that gates fragment adds.
 */
package com.elrania.android.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.PhotoEncodingUtils;
import com.elrania.android.util.listeners.ActivityLifecycleEventsListener;
import com.elrania.android.view.fragment.SignUpQuestionFragment;
import com.elrania.android.view.fragment.signup.EnterVerificationCodeFragment;
import com.elrania.android.view.fragment.signup.VerifyPhoneFragment;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

import zendesk.support.guide.ViewArticleActivity;

/**
 * Subclasses customize it by overriding the empty hooks photoPermissionsGranted and
 * onPhotoSelected and by calling the protected helpers. The layout each subclass sets decides
 * which optional views (toolbar, inset containers, R.id.container) exist for these helpers to
 * find.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Refers to the photo-options sheet only while it is showing; its dismiss listener sets this
     * back to null, which is why the click handlers null-check it before dismissing.
     */
    protected BottomSheetDialog bottomSheetDialog;

    /**
     * Request codes for the camera and gallery activities, kept apart from the crop library's own
     * request code so onActivityResult can route each result.
     */
    protected static final int REQUEST_TAKE_PHOTO = 1001;
    protected static final int REQUEST_UPLOAD_PHOTO = 1002;
    Toolbar toolbar;
    /**
     * Absolute path of the file the camera writes into. It is set just before the camera launches
     * and read when the result returns, so it is written to the saved-state bundle in case the
     * activity is recreated in between.
     */
    protected String mCurrentPhotoPath;
    /**
     * Optional observer that receives each window focus change after the base class has handled
     * it.
     */
    public ActivityLifecycleEventsListener activityLifecycleEventsListener;
    /**
     * Starts true even before the first onResume and is switched by onResume and onPause; while it
     * is false, addFragment skips its transaction entirely.
     */
    Boolean isResumed = true;
    Boolean isDestroyed = false;
    SignUpQuestionFragment signUpQuestionFragment;
    VerifyPhoneFragment verifyPhoneFragment;

    EnterVerificationCodeFragment enterVerificationCodeFragment;

    /**
     * Number from the most recent sent verification code, kept until onPhoneVerificationSuccess
     * clears it so the code-entry callback can save it to the user record.
     */
    String phoneNumberToVerifyWith;

    /**
     * First-seen padding of each inset container. Repeated inset passes add the bar height to this
     * value rather than to padding already enlarged by an earlier pass.
     */
    private final Map<View, Integer> baseInsetPadding = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static AppCompat switch that allows vector drawable resources to be used in more places;
        // it applies to the whole process, not just this activity.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Looked up only once, here, so it is found only if a layout containing R.id.toolbar is
        // already set when this runs; otherwise toolbar stays null and getToolbar returns null.
        toolbar = findViewById(R.id.toolbar);
        // Restores the camera target path when the activity is recreated, for example while the
        // camera app was in front.
        if (savedInstanceState != null) {
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, handleTakePhotoResult would parse a null path after the activity is
        // recreated during a camera capture.
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Inset setup is redone on every focus gain and posted to the content view, so it runs in
        // a later main-thread message instead of inside this callback; views swapped in since the
        // last pass get listeners too.
        if (hasFocus) {
            findViewById(android.R.id.content).post(() -> setupWindowInsets());
        }

        // The listener is notified for both focus gain and loss, after the inset work has been
        // scheduled.
        if (activityLifecycleEventsListener != null) {
            activityLifecycleEventsListener.onWindowFocusChanged(hasFocus);
        }
    }

    protected void setupWindowInsets() {
        // Returns early if the content view is not available yet, so no listeners are installed.
        if (findViewById(android.R.id.content) == null) return;

        // 1) Toolbar: pad top by status bar height
        int[] topContainerIds = new int[] { R.id.container_toolbar, R.id.toolbar };
        // Each ID absent from the current layout is skipped, so every subclass layout decides
        // which views get top padding.
        for (int id : topContainerIds) {
            View container = findViewById(id);
            if (container == null) continue;
            // Records the base only on first sight: with a layout padding of 8, a later pass still
            // reads 8 from the map even if the view's padding has since grown to 32.
            if (!baseInsetPadding.containsKey(container)) baseInsetPadding.put(container, container.getPaddingTop());
            final int baseTop = baseInsetPadding.get(container);
            // Installing a listener replaces any earlier one on the same view. The padding is the
            // status bar height plus the base: with base 8 and a 24-pixel bar it becomes 32,
            // however many times insets are applied.
            ViewCompat.setOnApplyWindowInsetsListener(container, (v, insets) -> {
                int statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                v.setPadding(
                        v.getPaddingLeft(),
                        statusBarHeight + baseTop,
                        v.getPaddingRight(),
                        v.getPaddingBottom()
                );
                // The insets are returned unconsumed so child views still receive them.
                return insets;
            });
        }

        // 2) Bottom containers: pad bottom by nav bar height
        //    (for IDs that exist in the layout)
        int[] bottomContainerIds = new int[] {
                R.id.ll_buy_container,
                R.id.rl_add_comment,
                R.id.container_message_input // messageInput bar
        };
        // Same scheme for bottom bars, keyed to the navigation bar: with base 0 and a 48-pixel
        // navigation bar the bottom padding becomes 48, while left, top and right keep their
        // current values.
        for (int id : bottomContainerIds) {
            View container = findViewById(id);
            if (container == null) continue;
            if (!baseInsetPadding.containsKey(container)) baseInsetPadding.put(container, container.getPaddingBottom());
            final int baseBottom = baseInsetPadding.get(container);
            ViewCompat.setOnApplyWindowInsetsListener(container, (v, insets) -> {
                int navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
                v.setPadding(
                        v.getPaddingLeft(),
                        v.getPaddingTop(),
                        v.getPaddingRight(),
                        navBottom + baseBottom
                );
                return insets;
            });
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        Log.d("BaseActivity", "onResume");

        // Re-enables fragment additions through addFragment once the activity is in the foreground
        // again.
        isResumed = true;

    }

    @Override
    public void onPause() {
        super.onPause();

        Log.d("BaseActivity", "onPause");

        // From here until the next onResume, addFragment drops its transactions instead of
        // committing them.
        isResumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d("BaseActivity", "onDestroy");

        isDestroyed = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("BaseActivity", "onActivityResult" + requestCode + " " + resultCode + " " + data);

        switch (requestCode) {
            // Crop results arrive here. Success hands the output URI to onPhotoSelected; a
            // crop-library error prints its cause and shows a retry snackbar; a cancel is silent;
            // any other result code also shows the snackbar.
            case UCrop.REQUEST_CROP: {
                if (resultCode == RESULT_OK && data != null) {
                    final Uri resultUri = UCrop.getOutput(data);
                    onPhotoSelected(resultUri);
                } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
                    final Throwable cropError = UCrop.getError(data);
                    if (cropError != null)
                        cropError.printStackTrace();
                    showSnackbar(R.string.something_went_wrong_please_try_again);
                } else if (resultCode != RESULT_CANCELED) {
                    showSnackbar(R.string.something_went_wrong_please_try_again);
                }
                break;
            }
            // The returned intent is not read: handleTakePhotoResult works from the saved file
            // path. Any non-OK result, including a cancel, is dropped without feedback.
            case REQUEST_TAKE_PHOTO:
                if (resultCode == RESULT_OK)
                    handleTakePhotoResult();
                break;
            // The gallery result's data URI is needed, so only OK results are forwarded.
            case REQUEST_UPLOAD_PHOTO:
                if (resultCode == RESULT_OK)
                    handleUploadPhotoResult(data);
                break;
            // Request codes this class did not start are passed on to the superclass handling.
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Launches the camera only when some app can handle the capture intent, and otherwise returns
     * without feedback. If the target file cannot be created, a retry snackbar is shown and
     * nothing is launched.
     */
    protected void dispatchTakePictureIntent() {
        final Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = PhotoEncodingUtils.createImageFile(BaseActivity.this);
            } catch (IOException e) {
                e.printStackTrace();
                showSnackbar(R.string.something_went_wrong_please_try_again);
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI;
                // Stored before launch because the result handler reads this path rather than the
                // intent data.
                mCurrentPhotoPath = photoFile.getAbsolutePath();
                Log.d("PhotoDebug", "mCurrentPhotoPath: " + mCurrentPhotoPath);

                // The authority string must match the FileProvider declared for the app; the
                // content URI lets the camera app write to the file without a raw file path.
                photoURI = FileProvider.getUriForFile(BaseActivity.this, "com.elrania.android.provider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }
    }

    /**
     * Opens any app that can provide an image; if none can, it returns silently.
     */
    protected void dispatchSelectFromGalleryIntent() {
        final Intent selectPictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
        selectPictureIntent.setType("image/*");
        if (selectPictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(selectPictureIntent, REQUEST_UPLOAD_PHOTO);
        }
    }


    protected void requestPhotoPermissions(Boolean showMenu) {
        // From API 33 (TIRAMISU) the media-specific read permissions are requested; earlier
        // versions ask for the broad storage read and write permissions. Camera is requested in
        // both cases.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[] {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO}
                : new String[] {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // Skips the call while another Dexter request is still pending, so a second tap during the
        // system prompt does nothing.
        if (!Dexter.isRequestOngoing()) {
            // showMenu chooses the outcome on full grant: true shows the camera/gallery sheet,
            // false calls the photoPermissionsGranted hook.
            Dexter.checkPermissions(showMenu ? permissionsListenerWithMenuAction : permissionsListener, permissions);
        }
    }

    private MultiplePermissionsListener permissionsListenerWithMenuAction = new MultiplePermissionsListener() {
        @Override
        public void onPermissionsChecked(MultiplePermissionsReport report) {
            // All requested permissions must be granted; if even one is denied, only the rationale
            // snackbar is shown.
            if (report.areAllPermissionsGranted()) {
                showPhotoUploadOptions();
            } else {
                showSnackbar(R.string.photo_permissions_rationale);
            }
        }

        @Override
        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, final PermissionToken token) {
            // The request stays paused while this indefinite snackbar is shown; tapping its button
            // calls continuePermissionRequest, which resumes the system prompt.
            showSnackbarWithAction(R.string.photo_permissions_rationale, R.string.okay,
                    Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            token.continuePermissionRequest();
                        }
                    });
        }
    };

    private MultiplePermissionsListener permissionsListener = new MultiplePermissionsListener() {
        @Override
        public void onPermissionsChecked(MultiplePermissionsReport report) {
            // Same rule as the menu variant, but success goes to the photoPermissionsGranted hook
            // instead of the sheet.
            if (report.areAllPermissionsGranted()) {
                photoPermissionsGranted();
            } else {
                showSnackbar(R.string.photo_permissions_rationale);
            }
        }

        @Override
        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, final PermissionToken token) {
            // Pauses the request behind an indefinite snackbar, exactly as in the menu variant.
            showSnackbarWithAction(R.string.photo_permissions_rationale, R.string.okay,
                    Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            token.continuePermissionRequest();
                        }
                    });
        }
    };

    /**
     * Hook for subclasses that call requestPhotoPermissions(false); it does nothing here.
     */
    public void photoPermissionsGranted() {

    }

    /**
     * Hook that receives the cropped image URI, which points to a PNG in the cache directory; it
     * does nothing here.
     */
    protected void onPhotoSelected(Uri resultUri) {

    }


    protected void handleUploadPhotoResult(Intent data) {
        // The picked content URI is passed straight to the crop step without copying.
        Uri photoUri = data.getData();
        dispatchUCropIntent(photoUri);
    }

    protected void handleTakePhotoResult() {
        Uri photoUri = Uri.parse("file://" + Uri.parse(mCurrentPhotoPath).toString());

        dispatchUCropIntent(photoUri);
    }

    protected void dispatchUCropIntent(Uri photoUri) {
        Log.d("PhotoIntentsFrag", "dispatchUCropIntent");

        // The crop output is a PNG in the app cache directory, named from the current time to the
        // second.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        final String imageFileName = "image_" + timeStamp;
        File sourceCroppedFile = new File(getCacheDir(), imageFileName + ".png");
        Uri destCroppedUri = Uri.fromFile(sourceCroppedFile);

        // Forces a square crop and caps the result at 800 by 800 pixels.
        UCrop uCrop = UCrop.of(photoUri, destCroppedUri)
            .withAspectRatio(1,1)
            .withMaxResultSize(800, 800);

        uCrop = configureCropScreen(uCrop);

        // The crop screen's result comes back to onActivityResult under UCrop.REQUEST_CROP.
        uCrop.start(this);
    }

    /**
     * Styles the crop screen with the app's primary color; withOptions returns the builder, so the
     * caller must use the returned value.
     */
    private UCrop configureCropScreen(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarLight(true);
        options.setActiveControlsWidgetColor(ContextCompat.getColor(this, R.color.colorPrimary));

        uCrop = uCrop.withOptions(options);
        return uCrop;
    }

    /**
     * Builds a fresh sheet on each call, overwriting the field; the two rows launch the gallery or
     * camera flows.
     */
    protected void showPhotoUploadOptions() {
        View photoOptionsView = getLayoutInflater().inflate(R.layout.dialog_photo_options, null);
        LinearLayout pickFromGalleryContainer = photoOptionsView.findViewById(R.id.container_pick_from_gallery);
        LinearLayout takePhotoContainer = photoOptionsView.findViewById(R.id.container_take_photo);
        pickFromGalleryContainer.setOnClickListener(onSelectFromGalleryClicked);
        takePhotoContainer.setOnClickListener(onTakePhotoClicked);

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(photoOptionsView);
        bottomSheetDialog.show();
        // Clearing the field on dismiss keeps it pointing only at a sheet that is still open.
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                bottomSheetDialog = null;
            }
        });
    }

    private View.OnClickListener onSelectFromGalleryClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The picker is launched first, then the sheet is dismissed if it is still showing.
            dispatchSelectFromGalleryIntent();
            if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                bottomSheetDialog.dismiss();
            }
        }
    };

    private View.OnClickListener onTakePhotoClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Camera launch comes first, then the sheet closes; if the camera cannot start, the
            // sheet still closes.
            dispatchTakePictureIntent();
            if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                bottomSheetDialog.dismiss();
            }
        }
    };

    public void navigateToUserDetails(String uid) {
        startActivity(UserDetailsActivity.newIntent(this, uid));
    }

    /**
     * Each call reinstalls the toolbar as the support action bar and enables the up arrow, whose
     * tap onOptionsItemSelected turns into a back press.
     */
    protected Toolbar getToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }

        return toolbar;
    }

    /**
     * Shows an error dialog built from the response, or a generic one when the response carries
     * neither an error title nor a subtitle.
     */
    public void showAPIResponseMessage(APIResponse resp, String title) {
        // No dialog is shown for an activity that is finishing.
        if (isFinishing()) return;

        String errorTitle = resp != null? resp.errorTitle: null;
        String errorMessage = resp != null? resp.errorSubtitle: null;

        // Fallback applies only when both fields are null; if just one is set, it is used and the
        // other stays null in the dialog. Example: null response and null title give the title
        // Server Error with the support-email message and no status details.
        if (errorTitle == null && errorMessage == null) {
            if (title != null) {
                errorTitle = title;
            } else {
                errorTitle = "Server Error";
            }

            errorMessage = "Please try again or contact us if the problem persists - " + getResources().getString(R.string.support_email);

            // Appends the API status code and HTTP message, giving a message ending in " internal:
            // <code> http: <message>".
            if (resp != null) {
                errorMessage += (" internal: " + resp.statusCodeAPI);
                errorMessage += (" http: " + resp.getHttpResponseMessage());
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder
                .setTitle(errorTitle)
                .setMessage(errorMessage)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * With a null listener the OK button only dismisses the dialog.
     */
    public void showAlertDialog(String title, String subtitle, DialogInterface.OnClickListener onClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(subtitle)
                .setPositiveButton("OK", onClickListener)
                .create();
        dialog.show();
    }

    /**
     * Null button labels fall back to Yes and No.
     */
    public void showAlertDialog(String title, String subtitle, String positiveButtonTitle, String negativeButtonTitle, DialogInterface.OnClickListener onYesListener, DialogInterface.OnClickListener onNoListener) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(subtitle)
                .setPositiveButton(positiveButtonTitle != null? positiveButtonTitle : "Yes", onYesListener)
                .setNegativeButton(negativeButtonTitle != null? negativeButtonTitle : "No", onNoListener)
                .create();
        dialog.show();
    }

    public void showAlertDialog(String title, String subtitle, Drawable drawable, DialogInterface.OnClickListener onClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(subtitle)
                .setIcon(drawable)
                .setPositiveButton("OK", onClickListener)
                .create();
        dialog.show();
    }

    /**
     * A null yesLabel falls back to OK.
     */
    public void showAlertDialog(String title, String subtitle, String yesLabel, DialogInterface.OnClickListener onClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(subtitle)
                .setPositiveButton(yesLabel != null? yesLabel : "OK", onClickListener)
                .create();
        dialog.show();
    }

    public void showPaywall() {
        startActivity(PaywallActivity.newIntent(HopUp.getContext()));
    }

    /**
     * Opens the link stored in string resources in whatever app handles it.
     */
    public void showTermsOfService() {
        String url = getResources().getString(R.string.terms_url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }


    public void showAdvertisingAgreement() {
        String url = getResources().getString(R.string.ad_agreement_url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Calls getToolbar twice, so the toolbar is set as the action bar again before the title is
     * changed; no-op when there is no toolbar.
     */
    protected void updateToolbarTitle(String title) {
        if (getToolbar() != null) {
            getToolbar().setTitle(title);
        }
    }

    public void showToast(int resId) {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    public void showToast(int resId, int duration) {
        Toast toast = Toast.makeText(this, resId, duration);
        toast.show();
    }

    /**
     * Shows a short toast with literal text instead of a resource.
     */
    public void showToast(String s) {
        Toast toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Accepts null and already-unsubscribed subscriptions without doing anything.
     */
    protected void unsubscribeSubscription(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /*
     * Fragment utilities
     */

    protected void addFragment(int containerId, Fragment fragment) {
        // While the activity is paused the fragment is silently not added, so callers cannot
        // assume the add happened.
        if (isResumed) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(containerId, fragment);
            fragmentTransaction.commit();
        }
    }

    protected void addFragment(int containerId, Fragment fragment, String tag) {
        if (isResumed) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(containerId, fragment, tag);
            fragmentTransaction.commit();
        }
    }

    /**
     * Commits even after state has been saved; such an add can be lost if the activity is later
     * recreated.
     */
    protected void addFragmentAllowingStateLoss(int containerId, Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(containerId, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Targets the fragment currently found in the given container; an empty container is a no-op.
     */
    protected void removeFragment(int containerId) {
        Fragment fragmentToRemove = getSupportFragmentManager().findFragmentById(containerId);
        if (fragmentToRemove != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragmentToRemove);
            fragmentTransaction.commit();
        }
    }

    protected void removeFragment(Fragment fragmentToRemove) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(fragmentToRemove);
        fragmentTransaction.commit();
    }

    /**
     * Replace removes the fragments already in the container before adding the new one.
     */
    protected void replaceFragment(int containerId, Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(containerId, fragment);
        fragmentTransaction.commit();
    }

    protected void replaceFragmentAllowingStateLoss(int containerId, Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(containerId, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /*
     * Validation utilities
     */

    protected String getText(EditText editText) {
        // Trims surrounding whitespace, so callers get the text without leading or trailing
        // spaces.
        return editText.getText().toString().trim();
    }

    /**
     * Whitespace-only input trims to an empty string and counts as empty: "  " returns false.
     */
    protected boolean validateNonEmpty(EditText editText) {
        String string = getText(editText);
        return string != null && !string.isEmpty();
    }

    public void hideKeyboard() {
        View view = findViewById(android.R.id.content);
        if (view != null) {
            // Uses the content view's window token, so the keyboard is hidden whichever field has
            // focus.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /*
     * SnackBar utilities
     */

    protected void showSnackbar(int resId) {
        // Short snackbar anchored to the content view; nothing is shown if that view is missing.
        showSnackbar(resId, Snackbar.LENGTH_SHORT);
    }

    protected void showSnackbar(int resId, int length) {
        if (getView() != null) {
            Snackbar.make(getView(), getString(resId), length).show();
        }
    }

    protected void showSnackbar(int resId, View view) {
        showSnackbar(resId, view, Snackbar.LENGTH_SHORT);
    }

    protected void showSnackbar(int resId, View view, int length) {
        if (view != null) {
            Snackbar.make(view, getString(resId), length).show();
        }
    }

    protected void showSnackbar(String message, View view) {
        showSnackbar(message, view, Snackbar.LENGTH_SHORT);
    }

    protected void showSnackbar(String message, View view, int length) {
        if (view != null) {
            Snackbar.make(view, message, length).show();
        }
    }

    protected void showSnackbarError(int resId) {
        showSnackbarError(resId, Snackbar.LENGTH_SHORT);
    }

    protected void showSnackbarError(int resId, View view) {
        showSnackbarError(resId, Snackbar.LENGTH_SHORT);
    }

    /**
     * Same as showSnackbar but with the error background color.
     */
    protected void showSnackbarError(int resId, int length) {
        if (getView() != null) {
            Snackbar snackbar = Snackbar.make(getView(), getString(resId), length);
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.snackbar_error));
            snackbar.show();
        }
    }

    /**
     * Stays on screen until dismissed or its action is tapped.
     */
    protected void showSnackbarWithAction(int resId, int buttonTextResId, View.OnClickListener onClickListener, View view) {
        if (view != null) {
            Snackbar snackbar = Snackbar.make(view, resId, Snackbar.LENGTH_INDEFINITE)
                    .setAction(buttonTextResId, onClickListener);
            snackbar.show();
        }
    }

    protected void showSnackbarWithAction(int resId, int buttonTextResId, int length, View.OnClickListener onClickListener) {
        if (getView() != null) {
            Snackbar snackbar = Snackbar.make(getView(), resId, length)
                    .setAction(buttonTextResId, onClickListener);
            snackbar.show();
        }
    }

    /**
     * Returns the activity's content root, which anchors the snackbar helpers.
     */
    public View getView() {
        return findViewById(android.R.id.content);
    }

    /**
     * Starts the phone flow by adding the number-entry fragment under tag verifyPhone; because of
     * addFragment, nothing happens if the activity is paused.
     */
    public void showVerifyPhone(boolean showSignOut) {
        verifyPhoneFragment = VerifyPhoneFragment.newInstance();
        verifyPhoneFragment.listener = new VerifyPhoneFragment.VerificationCodeSentListener() {

            @Override
            public void onVerificationCodeSent(String phoneNumber, String verificationCode) {
                // The number is kept here because the later code-verified callback receives no
                // arguments.
                phoneNumberToVerifyWith = phoneNumber;
                navigateToVerificationCodeEntry(phoneNumber, verificationCode);
            }
        };
        verifyPhoneFragment.showSignOutButton = showSignOut;
        addFragment(R.id.container, verifyPhoneFragment, "verifyPhone");
    }

    public void navigateToVerificationCodeEntry(String phoneNumber, String code) {
        // The code-entry fragment is added on top of the number-entry one in the same container,
        // so both are present until verification ends.
        enterVerificationCodeFragment = EnterVerificationCodeFragment.newInstance(phoneNumber, code);
        enterVerificationCodeFragment.listener = new EnterVerificationCodeFragment.OnCodeVerifiedListener() {
            @Override
            public void onCodeVerified() {
                // Reads the number saved when the code was sent and the signed-in user's ID, then
                // saves the number to that user.
                String completePhoneNumber = phoneNumberToVerifyWith;
                String uid = HopUp.getCurrentFirebaseUserId();
                createUserPhoneNumberRecord(uid, completePhoneNumber, new GenericResponseListener() {
                    @Override
                    public void onSuccess(APIResponse resp) {
                        onPhoneVerificationSuccess();
                    }

                    @Override
                    public void onFailure(APIResponse resp) {
                        // Proceeds even when the phone number record couldn't be saved
                        onPhoneVerificationSuccess();
                    }
                });
            }
        };
        // The tag must match the one onPhoneVerificationSuccess looks up.
        addFragment(R.id.container, enterVerificationCodeFragment, "enterVerification");
    }

    /**
     * Removes both flow fragments by their tags and clears the stored number, ending the phone
     * flow.
     */
    public void onPhoneVerificationSuccess() {
        EnterVerificationCodeFragment existingEnterVerification = (EnterVerificationCodeFragment) getSupportFragmentManager().findFragmentByTag("enterVerification");
        removeFragment(existingEnterVerification);

        VerifyPhoneFragment existingVerifyPhoneFragment = (VerifyPhoneFragment) getSupportFragmentManager().findFragmentByTag("verifyPhone");
        removeFragment(existingVerifyPhoneFragment);
        phoneNumberToVerifyWith = null;
    }

    /**
     * Sends a single phone_number field through API.updateUser and forwards success or failure to
     * the given listener unchanged.
     */
    private void createUserPhoneNumberRecord(String uid, String phoneNumber, GenericResponseListener listener) {
        Log.d("Cw", "createUserPhoneNumberRecord");
        Map<String, Object> map = new HashMap<>();
        map.put("phone_number", phoneNumber);

        API.updateUser(uid, map, new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse resp) {
                listener.onSuccess(resp);
            }

            @Override
            public void onFailure(APIResponse resp) {
                listener.onFailure(resp);
            }
        });
    }

    public void shareUrl(String url, String subject) {
        // Opens the system share chooser with the URL as plain text and the subject as the chooser
        // title.
        new ShareCompat.IntentBuilder(this)
                .setType("text/plain")
                .setChooserTitle(subject)
                .setText(url)
                .startChooser();
    }

    /**
     * Opens a fixed web page in the default handler for links.
     */
    public void showStripeSite() {
        String url = "https://stripe.com";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    public void presentHelpArticle(long articleId) {
        // Opens the support library's help-article screen for the given article ID.
        ViewArticleActivity.builder(articleId).show(this);
    }

    public void showSell() {
        // A user with linked blocked accounts only sees an alert, whose OK button just dismisses
        // it, and no selling screen opens.
        if (HopUp.getCurrentUserRepository().hasOtherLinkedBlockedAccounts) {
            showAlertDialog(getResources().getString(R.string.linked_blocked_accounts_title), getResources().getString(R.string.linked_blocked_accounts_subtitle), null);
            return;
        }

        // Which selling screen opens depends on the user's postAbility value.
        if (HopUp.getCurrentHopUpUser().postAbility == 2) {
            Intent intent = StartSellingActivity.newIntent();
            startActivity(intent);
        } else {
            Intent intent = SellActivity.newIntent(this, 0);
            startActivity(intent);
        }

    }
}
