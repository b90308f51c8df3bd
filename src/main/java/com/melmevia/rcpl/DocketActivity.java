/*
 * Docket lookup screen: a click checks that the trimmed docket number is not empty, then starts an
 * AsyncTask. The task builds {"DOCKNO": number} on the UI thread and posts it to
 * Docket_Enquiry_API from a worker thread. Back on the UI thread it closes the progress dialog and
 * reads the Success flag. On "1", Gson maps the whole reply, its list replaces docketList, and a
 * new adapter reads that list; otherwise the service's Message is shown. docketList is the only
 * state that the task and the adapter share.
 */
package com.melmevia.rcpl;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.melmevia.rcpl.Common.ConstantData;
import com.melmevia.rcpl.Model.Docketdata;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Docket enquiry, open before sign-in: looks a docket number up and lists what the service
 * answers.
 */
public class DocketActivity extends AppCompatActivity {

    private Context context;
    private EditText edttxt_DocketNo;
    private ImageView search_img;
    private ListView listview;
    private List<Docketdata> docketList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docket);
        context = DocketActivity.this;
        edttxt_DocketNo = findViewById(R.id.edttxt_DocketNo);
        search_img = findViewById(R.id.search_img);
        listview = findViewById(R.id.listview);

        search_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a number of only spaces, such as " ", count as empty, so no
                // request is sent.
                if (edttxt_DocketNo.getText().toString().trim().equalsIgnoreCase("")) {
                    ConstantData.DisplayAlert("Alert", "Please enter Docket No", context);
                } else {
                    // The "" argument is never read; the request is built from the EditText in
                    // onPreExecute.
                    new getDocket_ASYNC().execute("");
                }
            }
        });
    }

    private class getDocket_ASYNC extends AsyncTask<String, Void, String> {

        private JSONObject docketJson;

        @Override
        protected void onPreExecute() {
            ConstantData.Displayprogress(context);
            try {
                docketJson = new JSONObject();
                // The number is read here because onPreExecute runs on the UI thread, and
                // doInBackground must not touch views.
                docketJson.put("DOCKNO", edttxt_DocketNo.getText().toString().trim());
            } catch (JSONException e) {
                // A null body makes doInBackground return "Request Error". That text is not JSON,
                // so onPostExecute ends in its catch branch and shows it in the alert.
                docketJson = null;
                ConstantData.firebaseLog(e, "DocketActivity onPreExecute");
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread; postJson blocks here until the reply arrives or the request
            // fails.
            if (docketJson == null) {
                return "Request Error";
            }
            return ConstantData.postJson(ConstantData.Docket_Enquiry_API, docketJson.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            ConstantData.progressclose(context);
            try {
                JSONObject jSonObj = new JSONObject(result);
                // getString throws when the key is missing, which also leads to the catch below.
                if (jSonObj.getString("Success").equalsIgnoreCase("1")) {
                    // The reply is parsed twice: org.json reads the flag, and Gson maps the same
                    // text into Docketdata to get the rows.
                    docketList = new Gson().fromJson(result, Docketdata.class).getResponse();
                    listview.setAdapter(new DocketListAdapter());
                } else {
                    // For an unknown docket this is the service's own text, for example "Docket
                    // Not Found.".
                    ConstantData.DisplayAlert("Alert", jSonObj.getString("Message"), context);
                }
            } catch (Exception e) {
                Log.v("Result response", "" + e);
                // Reached for any reply that is not JSON, such as postJson's "Response Code: 500"
                // or "error: ..." text; the raw reply is shown in the alert.
                ConstantData.DisplayAlert("Alert", "Something Wrong in Server Side Response " + result, context);
            }
        }
    }

    private class DocketListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads docketList each time it is called, which is why the list is replaced before
            // setAdapter.
            return docketList.size();
        }

        @Override
        public Object getItem(int position) {
            return docketList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every call inflates a fresh row; attaching to the parent is left to the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.adpdocketlist, parent, false);
            Docketdata docket = docketList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_dktNo)).setText("Docket No: " + docket.getDOCKNO());
            ((TextView) convertView.findViewById(R.id.tv_from)).setText("From: " + docket.getFrom_loc());
            ((TextView) convertView.findViewById(R.id.tv_to)).setText("To: " + docket.getTo_loc());
            ((TextView) convertView.findViewById(R.id.tv_invoiceNo)).setText("Invoice No: " + docket.getINVNO());
            ((TextView) convertView.findViewById(R.id.tv_no_of_pkgs)).setText("Packages: " + docket.getPKGSNO());
            return convertView;
        }
    }
}
