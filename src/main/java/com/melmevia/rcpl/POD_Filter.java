/*
 * Lets the user pick a from date, a to date and a docket number, and hands all three to PODList as
 * text extras. Both dates start at today, and each is set through its own date picker, which
 * cannot go past today. The toolbar image signs the user out instead: it clears the stored login,
 * the local database and the image folder, then starts Login in a fresh task.
 */
package com.melmevia.rcpl;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melmevia.rcpl.Common.ConstantData;
import com.melmevia.rcpl.Database.Databasehelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class POD_Filter extends AppCompatActivity {

    private Button btnSubmit;
    private ImageView img_toolbar;
    private EditText ET_POD_Scan_Filter_Doket_No;
    private Button BTN_From_Date, BTN_To_Date;
    /**
     * Both buttons show dates in this pattern, for example "05 Mar 2024", and PODList receives the
     * button text, not the FromDate and ToDate fields. Month names are English, as the service
     * reads them.
     */
    private final SimpleDateFormat dformate = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
    private String FromDate="",ToDate="";
    private Databasehelper mydbhelper;
    private TextView tvTitle_Toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pod_filter);
        findid();
    }

    /**
     * Wires all views and listeners. It is called once from onCreate after setContentView, because
     * findViewById needs the inflated layout.
     */
    private void findid() {
        mydbhelper=new Databasehelper(this);
        img_toolbar=findViewById(R.id.img_toolbar);
        tvTitle_Toolbar=findViewById(R.id.tvTitle_Toolbar);
        tvTitle_Toolbar.setText("ACME POD FILTER");
        img_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent tologin = new Intent(POD_Filter.this, Login.class);
                // NEW_TASK together with CLEAR_TASK drops every activity in the current task, so
                // Back from Login cannot return to screens of the signed-out session.
                tologin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Clears the stored login data through ConstantData before Login starts;
                // Login.onCreate forwards to Home only when that data holds a user name or a
                // branch code.
                ConstantData.removeLoginData(POD_Filter.this);

                //DataBase
                mydbhelper.db_delete();

                //Delete folder
                if (ConstantData.getRoot(POD_Filter.this).exists()) {
                    // File.delete removes only an empty directory: the images inside go first.
                    for (File image : ConstantData.getRoot(POD_Filter.this).listFiles()) image.delete();
                    ConstantData.getRoot(POD_Filter.this).delete();
                }


                startActivity(tologin);
                finish();
            }
        });


        btnSubmit = findViewById(R.id.btnSubmit);
        ET_POD_Scan_Filter_Doket_No = findViewById(R.id.ET_POD_Scan_Filter_Doket_No);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The docket number is sent as typed, and an empty field is sent as an empty
                // string.
                Intent topodlist=new Intent(POD_Filter.this,PODList.class);
                topodlist.putExtra("Fromdate",BTN_From_Date.getText().toString());
                topodlist.putExtra("Todate",BTN_To_Date.getText().toString());
                topodlist.putExtra("GCnumber",ET_POD_Scan_Filter_Doket_No.getText().toString());
                startActivity(topodlist);

            }
        });

        BTN_From_Date = findViewById(R.id.BTN_From_Date);
        BTN_To_Date = findViewById(R.id.BTN_To_Date);

        // Until a picker is used, both buttons show today, so an untouched form asks PODList for a
        // single day.
        Calendar calendar = Calendar.getInstance();
        BTN_To_Date.setText(dformate.format(calendar.getTime()));
        BTN_From_Date.setText(dformate.format(calendar.getTime()));

        BTN_From_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each picker opens at today's date, not at the date already shown on its button;
                // the captured calendar is then overwritten with the chosen day.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(POD_Filter.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year2, int monthofYear, int dayofMonth) {

                        // DatePicker months are zero-based like Calendar.MONTH, so they are set as
                        // given. Choosing 5 March 2024 arrives as 2024, 2, 5 and is formatted as
                        // "05 Mar 2024".
                        calendar.set(Calendar.YEAR, year2);
                        calendar.set(Calendar.MONTH, monthofYear);
                        calendar.set(Calendar.DATE, dayofMonth);

                        FromDate = dformate.format(calendar.getTime());

                        BTN_From_Date.setText(dformate.format(calendar.getTime()));
                    }
                }, year, month, dayOfMonth);

                // Dates after today cannot be picked; earlier dates have no lower limit.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();


            }
        });

        BTN_To_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same steps as the from-date picker, but the chosen day goes to the to-date
                // button and to ToDate.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(POD_Filter.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year2, int monthofYear, int dayofMonth) {
                        calendar.set(Calendar.YEAR, year2);
                        calendar.set(Calendar.MONTH, monthofYear);
                        calendar.set(Calendar.DATE, dayofMonth);

                        ToDate = dformate.format(calendar.getTime());

                        BTN_To_Date.setText(dformate.format(calendar.getTime()));

                    }
                }, year, month, dayOfMonth);

                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();


            }
        });

    }

}
