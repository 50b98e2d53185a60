/*
 * Abstract base for fragments that let the user pick or capture a photo or video.
 * requestPhotoPermissions checks the media permissions through Dexter; if none of the key ones is
 * denied, a bottom sheet offers gallery, camera or video recording, and each choice launches a
 * system intent under its own request code. onActivityResult routes the results: camera photos and
 * gallery images go through a uCrop crop step whose output reaches onPhotoSelected, while recorded
 * or picked videos go straight to onVideoSelected. Subclasses supply those two callbacks. The
 * camera's target file path lives in mCurrentPhotoPath and is saved in instance state, so it
 * survives the fragment being recreated while the camera app is open.
 */
package com.elrania.android.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.elrania.android.Constants;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.util.PhotoEncodingUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class PhotoIntentsFragment extends BaseFragment {

    /**
     * Request codes that onActivityResult uses to tell camera, gallery and video-recording results
     * apart.
     */
    protected static final int REQUEST_TAKE_PHOTO = 1;
    protected static final int REQUEST_UPLOAD_PHOTO = 2;
    protected static final int REQUEST_RECORD_VIDEO = 3;

    /**
     * Absolute path of the file the camera app writes to. It is set in dispatchTakePictureIntent
     * and read in handleTakePhotoResult.
     */
    protected String mCurrentPhotoPath;
    /**
     * The options sheet currently shown, or null. The dismiss listener set in
     * showPhotoUploadOptions resets it.
     */
    protected BottomSheetDialog bottomSheetDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera file path after recreation; without it, handleTakePhotoResult would
        // find null and skip cropping.
        if (savedInstanceState != null) {
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
    }

    /**
     * Each option listener launches its intent first and then dismisses the sheet if it is still
     * showing.
     */
    public View.OnClickListener onSelectFromGalleryClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dispatchSelectFromGalleryIntent();

            if(bottomSheetDialog != null) {
                if(bottomSheetDialog.isShowing()) { bottomSheetDialog.dismiss(); }
            }
        }
    };

    private View.OnClickListener onTakePhotoClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dispatchTakePictureIntent();

            if(bottomSheetDialog != null) {
                if(bottomSheetDialog.isShowing()) { bottomSheetDialog.dismiss(); }
            }
        }
    };

    public View.OnClickListener onRecordVideoClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dispatchRecordVideoIntent();

            if(bottomSheetDialog != null) {
                if(bottomSheetDialog.isShowing()) { bottomSheetDialog.dismiss(); }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d("PhotoIntentsFragment", "onActivityResult " + resultCode + " data: " + data);

        Uri uri = null;

        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                if (resultCode == Activity.RESULT_OK)
                    handleTakePhotoResult();
                break;
            case REQUEST_UPLOAD_PHOTO:
                if (data != null)
                    uri = data.getData();
                if (resultCode == Activity.RESULT_OK) {

                    // The MIME type comes from the content resolver. When it is unknown, the URI
                    // text is searched instead, so a URI containing "image" counts as an image. A
                    // null URI matches neither branch and nothing happens.
                    String mimeType = uri != null ? getContext().getContentResolver().getType(uri) : null;
                    if (uri != null && (mimeType != null ? mimeType.startsWith("image/") : uri.toString().contains("image"))) {
                        // Picked images go through cropping, while picked videos skip it.
                        handleUploadPhotoResult(data);
                    } else if (uri != null && (mimeType != null ? mimeType.startsWith("video/") : uri.toString().contains("video"))) {

                        Log.d("cw", "onActivityResult select video - " + data);

                        onVideoSelected(uri);
                    }
                }
                break;
            case REQUEST_RECORD_VIDEO:


                Log.d("cw", "onActivityResult record video - " + data);

                if (resultCode == Activity.RESULT_OK) {
                    onVideoSelected(data.getData());
                }
                break;
            // Crop results: OK with data passes the output URI on; a crop error prints its stack
            // trace and shows a snackbar; cancel is silent; any other code also shows the
            // snackbar.
            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    uri = UCrop.getOutput(data);
                    onPhotoSelected(uri);
                } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
                    final Throwable cropError = UCrop.getError(data);
                    if (cropError != null) {
                        cropError.printStackTrace();
                    }
                    showSnackbar(R.string.something_went_wrong_please_try_again);
                } else if (resultCode != Activity.RESULT_CANCELED) {
                    showSnackbar(R.string.something_went_wrong_please_try_again);
                }
                break;
        }

        // The base class is called for every request code, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void dispatchRecordVideoIntent() {

        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Caps recording length with the value from Constants.Limits.
        takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, Constants.Limits.MAX_SEND_VIDEO_DURATION);
        startActivityForResult(takeVideoIntent, REQUEST_RECORD_VIDEO);

    }

    protected void dispatchTakePictureIntent() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The camera intent is only launched when some app can handle it.
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {

            File photoFile = null;
            // If the image file cannot be created, a snackbar is shown, photoFile stays null and
            // the camera is not launched.
            try {
                photoFile = PhotoEncodingUtils.createImageFile(getContext());
            } catch (IOException ex) {
                ex.printStackTrace();
                showSnackbar(R.string.something_went_wrong_please_try_again);
            }

            if (photoFile != null) {
                mCurrentPhotoPath = photoFile.getAbsolutePath();

                Log.d("Morgan", "mCurrentPhotoPath: " + mCurrentPhotoPath);

                // The file is exposed as a content URI through the FileProvider authority so the
                // camera app can write the photo into it.
                Uri photoURI = FileProvider.getUriForFile(getContext(),
                        "com.elrania.android.provider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }
    }

    protected void dispatchSelectFromGalleryIntent() {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/* video/*");

        // The gallery intent is only launched when some app resolves it.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_UPLOAD_PHOTO);
        }
    }

    /*******************/
    /* Request Photos */
    /*****************/

    protected void requestPhotoPermissions() {

        // Returns when a Dexter request is already running, so overlapping permission requests are
        // not started.
        if (Dexter.isRequestOngoing()) { return; }

        Dexter.checkPermissions(permissionsListener, getRequiredPermissionsForMedia());
    }

    private MultiplePermissionsListener permissionsListener = new MultiplePermissionsListener() {
        @Override
        public void onPermissionsChecked(MultiplePermissionsReport report) {
            // The report is checked against the media permissions for this SDK level; on success
            // the options sheet opens, otherwise the rationale snackbar appears.
            if (hasPermissions(report)) {
                Log.d("Photo", "hasPermissions: " + hasPermissions(report));
                showPhotoUploadOptions();
            } else {
                showSnackbar(R.string.photo_permissions_rationale);
            }
        }

        @Override
        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, final PermissionToken token) {
            // The snackbar stays until OK is tapped, and only that tap lets Dexter continue the
            // request.
            showSnackbarWithAction(R.string.photo_permissions_rationale,
                    R.string.okay,
                    BaseTransientBottomBar.LENGTH_INDEFINITE,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            token.continuePermissionRequest();
                        }
                    });
        }
    };

    public static String[] getRequiredPermissionsForMedia() {

        // From Android 13 the granular media-read permissions are requested; older versions ask
        // for storage read and write. Both sets include CAMERA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // New API
            return new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_VIDEO
            };
        } else {
            // Old API
            return new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
    }

    // Override in child fragment
    protected abstract void onPhotoSelected(Uri uri);
    protected abstract void onVideoSelected(Uri uri);

    /**
     * A gallery image is cropped before it reaches onPhotoSelected.
     */
    protected void handleUploadPhotoResult(Intent data) {
        Uri uri = data.getData();
        dispatchUCropIntent(uri);
    }

    protected void handleTakePhotoResult() {
        if (mCurrentPhotoPath != null) {
            Uri uri = Uri.parse("file://" + Uri.parse(mCurrentPhotoPath).toString());
            dispatchUCropIntent(uri);
        }
    }

    protected void dispatchUCropIntent(Uri sourceUri) {

        Log.d("PhotoIntentsFrag", "dispatchUCropIntent");

        // The crop output goes to the activity cache directory, named image_ followed by a
        // yyyyMMdd_HHmmss timestamp and .png, and is limited to 1200 by 1200 pixels.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "image_" + timeStamp + ".png";

        UCrop uCrop = UCrop.of(sourceUri,
                Uri.fromFile(new File(getActivity().getCacheDir(), imageFileName)))
                .withMaxResultSize(1200, 1200);

        uCrop = configureCropScreen(uCrop);

        // Starting from the fragment sends the crop result to this fragment's onActivityResult
        // under UCrop.REQUEST_CROP.
        uCrop.start(getContext(), this);
    }

    /**
     * Styles the crop screen with a white toolbar, white active controls and a light status bar.
     */
    private UCrop configureCropScreen(UCrop uCrop) {

        UCrop.Options options = new UCrop.Options();

        options.setToolbarColor(ContextCompat.getColor(
                getContext(), R.color.white));

        options.setStatusBarLight(true);

        options.setActiveControlsWidgetColor(
                ContextCompat.getColor(
                        HopUp.getContext(), R.color.white));

        return uCrop.withOptions(options);
    }

    /**
     * Returns true only when none of the three permissions listed for the current SDK level is
     * among the denied ones. For example, a denied list of [CAMERA] gives false, while an empty
     * list or one holding only other permissions gives true.
     */
    public static Boolean hasPermissions(MultiplePermissionsReport report)
    {
        List<PermissionDeniedResponse> permissionList = report.getDeniedPermissionResponses();
        ArrayList<String> al = new ArrayList<>();
        for (int i=0; i < permissionList.size(); i++)
        {
            Log.d("Photo", permissionList.get(i).getPermissionName());
            al.add(permissionList.get(i).getPermissionName());
        }

        Boolean deniedPermsContainDangerousPerm = false;
        Log.d("Photo", al.toString());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            if (   al.contains(Manifest.permission.READ_MEDIA_VIDEO)
                    || al.contains(Manifest.permission.READ_MEDIA_IMAGES) ||
                    al.contains(Manifest.permission.CAMERA))
            {
                deniedPermsContainDangerousPerm = false;
            } else {
                deniedPermsContainDangerousPerm = true;
            }
        }
        else
        {
            if (al.contains(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    al.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                    al.contains(Manifest.permission.CAMERA))
            {
                deniedPermsContainDangerousPerm = false;
            } else {
                deniedPermsContainDangerousPerm = true;
            }
        }
        return deniedPermsContainDangerousPerm;
    }

    protected void showPhotoUploadOptions() {

        // The sheet is built fresh on each call and the three option rows are wired to the shared
        // listeners.
        View contentView = getLayoutInflater(null).inflate(R.layout.dialog_photo_options, null);

        final LinearLayout vwPickFromGallery = contentView.findViewById(R.id.container_pick_from_gallery);
        final LinearLayout vwTakephoto = contentView.findViewById(R.id.container_take_photo);
        final LinearLayout vwRecordVideo = contentView.findViewById(R.id.container_record_video);

        vwPickFromGallery.setOnClickListener(onSelectFromGalleryClicked);
        vwTakephoto.setOnClickListener(onTakePhotoClicked);
        vwRecordVideo.setOnClickListener(onRecordVideoClicked);

        bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(contentView);
        bottomSheetDialog.show();
        // The listener is attached after show. Dismissing the sheet clears the field, so later
        // listener clicks find it null.
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                bottomSheetDialog = null;
            }
        });
    }

    /**
     * Creates an "outputs" folder under the app's external files directory and returns a new
     * temp*.mp4 file in it. An IOException is logged and leads to a null return.
     */
    public static File generateOutputFileForTranscodedVideoToMp4(Context context, Uri selectedUri)
    {
        File outputFile = null;

        try
        {
            File outputDir = new File(context.getExternalFilesDir(null), "outputs");
            outputDir.mkdir();
            outputFile = File.createTempFile("temp", ".mp4", outputDir);
        }
        catch (IOException e)
        {
            Log.e("cw", "Failed to create temporary file.", e);
        }

        return outputFile;
    }
}
