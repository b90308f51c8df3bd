/*
 * Lets the user filter undelivered dockets by a preset date range or a DRS number, and keeps a
 * local table of them for offline use. When a network is available, the submit button turns the
 * spinner choice into FromDate and ToDate, then runs getUndelivered_POD_List_ASYNC. That task
 * builds the request on the main thread, posts it in the background, and stores the returned rows
 * in tbl_UndeliveredPOD before opening UndeliveredPODList. Offline, the button reads the same
 * table directly. Two public static lists hold the server rows and the table contents, so other
 * classes can read them.
 */
package com.melmevia.rcpl;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.melmevia.rcpl.Common.ConstantData;
import com.melmevia.rcpl.Database.Databasehelper;
import com.melmevia.rcpl.ResponseData.LoginData;
import com.melmevia.rcpl.ResponseData.PODData;
import com.melmevia.rcpl.ResponseData.Serviceresponce;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen's state lives in instance fields set by findId. The only exceptions are the two
 * static lists, which last as long as the process.
 */
public class UndeliveredPODFilter extends AppCompatActivity {

    private Context context;
    private TextView tvTitle_Toolbar;
    private ImageView  img_toolbar;

    private Button btnSubmit;
    private Spinner SP_Select_Date;
    private EditText etUndeliveredPodno;
    /**
     * Replaced by the response list on each successful fetch. Being static, it is shared by every
     * instance of this screen.
     */
    public static List<PODData> UndeliverdPOD_List = new ArrayList<PODData>();
    /**
     * Mirrors tbl_UndeliveredPOD as last read. A refresh uses it to decide which rows to delete,
     * so it must be loaded before the next fetch for old rows to be cleared.
     */
    public static List<PODData> offlineUndeliverdPOD_List = new ArrayList<PODData>();
    private Databasehelper mydbhelper;

    /**
     * The text follows the pattern "dd MMM yyyy", such as "05 Jan 2024". Month names are
     * English, as the service reads them.
     */
    private final SimpleDateFormat dformate = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

    /**
     * Stay empty until checkselecteditem matches a preset. A later unmatched choice leaves the
     * previous values in place.
     */
    private String FromDate = "", ToDate = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.undelivered_podfilter);

        // Must run before fillSpinner and the listeners, because it sets context, which the
        // adapter and the alerts use.
        findId();
        fillSpinner();

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ConstantData.isNetworkConnected(context)) {
                    if (isValid()) {
                        // The dates must be set before execute, because onPreExecute reads them
                        // while building the request. The boolean result is not checked, so
                        // "Select Date" with only a DRS number sends whatever dates are already
                        // stored.
                        String selected_date = SP_Select_Date.getSelectedItem().toString();
                        checkselecteditem(selected_date);
                        new getUndelivered_POD_List_ASYNC().execute("");
                    } else {
                        ConstantData.DisplayAlert("INFO", "Please choose criteria for Filter", context);
                    }
                } else { // for Offline

                    // Offline, the whole table is read. The list screen opens only when it has at
                    // least one row.
                    offlineUndeliverdPOD_List = mydbhelper.selectUndeliveredPODList("select * From tbl_UndeliveredPOD");
                    if (!offlineUndeliverdPOD_List.isEmpty()) {
                        Intent i = new Intent(context, UndeliveredPODList.class);
                        startActivity(i);
                    } else {
                        ConstantData.DisplayAlert("ERROR", "There is no Undelivered POD.Please Load new POD", context);
                    }

                }

            }
        });
    }

    /**
     * Fails only when both filters are missing: the placeholder date is still selected and the DRS
     * field is exactly empty. Either filter alone passes, and a field holding only spaces counts
     * as filled.
     */
    private boolean isValid() {

        if (SP_Select_Date.getSelectedItem().toString().equalsIgnoreCase("Select Date")
                && etUndeliveredPodno.getText().toString().equalsIgnoreCase("")) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Sets FromDate and ToDate from a spinner label and returns whether the label was recognised.
     * Each range ends today, except "Yesterday". For example, on 05 Jan 2024, "Last 2 Days" gives
     * FromDate "03 Jan 2024" and ToDate "05 Jan 2024", and "Yesterday" gives "04 Jan 2024" for
     * both.
     */
    private boolean checkselecteditem(String txt) {
        // A fresh Calendar holds the current moment in the default time zone, so each branch
        // counts back from now. "Last 3 Days" therefore spans four calendar dates, such as 02 Jan
        // to 05 Jan.
        Calendar cal = Calendar.getInstance();
        Date today = new Date();
        String currentDate = dformate.format(today);
        boolean bool = true;
        if (txt.equals("Today")) {
            FromDate = currentDate;
            ToDate = currentDate;
        } else if (txt.equals("Yesterday")) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
            Date yesterday = cal.getTime();
            ToDate = dformate.format(yesterday);
            FromDate = ToDate;
        } else if (txt.equals("Last 2 Days")) {
            cal.add(Calendar.DAY_OF_MONTH, -2);
            Date last2day = cal.getTime();
            FromDate = dformate.format(last2day);
            ToDate = currentDate;
        } else if (txt.equals("Last 3 Days")) {
            cal.add(Calendar.DAY_OF_MONTH, -3);
            Date last3day = cal.getTime();
            FromDate = dformate.format(last3day);
            ToDate = currentDate;
        } else {
            // Reached for "Select Date" or any label not matched above. The date fields are left
            // unchanged.
            bool = false;
        }
        return bool;

    }

    private void findId() {
        context = UndeliveredPODFilter.this;
        mydbhelper = new Databasehelper(context);
        // Any exception from createDataBase is caught and dropped, so the screen still loads
        // whatever the database state.
        try {
            mydbhelper.createDataBase();
        } catch (Exception e) {
        }

        etUndeliveredPodno = findViewById(R.id.etUndeliveredPodno);
        SP_Select_Date = findViewById(R.id.SP_Select_Date);
        btnSubmit = findViewById(R.id.btnSubmit);
        img_toolbar = findViewById(R.id.img_toolbar);
        tvTitle_Toolbar = findViewById(R.id.tvTitle_Toolbar);
        tvTitle_Toolbar.setText("UNDELIVERED DRS  FILTER");

        // The toolbar image logs out. It clears the stored login, deletes the database and the
        // files under the root folder, then starts Login with NEW_TASK and CLEAR_TASK so that no
        // earlier screen stays on the back stack.
        img_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(context, Login.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ConstantData.removeLoginData(context);
                mydbhelper.db_delete();
                if (ConstantData.getRoot(context).exists()){
                    // The files are deleted first because File.delete removes a directory only
                    // when it is empty.
                    for (File image : ConstantData.getRoot(context).listFiles()) image.delete();
                    ConstantData.getRoot(context).delete();
                }

                startActivity(i);
                finish();
            }
        });

    }

    /**
     * The closed spinner shows spinner_blacktext, while its dropdown rows use spinner_blacktext2.
     */
    private ArrayAdapter<String> setInitAdpter(List<String> itemList) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner_blacktext,
                itemList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_blacktext2);
        return dataAdapter;
    }

    private void fillSpinner() {

        List<String> itemList = new ArrayList<String>();
        // The first entry is the no-choice placeholder that isValid compares against. The other
        // labels must match the strings in checkselecteditem exactly, or no dates are set.
        itemList.add("Select Date");
        itemList.add("Today");
        itemList.add("Yesterday");
        itemList.add("Last 2 Days");
        itemList.add("Last 3 Days");

        SP_Select_Date.setAdapter(setInitAdpter(itemList));

    }


    private void getUndelivered_POD_List() {

        try {
            ConstantData.Displayprogress(context);
            String URL = ConstantData.DRS_DOCKET_List_API;
            AQuery aQuery = new AQuery(context);
            LoginData loginData = ConstantData.getLoginData(context);

            JSONObject finaljson = new JSONObject();
            JSONArray drsArray = new JSONArray();
            JSONObject drsObject = new JSONObject();
            drsObject.put("DRSNO", etUndeliveredPodno.getText().toString());
            drsObject.put("BRCD", loginData.getBRCD());
            drsObject.put("UserName", loginData.getUSERID());
            drsObject.put("CompanyCode", loginData.getCOMPANYCODE());
            drsObject.put("FromDate", ToDate);
            drsObject.put("ToDate", FromDate);
            drsObject.put("IMEINo", ConstantData.imei);
            drsArray.put(drsObject);
            finaljson.put("DRSJson", drsArray);
            Log.v("input json", "Url" + URL + "input" + finaljson.toString());

            aQuery.post(URL, finaljson, JSONObject.class,
                    new AjaxCallback<JSONObject>() {
                        @Override
                        public void callback(String url, JSONObject json,
                                             AjaxStatus status) {
                            if (json != null) {

                                Log.v("Undelivered_POD json", json.toString());

                                try {

                                    if (json.getString("Success").equalsIgnoreCase("1")) {

                                        JsonParser parser = new JsonParser();
                                        JsonElement mJsonResponse = parser.parse(json.toString());
                                        Type listType = new TypeToken<Serviceresponce>() {
                                        }.getType();
                                        Serviceresponce responceData = new Gson().fromJson(mJsonResponse, listType);

                                        UndeliverdPOD_List = responceData.getResponse();
                                        if (!UndeliverdPOD_List.isEmpty()) {

                                            if (!offlineUndeliverdPOD_List.isEmpty()) {

                                                for (int i = 0; i < offlineUndeliverdPOD_List.size(); i++) {

                                                    if (offlineUndeliverdPOD_List.get(i).getOfflineDeliveredStatus() == 0) {

                                                        mydbhelper.Delete_Undelivered_PODNo(offlineUndeliverdPOD_List.get(i).getDOCKNO());
                                                    }
                                                }

                                            }
                                            for (int i = 0; i < UndeliverdPOD_List.size(); i++) {

                                                mydbhelper.Insert_Undelivered_PODNo(UndeliverdPOD_List.get(i).getDRS(),
                                                        UndeliverdPOD_List.get(i).getDOCKNO(), 0, "",UndeliverdPOD_List.get(i).getDOCKSF());
                                            }

                                            offlineUndeliverdPOD_List = mydbhelper.selectUndeliveredPODList("select * From tbl_UndeliveredPOD");
                                            Log.v("offline", offlineUndeliverdPOD_List.toString());
                                            ConstantData.progressclose(context);
                                        } else {
                                            Toast.makeText(context, "There is no Undeliverd Docket", Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        ConstantData.progressclose(context);
                                        ConstantData.DisplayAlert("ERROR", json.getString("Message"), context);
                                    }

                                } catch (JSONException e) {
                                    ConstantData.progressclose(context);
                                    ConstantData.DisplayAlert("ERROR", "Server response failed Response is" + e.getMessage(), context);
                                }

                            } else {
                                ConstantData.progressclose(context);
                                ConstantData.DisplayAlert("ERROR", "Server response failed Response is json is null", context);
                            }
                        }
                    }.header("Cust", "application/json"));

        } catch (Exception ex) {
            Log.d("Error:", "." + ex);
        }

    }

    /**
     * Uses the three AsyncTask stages in order. onPreExecute reads the views and builds the body
     * on the main thread, doInBackground does only the HTTP post, and onPostExecute parses the
     * reply and updates the database and lists back on the main thread.
     */
    private class getUndelivered_POD_List_ASYNC extends AsyncTask<String, Void, String> {

        /**
         * A null value marks a body that could not be built, which makes doInBackground skip the
         * network call.
         */
        JSONObject arrPODJson;

        @Override
        protected void onPreExecute() {
            ConstantData.Displayprogress(context);
            try {
                LoginData loginData = ConstantData.getLoginData(context);
                String URL = ConstantData.DRS_DOCKET_List_API;

                // The body is one object whose "DRSJson" key holds a one-element array carrying
                // the DRS number, branch, user, company, date and device fields.
                arrPODJson = new JSONObject();
                JSONArray drsArray = new JSONArray();
                JSONObject drsObject = new JSONObject();

                drsObject.put("DRSNO", etUndeliveredPodno.getText().toString());
                drsObject.put("BRCD", loginData.getBRCD());
                drsObject.put("UserName", loginData.getUSERID());
                drsObject.put("CompanyCode", loginData.getCOMPANYCODE());
                drsObject.put("FromDate", ToDate);
                drsObject.put("ToDate", FromDate);
                drsObject.put("IMEINo", ConstantData.imei);

                drsArray.put(drsObject);

                arrPODJson.put("DRSJson", drsArray);

                Log.v("input json", "Url" + URL + "input" + arrPODJson.toString());
            } catch (JSONException e) {
                arrPODJson = null;
                // The alert is shown here, but the task still runs. doInBackground then returns
                // "Request Error", which onPostExecute reports through its catch.
                ConstantData.DisplayAlert("Alert....!!!!", "Request Error " + e.getMessage(), context);
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... urls) {
            String finalResult;

            try {
                // Without a body, no connection is opened. The fixed text is passed on as the
                // result.
                if (arrPODJson == null)
                    return "Request Error";

                Log.i("json", arrPODJson.toString());
                BasicHttpParams httpParameters = new BasicHttpParams();
                //Set connection timeout and socket timeout parameters
                HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
                // The client waits up to 5000 ms to connect and 7000 ms for data. Exceeding either
                // throws, which is handled by the catch below.
                HttpConnectionParams.setSoTimeout(httpParameters, 7000);
                HttpClient client = new DefaultHttpClient(httpParameters);
                String URL = ConstantData.DRS_DOCKET_List_API;
                HttpPost post = new HttpPost(URL);
                post.addHeader("Content-Type", "multipart/form-data");
                post.setEntity(new StringEntity(arrPODJson.toString()));
                HttpResponse response = client.execute(post);
                int responseCode = response.getStatusLine().getStatusCode();
                // Only status 200 reads the body. Any other code becomes text such as "Response
                // Code: 500", which is not a JSON object and ends in onPostExecute's catch along
                // with the raw text.
                if (responseCode == 200) {
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        finalResult = EntityUtils
                                .toString(entity);
                    } else {
                        // if entity is null
                        finalResult = "";
                    }
                } else {
                    // if response code is not 200
                    finalResult =
                            "Response Code: " + response.getStatusLine()
                                    .getStatusCode();
                }
                // Releases the client's connections once the body has been read into a string.
                client.getConnectionManager().shutdown();
            } catch (Exception e) {
                // Network and timeout failures become a plain "error: ..." string, handed to
                // onPostExecute like any other result.
                finalResult =
                        "error: " + e.toString();
            }
            return finalResult;
        }

        @Override
        protected void onPostExecute(String result) {
            // Closing the progress dialog first means every outcome dismisses it, including a
            // parse failure.
            ConstantData.progressclose(context);
            try {
                Gson gson = new GsonBuilder()
                        .setPrettyPrinting()
                        .create();

                // Gson maps the reply's Success, Message and Response fields. An empty body yields
                // null, which fails on the next line and is caught below.
                Serviceresponce responceData = gson.fromJson(result, Serviceresponce.class);

                // Success is compared as the text "1", ignoring case. Any other value shows the
                // server's Message instead.
                if (responceData.getSuccess().equalsIgnoreCase("1")) {

                    UndeliverdPOD_List = responceData.getResponse();
                    if (!UndeliverdPOD_List.isEmpty()) {

                        // Before the new rows go in, local rows whose OfflineDeliveredStatus is 0
                        // are deleted by DOCKNO. Rows carrying another status survive the refresh.
                        // If the offline list was never loaded in this process, nothing is
                        // deleted.
                        if (!offlineUndeliverdPOD_List.isEmpty()) {

                            for (int i = 0; i < offlineUndeliverdPOD_List.size(); i++) {

                                if (offlineUndeliverdPOD_List.get(i).getOfflineDeliveredStatus() == 0) {

                                    mydbhelper.Delete_Undelivered_PODNo(offlineUndeliverdPOD_List.get(i).getDOCKNO());
                                }
                            }
                        }

                        // Each server row is stored with status 0 and an empty string. This makes
                        // these rows the ones a later refresh removes, unless their status has
                        // been changed in the meantime.
                        for (int i = 0; i < UndeliverdPOD_List.size(); i++) {

                            mydbhelper.Insert_Undelivered_PODNo(UndeliverdPOD_List.get(i).getDRS(),
                                    UndeliverdPOD_List.get(i).getDOCKNO(), 0, "",UndeliverdPOD_List.get(i).getDOCKSF());
                        }

                        // The table is re-read so the list holds both the surviving and the new
                        // rows. The list screen opens only when that result is non-empty.
                        offlineUndeliverdPOD_List = mydbhelper.selectUndeliveredPODList("select * From tbl_UndeliveredPOD");
                        Log.v("offline", offlineUndeliverdPOD_List.toString());
                        ConstantData.progressclose(context);
                        if (!offlineUndeliverdPOD_List.isEmpty()) {
                            Intent i = new Intent(context, UndeliveredPODList.class);
                            startActivity(i);
                        }
                    } else {
                        // A success reply with an empty list leaves the table untouched.
                        ConstantData.DisplayAlert("INFO", "There is no Undelivered Docket.", context);
                    }

                } else {

                    ConstantData.progressclose(context);

                    // The server's own Message is shown when Success is not "1".
                    ConstantData.DisplayAlert("ERROR", responceData.getMessage(), context);
                }

            } catch (Exception e) {
                Log.v("Result response", "" + e);
                // Catches parse failures of error text, null responses and database errors, and
                // shows the raw result string to help tell them apart.
                ConstantData.DisplayAlert("Alert", "Something Wrong in Server Side Response " + result, context);
            }

        }
    }


}
