/*
 * Gets files into the app and manages the local folders involved: camera capture, gallery and
 * document pickers, MIME and icon lookup, and file-name cleanup. Each launch method checks runtime
 * permissions first. If one is missing, it either shows a dialog whose button opens this app's
 * settings page or requests that single permission with request code 0, and it launches nothing.
 * The caller must therefore call again once the permission is granted. Camera capture empties the
 * work folders and then asks the camera to write to a FileProvider URI that it stores in
 * pendingImageUri. Results arrive either in the activity's onActivityResult under codes 2, 3, 4
 * and 5, or in the ActivityResultLauncher the caller passes in.
 */
package app.landlord.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import chooser.ChooserDialog;

import com.valsaria.landlordstudio.R;

import androidx.activity.result.ActivityResultLauncher;

import java.io.File;
import java.util.regex.Pattern;

public abstract class MediaFileHelper {

    /**
     * Static, so it is shared by every caller. Each capture launch overwrites it, and the result
     * handler must read it before another capture starts.
     */
    public static Uri pendingImageUri;

    /**
     * Checks run in order and stop at the first gap: camera first, then write storage only below
     * API 29 (Q). Each call therefore does one of three things: it sends the user to settings,
     * requests one permission, or launches the camera with request code 2.
     */
    public static void startCameraCapture(Activity context) {

        // let's request permission and then start the Camera intent...
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // shouldShowRequestPermissionRationale is false both before the first request and
            // after the user has chosen not to be asked again, and either case leads to the
            // settings dialog.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.CAMERA)) {
                // Direct the user to the settings

                showPermissionDialog(context, "We require camera and storage permissions to be enabled on your device in order to continue.\n\nYou will be redirected to your settings and you can approve this by scrolling down to permissions");


            } else {
                // request the permission.
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA}, 0);
            }
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&  Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Direct the user to the settings

                showPermissionDialog(context, "We require storage permissions to be enabled on your device in order to continue (so we can temporary save the image).\n\nYou will be redirected to your settings and you can approve this by scrolling down to permissions");


            } else {
                // request the permission.
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }
        } else {

            // clear the camera file
            MediaFileHelper.clearDocumentsFolder();
            // Emptying the app files folder removes any earlier tempFile.jpg, so a file found
            // after the result can only come from this capture.
            MediaFileHelper.clearAppFilesFolder(context.getApplicationContext());

            // show the camera intent...

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // The fixed name means every capture writes to the same path.
            File f = new File(getAppFilesDirectory(context.getApplicationContext()), "tempFile.jpg");
            // The content URI lets the camera app write into app-private storage. The authority
            // string must match the FileProvider declared in the manifest, or getUriForFile
            // throws.
            pendingImageUri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), f);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, pendingImageUri);

            // the image file should be created by the camera and saved locally and called "tempFile.jpg" in the
            // external documents folder.

            context.startActivityForResult(intent, 2);

        }

    }

    /**
     * Runs the same permission and folder steps as startCameraCapture, but hands the intent to the
     * given launcher, so the result arrives in its callback instead of onActivityResult.
     * Permission requests still go through the activity with code 0.
     */
    public static void startCameraCaptureWithCallback(ActivityResultLauncher<Intent> result, Activity context) {


        int currentapiVersion = android.os.Build.VERSION.SDK_INT;

        // let's request permission and then start the Camera intent...
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.CAMERA)) {
                // Direct the user to the settings

                showPermissionDialog(context, "We require camera and storage permissions to be enabled on your device in order to continue.\n\nYou will be redirected to your settings and you can approve this by scrolling down to permissions");


            } else {
                // request the permission.
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA}, 0);
            }
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&  currentapiVersion < Build.VERSION_CODES.Q) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Direct the user to the settings

                showPermissionDialog(context, "We require storage permissions to be enabled on your device in order to continue (so we can temporary save the image).\n\nYou will be redirected to your settings and you can approve this by scrolling down to permissions");

            } else {
                // request the permission.
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }
        } else {

            // clear the camera file
            MediaFileHelper.clearDocumentsFolder();

            MediaFileHelper.clearAppFilesFolder(context.getApplicationContext());

            // show the camera intent...
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            File f = new File(getAppFilesDirectory(context.getApplicationContext()), "tempFile.jpg");
            pendingImageUri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), f);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, pendingImageUri);

            // the image file should be created by the camera and saved locally and called "tempFile.jpg" in the
            // external documents folder.

            result.launch(intent);
        }
    }

    /**
     * On Q and later, no read permission is checked and the chooser opens directly. The filter
     * regex is case-sensitive, so "lease.pdf" is listed but "LEASE.PDF" is not.
     */
    public static void openDocumentPicker(Activity context) {



        // let's request permission first...
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&  Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            if(!ActivityCompat.shouldShowRequestPermissionRationale(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {

                // Direct the user to the settings
                showPermissionDialog(context, "We require storage permissions to be enabled on your device in order to continue.\n\nYou will be redirected to your settings and you can approve this by scrolling down to permissions");


            } else {
                // request the permission.
                ActivityCompat.requestPermissions(context, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            }
        } else {

            // open the document picker...
            new ChooserDialog().withActivity(context)

                    .withMode(1)

                    .withFileFilter(Pattern.compile(".*\\.(txt|png|jpg|jpeg|doc|docx|csv|xls|xlsx|pdf)$"))

                    .withHiddenFiles(false)

                    .withTitleHidden(true)

                    // display it
                    .show();
        }

    }

    /**
     * Checks only write storage, and only below Q; no camera permission is involved. The picked
     * image comes back to the activity under request code 3.
     */
    public static void pickImageFromGallery(Activity context) {

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;

        // let's request permission and then start the Gallery intent...
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&  currentapiVersion < Build.VERSION_CODES.Q) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Direct the user to the settings

                showPermissionDialog(context, "We require camera and storage permissions to be enabled on your device in order to continue. You will be redirected to your settings and you can approve this by scrolling down to permissions");


            } else {
                // request the permission.
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }
        } else {
            // ACTION_PICK on the MediaStore images collection asks a gallery app to return a
            // content URI for one chosen image.
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            context.startActivityForResult(intent, 3);
        }
    }

    /**
     * Same check as pickImageFromGallery, but the result goes to the caller's launcher.
     */
    public static void pickImageFromGalleryWithCallback(ActivityResultLauncher<Intent> result, Activity context) {

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;

        // let's request permission first..
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&  currentapiVersion < Build.VERSION_CODES.Q) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Direct the user to the settings

                showPermissionDialog(context, "We require camera and storage permissions to be enabled on your device in order to continue. You will be redirected to your settings and you can approve this by scrolling down to permissions");


            } else {
                // request the permission.
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            result.launch(intent);
        }

    }

    /**
     * listFiles returns null when the path is not a readable directory, hence the guard.
     * getDocumentsDirectory runs twice, and each run also calls mkdirs. File.delete cannot remove
     * a subfolder that still has files, so only top-level files and empty subfolders go.
     */
    public static void clearDocumentsFolder() {
        if (getDocumentsDirectory().listFiles() != null) {
            for (File file : getDocumentsDirectory().listFiles()) {
                file.delete();
            }
        }
    }

    /**
     * Lists the folder once and reuses the array. This is the folder the camera capture writes
     * into.
     */
    public static void clearAppFilesFolder(Context context) {
        File[] files = getAppFilesDirectory(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Same deletion rules as clearDocumentsFolder, applied to the public reports subfolder.
     */
    public static void clearReportsFolder() {
            if (getReportsDirectory().listFiles() != null) {
                for (File file : getReportsDirectory().listFiles()) {
                    file.delete();
            }
        }
    }

    /**
     * Each of the two getAppReportsDirectory calls also repeats the URI grant.
     */
    public static void clearAppReportsFolder(Context context) {
        if (getAppReportsDirectory(context).listFiles() != null) {
            for (File file : getAppReportsDirectory(context).listFiles()) {
                file.delete();
            }
        }
    }

    /**
     * Matching ignores case, so "IMAGE/PNG" gives ic_png. mimeType must not be null, because
     * equalsIgnoreCase is called on it.
     */
    public static int iconForMimeType(String mimeType) {



        int iconType;

        if(mimeType.equalsIgnoreCase("text/csv")) {
            iconType = R.drawable.ic_csv;
        } else if(mimeType.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.wordprocessingml.document") || mimeType.equalsIgnoreCase("application/msword")) {
            iconType = R.drawable.ic_word;
        } else if(mimeType.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") || mimeType.equalsIgnoreCase("application/excel")) {
            iconType = R.drawable.ic_excel;
        } else if(mimeType.equalsIgnoreCase("image/jpeg")) {
            iconType = R.drawable.ic_jpeg;
        } else if(mimeType.equalsIgnoreCase("application/pdf")) {
            iconType = R.drawable.ic_pdf;
        } else if(mimeType.equalsIgnoreCase("image/png")) {
            iconType = R.drawable.ic_png;
        } else if(mimeType.equalsIgnoreCase("text/plain")) {
            iconType = R.drawable.ic_txt;
        } else if(mimeType.equalsIgnoreCase("application/vnd.ms-excel")) {
            iconType = R.drawable.ic_xls;
        } else {
            // Any type not listed, such as "application/zip", falls back to the JPEG icon.
            iconType = R.drawable.ic_jpeg;
        }

        return iconType;
    }

    /**
     * The subfolder sits in shared external Documents. The File is returned whether or not mkdirs
     * succeeded, so callers may get a path that does not exist.
     */
    public static File getDocumentsDirectory() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "RentDesk");
        if (!file.mkdirs()) {
            Log.e("MPAndroidChart", "Directory not created");
        }
        return file;
    }

    /**
     * App-specific external storage, which needs no storage permission from API 19 on and is
     * removed when the app is uninstalled. Camera captures are written here.
     */
    public static File getAppFilesDirectory(Context context) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "RentDesk");
        if (!file.mkdirs()) {
            Log.e("MPAndroidChart", "Directory not created");
        }
        return file;
    }

    public static File getReportsDirectory() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "RentDeskReports");
        if (!file.mkdirs()) {
            Log.e("MPAndroidChart", "Directory not created");
        }
        return file;
    }

    public static File getAppReportsDirectory(Context context) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "RentDeskReports");

        // grant read and write access to the reports folder
        context.grantUriPermission(context.getPackageName(), Uri.fromFile(file), Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (!file.mkdirs()) {
            Log.e("MPAndroidChart", "Directory not created");
        }
        return file;
    }

    /**
     * Suffix tests are case-sensitive and checked in order; the first match wins. For example,
     * "lease.docx" gives the Word OpenXML type, while "LEASE.PDF" matches nothing and falls to the
     * default. url must not be null.
     */
    public static String getMimeType(String url) {

        String type;

        if(url.endsWith(".csv")) {
            type = "text/csv";
        } else if (url.endsWith(".docx")) {
            type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        } else if (url.endsWith(".doc")) {
            type = "application/msword";
        } else if (url.endsWith(".xlsx")) {
            type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        } else if (url.endsWith(".xls")) {
            type = "application/excel";
        } else if (url.endsWith(".jpg")) {
            type = "image/jpeg";
        } else if (url.endsWith(".jpeg")) {
            type = "image/jpeg";
        } else if (url.endsWith(".pdf")) {
            type = "application/pdf";
        } else if (url.endsWith(".png")) {
            type = "image/png";
        } else if (url.endsWith(".txt")) {
            type = "text/plain";
        } else if (url.endsWith(".xls")) {
            type = "application/vnd.ms-excel";
        } else {
            // Unknown extensions are reported as PNG, which differs from iconForMimeType's JPEG
            // fallback.
            type = "image/png";
        }

        return type;

    }

    /**
     * Returns true when write storage is granted or the device is on Q or later. Otherwise it
     * shows the settings dialog or requests the permission and returns false, and the caller
     * should stop and retry after the grant.
     */
    public static boolean checkStoragePermission(Activity context) {

        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&  Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            if(!ActivityCompat.shouldShowRequestPermissionRationale(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                showPermissionDialog(context, "We require storage permissions to be enabled on your device in order to continue (so we can temporary save the document).\n\nYou will be redirected to your settings and you can approve this by scrolling down to permissions");

            } else {
                // request the permission.
                ActivityCompat.requestPermissions(context, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

            }
            return false;
        } else {
            return true;
        }
    }

    public static void openFilePicker(Activity context) {

        String[] mimeTypes =
                {"text/plain", "image/jpeg", "image/png", "application/pdf", "application/msword", "application/vnd.ms-excel",
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                };

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);


        context.startActivityForResult(intent, 5);
    }

    /**
     * Opens this app's details page in system settings. Request code 4 lets the activity see when
     * the user returns.
     */
    private static void openAppSettings(Activity context, DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivityForResult(intent, 4);
    }

    /**
     * Spaces become underscores, then anything outside letters, digits, space, underscore and dot
     * is dropped. For example, "My Lease (v2).pdf" becomes "My_Lease_v2.pdf", and input made only
     * of such characters gives an empty name. fileName must not be null.
     */
    public static String sanitizeFileName(String fileName) {

        fileName = fileName.replace(" ", "_");
        fileName = fileName.replaceAll("[^a-zA-Z0-9 _.]","");

        // Caps the result at 255 characters, the usual file-name limit; shorter names are left as
        // they are.
        fileName = fileName.substring(0, Math.min(fileName.length(), 255));

        return fileName;

    }

    /**
     * The null listener means "Okay" only closes the dialog, with no route to settings.
     */
    public static void showPermissionsError(Activity context) {
        new AlertDialog.Builder(context)
                .setTitle("Permissions Error")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("We require permissions on your device in order to continue.")

                .setPositiveButton("Okay", null).show();
    }

    /**
     * "Okay" opens the app settings page; closing the dialog any other way does nothing.
     */
    public static void showPermissionDialog(Activity context, String message) {
        new AlertDialog.Builder(context)
                .setTitle("Permissions Error")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(message)

                .setPositiveButton("Okay", (dialog, which) -> {
                    openAppSettings(context, dialog, which);
                })
                .show();

    }
}
