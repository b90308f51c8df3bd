/*
 * POD list screen. onCreate starts the request at once. The task builds one filter object from the
 * stored branch code and three intent extras, wraps it as {"PODJson": [filter]} and posts it to
 * POD_List_API from a worker thread. Gson maps the reply into Serviceresponce. On Success "1" its
 * list replaces podList and a new adapter shows it; otherwise the service Message is shown. The
 * adapter and the row click listeners read podList, which is the screen's shared state.
 */
package com.melmevia.rcpl;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.melmevia.rcpl.Common.ConstantData;
import com.melmevia.rcpl.ResponseData.LoginData;
import com.melmevia.rcpl.ResponseData.PODData;
import com.melmevia.rcpl.ResponseData.Serviceresponce;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the PODs uploaded from the signed-in user's branch between the dates POD_Filter hands in,
 * for one docket when a number was entered; a row's button opens the POD in WebViewDocument.
 */
public class PODList extends AppCompatActivity {

    private Context context;
    private ListView lvPodList;
    private List<PODData> podList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_podlist);
        context = PODList.this;
        lvPodList = findViewById(R.id.lvPodList);
        // The request starts as the screen opens; a failure leaves the list empty and shows an
        // alert.
        new getPODList_ASYNC().execute("");
    }

    private class getPODList_ASYNC extends AsyncTask<String, Void, String> {

        private JSONObject arrPODJson;

        @Override
        protected void onPreExecute() {
            ConstantData.Displayprogress(context);
            try {
                // Without a stored session the branch code is "".
                LoginData loginData = ConstantData.getLoginData(context);
                JSONObject podObject = new JSONObject();
                podObject.put("BRCD", loginData.getBRCD());
                // getStringExtra returns null for a missing extra, and Android's JSONObject.put
                // with a null value leaves that key out. So with no "GCnumber" extra, DOCKNO is
                // not sent.
                podObject.put("FromDate", getIntent().getStringExtra("Fromdate"));
                podObject.put("ToDate", getIntent().getStringExtra("Todate"));
                podObject.put("DOCKNO", getIntent().getStringExtra("GCnumber"));
                arrPODJson = new JSONObject();
                // The service takes an array holding one filter object under "PODJson".
                arrPODJson.put("PODJson", new JSONArray().put(podObject));
            } catch (JSONException e) {
                arrPODJson = null;
                ConstantData.firebaseLog(e, "PODList onPreExecute");
            }
        }

        @Override
        protected String doInBackground(String... params) {
            if (arrPODJson == null) {
                // Not JSON, so Gson throws in onPostExecute and the alert shows this text.
                return "Request Error";
            }
            return ConstantData.postJson(ConstantData.POD_List_API, arrPODJson.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            ConstantData.progressclose(context);
            try {
                // Gson throws on text that is not JSON, and returns null for "". The null then
                // makes getSuccess throw, so both cases reach the catch.
                Serviceresponce responceData = new Gson().fromJson(result, Serviceresponce.class);
                // A reply without Success gives null here, and that also falls into the catch.
                if (responceData.getSuccess().equalsIgnoreCase("1")) {
                    podList = responceData.getResponse();
                    lvPodList.setAdapter(new PODListAdapter());
                } else {
                    // This branch uses the title "ERROR", while the catch uses "Alert".
                    ConstantData.DisplayAlert("ERROR", responceData.getMessage(), context);
                }
            } catch (Exception e) {
                Log.v("Result response", "" + e);
                ConstantData.DisplayAlert("Alert", "Something Wrong in Server Side Response " + result, context);
            }
        }
    }

    private class PODListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return podList.size();
        }

        @Override
        public Object getItem(int position) {
            return podList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pod_list_adapter, parent, false);
            TextView tvPODNo = convertView.findViewById(R.id.tvPODNo);
            TextView tvUploaddate = convertView.findViewById(R.id.tvUploaddate);
            Button btnViewPOD = convertView.findViewById(R.id.btnViewPOD);

            tvPODNo.setText(podList.get(position).getDOCKNO());
            tvUploaddate.setText(podList.get(position).getPODSyncDate());
            btnViewPOD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent todocument = new Intent(context, WebViewDocument.class);
                    // The list is read at click time, so the URL belongs to whatever list is
                    // current when the user clicks.
                    todocument.putExtra("URL", podList.get(position).getURL());
                    startActivity(todocument);
                }
            });
            return convertView;
        }
    }
}
