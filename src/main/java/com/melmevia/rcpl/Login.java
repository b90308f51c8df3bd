/*
 * Runs the sign-in screen. On start it asks for any listed runtime permission not yet granted, and
 * it moves straight to Home when a user name or branch code is already stored. Otherwise the
 * submit button checks that both fields are filled and the network is up, records the app version
 * code and device id in ConstantData, and starts LoginASYNC. That task builds a JSON body on the
 * UI thread, posts it on a worker thread, and parses the reply with Gson back on the UI thread. A
 * reply whose message is "Done" is saved through ConstantData.setLoginData and opens Home.
 */
package com.melmevia.rcpl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melmevia.rcpl.Common.ConstantData;
import com.melmevia.rcpl.ResponseData.LoginData;
import com.melmevia.rcpl.ResponseData.Loginresponce;
import com.devspark.appmsg.AppMsg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity {
    private Button buttonDocket, buttonSubmit;
    private EditText editTextUser, editTextPassWord;
    private CheckBox checkBoxRemember;
    /**
     * Read once in onCreate from the login data that ConstantData keeps, and read again in
     * onPostExecute; a successful login does not refresh it.
     */
    private LoginData logindata;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; results for any
     * other request code are ignored there.
     */
    private final int REQUEST_CODE_READ_PHONE_STATE = 555;
    private String msg,msg2,msg3;
    private String originalversion = "3";
    private int count = 0,versionNumber;
    /**
     * Holds the most recent settings dialog, so onRequestPermissionsResult can tell whether one is
     * already on screen; null until the first denial.
     */
    private Dialog dialog = null;
    /**
     * Collects the permissions that checkForPermission finds not granted; only these go into the
     * system request.
     */
    private ArrayList<String> stringArrayList = new ArrayList<>();
    /**
     * Permissions checked at startup; each is requested only if it is not already granted, and
     * only on API 23 (Android 6.0) and later.
     */
    private static String[] phoneStatePermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.RECEIVE_BOOT_COMPLETED,
            Manifest.permission.READ_PHONE_STATE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Runs before the stored-login check, so the permission request is made even when the
        // screen forwards straight to Home.
        checkForPermission();
        logindata = ConstantData.getLoginData(Login.this);
        // A non-empty user name or a non-empty branch code is enough; both must be empty to stay
        // here. finish() does not end onCreate, so the views and listeners below are still set up.
        if (!logindata.getUserName().equalsIgnoreCase("") || !logindata.getBRCD().equalsIgnoreCase("")) {
            Intent tohome = new Intent(Login.this, Home.class);
            startActivity(tohome);
            finish();
        }

        buttonDocket = findViewById(R.id.buttonDocket);
        buttonSubmit = findViewById(R.id.buttonSubmit);

        editTextUser = findViewById(R.id.etuserid);
        editTextPassWord = findViewById(R.id.editTextPassWord);
        checkBoxRemember = findViewById(R.id.checkBox1);


        buttonDocket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the docket screen without signing in and finishes this one, so Back from
                // there does not return here.
                startActivity(new Intent(Login.this, DocketActivity.class));
                finish();
            }
        });

        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    hideKeyboard();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // Checks run in order, user name first. Only a fully empty value is rejected:
                // nothing is trimmed, so a value of spaces passes. If appmsg throws, a Toast
                // carries the message instead.
                if (editTextUser.getText().toString().equalsIgnoreCase("")) {
                    msg2 = "Enter UserName First";
                    try {
                        appmsg(msg2);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(Login.this,"Please enter username first.",Toast.LENGTH_SHORT).show();
                    }
                } else if (editTextPassWord.getText().toString().equalsIgnoreCase("")) {
                    msg2 = "Enter PassWord First";
                    try {
                        appmsg(msg2);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(Login.this,"Please enter password first.",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Checked before any request is built; without a connection only an alert is
                    // shown and no task starts.
                    boolean isconnected = ConstantData.isNetworkConnected(Login.this);
                    if (isconnected) {
                        try {
                            // Must run before LoginASYNC starts, because onPreExecute copies
                            // ConstantData.Version and ConstantData.imei into the request. If the
                            // package lookup fails, the task still starts with whatever those
                            // fields already held.
                            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                            versionNumber = pInfo.versionCode;
                            originalversion = versionNumber + "";
                            ConstantData.Version = versionNumber + "";
                            ConstantData.imei =ConstantData.getAndroidId(Login.this);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            Toast.makeText(Login.this,"Unable to get Unique number.",Toast.LENGTH_SHORT).show();
                        }
                        new LoginASYNC().execute("");
                    } else {
                        ConstantData.DisplayAlert("Connection Failed...!!", "Please check your internet connection", Login.this);
                    }

                }
            }
        });

    }

    /**
     * Gathers every listed permission not yet granted and asks for them in one system request.
     * Below API 23 nothing is checked or asked. Errors are logged locally and through
     * ConstantData.firebaseLog, so they do not stop onCreate.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkForPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                for (String str : phoneStatePermissions) {
                    if (LoginPermissions.checkPermission(Login.this, str) != PackageManager.PERMISSION_GRANTED) {
                        stringArrayList.add(str);
                    }
                }
                LoginPermissions.requestPermissions(Login.this, stringArrayList.toArray(new String[stringArrayList.size()]), REQUEST_CODE_READ_PHONE_STATE);
            } catch (Exception e) {
                Log.e("error-->>", e.toString());
                ConstantData.firebaseLog(e,"checkForPermissionException");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Only answers to this screen's request are handled. An empty grantResults array,
            // which the system gives when the request is interrupted, opens no dialog.
            if (requestCode == REQUEST_CODE_READ_PHONE_STATE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    for (int grantResult : grantResults) {
                        // A single denial is enough to open the settings dialog, and an already
                        // visible dialog is never stacked a second time.
                        if (grantResult == PackageManager.PERMISSION_DENIED) {
                            if (dialog != null && dialog.isShowing()) {
                                return;
                            } else {
                                showForcefullyRequestPermissionDialog();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("error-->>", e.getMessage());
            ConstantData.firebaseLog(e,"onPermissionResultException");
        }

    }

    /**
     * Builds a fresh dialog on each call and keeps it in the dialog field. Setting opens this
     * app's details page in the system settings, where permissions can be granted by hand; Cancel
     * only closes the dialog. Nothing here checks the permissions again afterwards.
     */
    void showForcefullyRequestPermissionDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_for_permission);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        Button btnOkay = dialog.findViewById(R.id.btnOkay);
        LinearLayout backLay = dialog.findViewById(R.id.backLay);
        // Makes the dialog content 80 pixels narrower than the screen; on a display 1080 pixels
        // wide it becomes 1000.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams params = backLay.getLayoutParams();
        params.width = width - 80;
        backLay.setLayoutParams(params);
        tvTitle.setText("You need to allow access to permission");
        btnOkay.setText("Setting");
        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });
        btnCancel.setText("Cancel");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Hides the soft keyboard if some view has focus and does nothing when none has. Any exception
     * is caught and printed inside.
     */
    private void hideKeyboard() throws IOException {
        try {
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Posts the login request. onPreExecute and onPostExecute run on the UI thread and
     * doInBackground on a worker thread; postJson carries the request body from the first to the
     * second.
     */
    private class LoginASYNC extends AsyncTask<String, Void, String> {
        private JSONObject postJson;

        @Override
        protected void onPreExecute() {
            ConstantData.Displayprogress(Login.this);
            try {
                postJson = new JSONObject();
                postJson.put("UserName", editTextUser.getText().toString());
                postJson.put("Password", editTextPassWord.getText().toString());
                postJson.put("RememberMe", "false");
                postJson.put("IMEINumber", ConstantData.imei);
                postJson.put("APKVersion", "" + ConstantData.Version);
            } catch (JSONException e) {
                // A null body tells doInBackground to skip the network call and return "Request
                // Error".
                postJson = null;
                ConstantData.DisplayAlert("Alert....!!!!", "Request Error " + e.getMessage(), Login.this);
                e.printStackTrace();
            }
        }

        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(String... arg0) {
            // Always returns a string. A 200 reply with an entity gives its body. Any other
            // status, or a 200 with no entity, gives "Response Code: N". An exception gives
            // "error: ...". All of these reach onPostExecute and go through Gson alike; a 500
            // reply, for example, yields "Response Code: 500".
            String result = "";
            try {
                if (postJson == null) {
                    return "Request Error";
                } else {
                    String url = "https://erpapi.freight-portal.example/AndroidServices.svc/RCPL_Login";
                    String json = postJson.toString();
                    HttpParams my_httpParams = new BasicHttpParams();
                    // Waits up to 5 seconds to connect and 7 seconds between reads, since the
                    // values are in milliseconds; a timeout throws and becomes an "error: ..."
                    // result.
                    HttpConnectionParams.setConnectionTimeout(my_httpParams, 5000);
                    HttpConnectionParams.setSoTimeout(my_httpParams, 7000);
                    HttpClient httpclient = new DefaultHttpClient(my_httpParams);
                    HttpPost httppost = new HttpPost(url);
                    httppost.addHeader("Content-Type", "multipart/form-data");
                    StringEntity se = new StringEntity(json);
                    httppost.setEntity(se);
                    HttpResponse response = httpclient.execute(httppost);
                    result = "Response Code: " + (response.getStatusLine().getStatusCode());
                    if (response.getStatusLine().getStatusCode() == 200) {
                        HttpEntity entity = response.getEntity();
                        if (entity != null) {
                            result = EntityUtils.toString(entity);
                        }
                    }
                    httpclient.getConnectionManager().shutdown();
                }
            } catch (Exception e) {
                result = "error: " + e.toString();
                ConstantData.firebaseLog(e,"Login doInBackground");
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // The progress from onPreExecute is closed first, so every branch below leaves the
            // screen usable.
            ConstantData.progressclose(Login.this);
            if (result != null) {
                try {
                    Gson gs = new GsonBuilder().setPrettyPrinting().create();
                    // An empty body gives null and leads to the "Something Wrong in Server Side"
                    // alert. Text that is not a JSON object, such as "Response Code: 500", makes
                    // Gson throw and reaches the outer catch, whose alert shows the raw result.
                    Loginresponce setlogin = gs.fromJson(result, Loginresponce.class);
                    if (setlogin != null) {
                        // Success is the string "1". Any other value shows the top-level message
                        // of the reply; the nested response object is read only on success.
                        if (setlogin.getSuccess().equalsIgnoreCase("1")) {
                            try {
                                // This checks the data read in onCreate.
                                if (logindata.getBRCD() != null) {
                                    Log.v("userid:-", setlogin.getResponse().getUserId());
                                    // Only the exact message "Done" (case ignored) stores the
                                    // session and moves on to Home.
                                    if (setlogin.getResponse().getMessage().equalsIgnoreCase("Done")) {
                                        ConstantData.setLoginData(Login.this,
                                                setlogin.getResponse().getName(),
                                                setlogin.getResponse().getBranchCode(),
                                                setlogin.getResponse().getUser_Type(),
                                                setlogin.getResponse().getUserId(),
                                                setlogin.getResponse().getMenu_1(),
                                                setlogin.getResponse().getMenu_2());
                                        Intent tohome = new Intent(Login.this, Home.class);
                                        startActivity(tohome);
                                        finish();
                                    } else {
                                        // A reply with success "1" but any message other than
                                        // "Done" is shown twice: as a brief message and as an
                                        // alert.
                                        String message = setlogin.getResponse().getMessage();
                                        appmsg(message);
                                        ConstantData.DisplayAlert("Alert...!!", setlogin.getResponse().getMessage() + "", Login.this);
                                    }

                                } else {
                                    appmsg(msg3);
                                }
                            } catch (Exception e) {
                                // A missing field in the nested response, such as a null message,
                                // ends here with an alert instead of a crash.
                                ConstantData.firebaseLog(e,"Login onPostExecute");
                                Log.v("erooooorrr", e + "");
                                ConstantData.DisplayAlert("Alert",
                                        "Something Wrong in Server Side Response " + e.getMessage(), Login.this);
                            }


                        } else {
                            ConstantData.DisplayAlert("Alert", setlogin.getMessage(), Login.this);
                        }
                    } else {
                        ConstantData.DisplayAlert("Alert", "Something Wrong in Server Side", Login.this);
                    }
                } catch (Exception e) {
                    Log.v("Result response", e + "");
                    ConstantData.firebaseLog(e,"Login Response null");
                    ConstantData.DisplayAlert("Alert", "Something Wrong in Server Side Response " + result, Login.this);
                }
            } else {
                ConstantData.DisplayAlert("Alert", "Something Wrong in Server Side Response ", Login.this);
            }
        }
    }

    /**
     * Shows the given text briefly in the custom2 colour, sliding in from the left and out to the
     * right.
     */
    protected void appmsg(String msg) throws IOException {
        AppMsg.Style style = new AppMsg.Style(AppMsg.LENGTH_SHORT, R.color.custom2);
        AppMsg appMsg = AppMsg.makeText(this, msg, style);
        appMsg.setAnimation(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        appMsg.show();
    }

    /**
     * Works like appmsg, but shows the msg field and fades in and out.
     */
    protected void appmsg2() throws IOException {
        AppMsg.Style style = new AppMsg.Style(AppMsg.LENGTH_SHORT, R.color.custom2);
        AppMsg appMsg2 = AppMsg.makeText(this, msg, style);
        appMsg2.setAnimation(android.R.anim.fade_in, android.R.anim.fade_out);
        appMsg2.show();
    }
}
