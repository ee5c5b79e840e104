package com.belmemex.skypartner.apputils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Static helpers shared by the screens. The request codes tell MainActivity which listener a
 * camera or gallery result belongs to: the gallery codes go to ActivityResult, the picture codes
 * to ActivityImageResult.
 */
public class CommonUtils {

    public static final int REQUEST_GALLERY_CAMERA = 101;
    public static final int REQUEST_GALLERY_PICK = 102;
    public static final int REQUEST_PICTURE_CAMERA = 103;
    public static final int REQUEST_PICTURE_PICK = 104;

    /**
     * The file the camera was last asked to write. Camera results are read back from here, not
     * from the returned Intent.
     */
    public static Uri requestedFileUri;

    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A mobile number is 10 to 13 digits with an optional leading "+". When it is not, the field
     * shows an error.
     */
    public static boolean isValidMobile(String mobile, EditText editText) {
        boolean valid = mobile.matches("\\+?[0-9]{10,13}");
        if (!valid) {
            editText.setError("Invalid mobile number");
        }
        return valid;
    }

    public static boolean isValidMail(String mail) {
        return Patterns.EMAIL_ADDRESS.matcher(mail).matches();
    }

    /**
     * The current hour of the day (0-23) when hour is true, otherwise the current minute.
     */
    public static int getTime(boolean hour) {
        return Calendar.getInstance().get(hour ? Calendar.HOUR_OF_DAY : Calendar.MINUTE);
    }

    /**
     * "H:m" (for example "21:5") to "hh:mm AM" / "hh:mm PM" ("09:05 PM"). Text that does not
     * parse comes back unchanged.
     */
    public static String get12HourFormat(String time) {
        try {
            return new SimpleDateFormat("hh:mm a", Locale.US).format(new SimpleDateFormat("H:m", Locale.US).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * Date picker opened on today that allows no later date. The chosen date is written into
     * editText as dd/MM/yyyy.
     */
    public static void onMaxDatePickerDialog(Activity activity, final EditText editText) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, day) ->
                editText.setText(String.format(Locale.US, "%02d/%02d/%04d", day, month + 1, year)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * A readable file path for a picked or captured image. A file Uri gives its own path, a
     * content Uri the MediaStore DATA path; when the provider gives no readable path the content
     * is copied into the cache folder and that copy's path is returned (null if the copy fails).
     */
    public static String getUriImage(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(column);
            }
            cursor.close();
        }
        if (path != null && new File(path).canRead()) {
            return path;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            File copy = File.createTempFile("image", ".jpg", context.getCacheDir());
            try (OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Camera or a pick of several gallery images, for the gallery upload. This dialog shows no
     * picture, so bitmap is not read (callers pass null).
     */
    public static void dialogMultiplePhotoWithoutView(final Activity activity, Bitmap bitmap) {
        new AlertDialog.Builder(activity)
                .setTitle("Add Photos")
                .setItems(new String[]{"Camera", "Gallery"}, (dialog, which) -> {
                    if (which == 0) {
                        openCamera(activity, REQUEST_GALLERY_CAMERA);
                    } else {
                        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), REQUEST_GALLERY_PICK);
                    }
                })
                .show();
    }

    /**
     * Camera or one gallery image, for the profile picture. The given bitmap, when there is one,
     * is shown in the dialog.
     */
    public static void dialogSinglePictureView(final Activity activity, Bitmap bitmap) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("Profile Picture");
        if (bitmap != null) {
            ImageView imageView = new ImageView(activity);
            imageView.setImageBitmap(bitmap);
            builder.setView(imageView);
        }
        builder.setItems(new String[]{"Camera", "Gallery"}, (dialog, which) -> {
            if (which == 0) {
                openCamera(activity, REQUEST_PICTURE_CAMERA);
            } else {
                activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE_PICK);
            }
        }).show();
    }

    /**
     * Points requestedFileUri at the content address (FileProvider) of a new file in the app's
     * pictures folder and lets the camera write there.
     */
    private static void openCamera(Activity activity, int requestCode) {
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera_" + System.currentTimeMillis() + ".jpg");
        requestedFileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, requestedFileUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), requestCode);
    }
}
