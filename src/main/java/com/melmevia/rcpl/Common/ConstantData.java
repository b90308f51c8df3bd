/*
 * Static helpers that the screens and the service share. The session lives in one private
 * preferences file, which getLoginData, setLoginData and removeLoginData all open by LOGIN_PREF. A
 * single static progress dialog is shared: screens call Displayprogress before a request and
 * progressclose when its result comes back. postJson does the blocking POST between those two
 * calls, on a worker thread. It catches every Exception and folds each failure into a string that
 * is not JSON, so a caller's JSON parsing fails into its own catch branch.
 */
package com.melmevia.rcpl.Common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;

import com.melmevia.rcpl.ResponseData.LoginData;
import com.melmevia.rcpl.ResponseData.UserData;

import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Values and helpers shared by the screens and the background service: the service addresses, the
 * stored session, alerts, the progress dialog and the folder of POD images.
 */
public class ConstantData {

    /**
     * Both start as "" and no method here assigns them.
     */
    public static String Version = "";
    public static String imei = "";

    /**
     * Each service address below is this base plus the method name, so Docket_Enquiry_API ends in
     * "Docket_Enquiry". Changing the base moves all six addresses at once.
     */
    private static final String BASE_URL = "https://erpapi.freight-portal.example/AndroidServices.svc/";
    public static final String DRS_DOCKET_List_API = BASE_URL + "DRS_DOCKET_List";
    public static final String DRS_DOCKET_Delivered_API = BASE_URL + "DRS_DOCKET_Delivered";
    public static final String Check_Docket_Status_API = BASE_URL + "Check_Docket_Status";
    public static final String PhotoUplaodURL = BASE_URL + "POD_UploadImage";
    public static final String POD_List_API = BASE_URL + "POD_List";
    public static final String Docket_Enquiry_API = BASE_URL + "Docket_Enquiry";

    /**
     * All three session methods open the preferences file by this name, so renaming it loses any
     * session already stored.
     */
    private static final String LOGIN_PREF = "RCPL_Login";
    /**
     * Only the latest dialog is kept: Displayprogress overwrites this reference, so progressclose
     * can dismiss only the dialog shown last.
     */
    private static ProgressDialog progressDialog;

    public static LoginData getLoginData(Context context) {
        SharedPreferences pref = context.getSharedPreferences(LOGIN_PREF, Context.MODE_PRIVATE);
        // A key that was never written reads as "", so before sign-in every value is empty.
        // CompanyCode is not among the keys setLoginData writes.
        return new LoginData(pref.getString(UserData.prefName, ""), pref.getString(UserData.prefBranchCode, ""),
                pref.getString(UserData.prefUserId, ""), pref.getString("CompanyCode", ""));
    }

    public static void setLoginData(Context context, String name, String branchCode, String userType, String userId,
                                    String menu1, String menu2) {
        // commit writes before it returns, so a getLoginData call made right after sees the new
        // values. User_Type and the two menu flags are stored, but getLoginData does not read
        // them.
        context.getSharedPreferences(LOGIN_PREF, Context.MODE_PRIVATE).edit()
                .putString(UserData.prefName, name)
                .putString(UserData.prefBranchCode, branchCode)
                .putString("User_Type", userType)
                .putString(UserData.prefUserId, userId)
                .putString("Menu_1", menu1)
                .putString("Menu_2", menu2)
                .commit();
    }

    public static void removeLoginData(Context context) {
        // Clears every key in the session file, including the user type and menu flags that
        // getLoginData never reads.
        context.getSharedPreferences(LOGIN_PREF, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, and the null check counts
        // that as not connected.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void DisplayAlert(String title, String message, Context context) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }

    public static void Displayprogress(Context context) {
        // The context must be able to show a dialog. setCancelable(false) keeps the back key from
        // dismissing it while a request runs.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void progressclose(Context context) {
        // The checks let this run when no dialog was ever shown or when the last one was already
        // dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * No crash-report service is linked in: the exception goes to the Android log under the tag.
     */
    public static void firebaseLog(Exception e, String tag) {
        Log.e(tag, e.toString(), e);
    }

    /**
     * The folder of the POD images, made when it is missing.
     */
    public static File getRoot(Context context) {
        File root = new File(context.getExternalFilesDir(null), "RCPL");
        // mkdirs also makes any missing parent folders; a folder that already exists is left as it
        // is.
        if (!root.exists()) {
            root.mkdirs();
        }
        return root;
    }

    /**
     * Turns the bitmap upright by the EXIF orientation of the image file; a path that is not a
     * readable image file leaves the bitmap as it is.
     */
    public static Bitmap getCameraPhotoOrientation(Context context, Bitmap bitmap, String imagePath) {
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            // A missing tag reads as ORIENTATION_NORMAL. That value, and any value other than the
            // three rotations (a mirrored one, for example), leaves rotate at 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }
        } catch (Exception e) {
            firebaseLog(e, "getCameraPhotoOrientation");
        }
        // With no turn the same bitmap object comes back, not a copy.
        if (rotate == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        // A 90 or 270 degree turn swaps the sides, so a 40x30 bitmap comes back as 30x40. The last
        // argument asks for filtering while rotating.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Posts a JSON body and gives back the reply body, or a short error text that does not parse
     * as JSON ("Response Code: ..." or "error: ..."), as the screens' own tasks do.
     */
    public static String postJson(String url, String json) {
        try {
            BasicHttpParams httpParameters = new BasicHttpParams();
            // Waits 5000 ms for the connection and 7000 ms between reads; a timeout throws and
            // lands in the catch below.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
            HttpConnectionParams.setSoTimeout(httpParameters, 7000);
            HttpClient httpclient = new DefaultHttpClient(httpParameters);
            HttpPost httppost = new HttpPost(url);
            httppost.setEntity(new StringEntity(json));
            HttpResponse response = httpclient.execute(httppost);
            int status = response.getStatusLine().getStatusCode();
            // Any status other than 200 returns text such as "Response Code: 500" without reading
            // the body.
            if (status != 200) {
                return "Response Code: " + status;
            }
            HttpEntity entity = response.getEntity();
            // A reply with no body gives "". Both DocketActivity's JSONObject and PODList's Gson
            // fail on that, so it also ends in the caller's catch branch.
            return entity != null ? EntityUtils.toString(entity) : "";
        } catch (Exception e) {
            firebaseLog(e, "postJson");
            return "error: " + e.toString();
        }
    }
}
