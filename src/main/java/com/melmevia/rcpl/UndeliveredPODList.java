/*
 * Lists undelivered dockets stored in the local database and lets the user mark each one delivered
 * and attach a proof-of-delivery photo. onCreate loads every row of tbl_UndeliveredPOD into the
 * shared static list, and the adapter draws each row from that list. Row buttons set
 * selectedposition, then open a confirm dialog, a photo picker or an image viewer. A camera or
 * gallery result comes back through onActivityResult, is downscaled and rotated, and is written by
 * storeImage under a name built from the selected docket. storeImage then updates both the
 * database and the in-memory row so the list redraws. A broadcast receiver reloads the list
 * whenever an ACTION_MAIN broadcast carries isCall=true.
 */
package com.melmevia.rcpl;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.melmevia.rcpl.Common.ConstantData;
import com.melmevia.rcpl.Database.Databasehelper;
import com.melmevia.rcpl.ResponseData.LoginData;
import com.melmevia.rcpl.ResponseData.PODData;
import com.melmevia.rcpl.Services.BackService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UndeliveredPODList extends AppCompatActivity {

    /**
     * Public and static, so the adapter, the receiver and storeImage all read this one field;
     * replacing it and then calling notifyDataSetChanged works because getCount reads the field on
     * every call.
     */
    public static List<PODData> offlineUndeleiveredDocket_List = new ArrayList<>();
    private Context context;
    private ListView lvUndeliveredPodList;
    private setUndeliveredPODListAdapter undeliveredPODAdapter;
    private Databasehelper mydbhelper;

    private ImageView img_toolbar;
    private TextView tvTitle_Toolbar;

    /**
     * Index into offlineUndeleiveredDocket_List of the row whose button was last tapped;
     * storeImage writes the photo for this row, so it must be set before any picker is opened.
     */
    private int selectedposition = 0;
    /**
     * Request codes that let onActivityResult tell a camera capture (0) from a gallery pick (1).
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    private String image_path = "";
    /**
     * Produces day, short English month name, year and 24-hour time; the fixed English locale
     * keeps month names the same whatever the device language.
     */
    private SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
    private String currentDateString, currentTimeString;
    private BroadcastReceiver mReceiver;
    /**
     * captureImageFile is where the camera app writes its photo; root is the app's image folder
     * from ConstantData and holds both the temp capture and the stored POD images.
     */
    private File captureImageFile, root, rootFileForCameraIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.undelivered_podlist);

        // Must run before anything below, because it creates mydbhelper and the adapter that the
        // next steps use.
        findId();

        // The camera app may outlive this screen: the row and the capture file come back here.
        if (savedInstanceState != null) {
            selectedposition = savedInstanceState.getInt("selectedposition");
            captureImageFile = (File) savedInstanceState.getSerializable("captureImageFile");
        }

        // Every row of the table is loaded, with no filter; the adapter reads this list directly.
        offlineUndeleiveredDocket_List = mydbhelper.selectUndeliveredPODList("select * From tbl_UndeliveredPOD");

        if (offlineUndeleiveredDocket_List.isEmpty()) {
            Toast.makeText(context, "There is no Undelivered pod.", Toast.LENGTH_SHORT).show();
            // Opens the filter screen when there is nothing to show, but this activity is not
            // finished, so the adapter below is still attached to the empty list.
            startActivity(new Intent(context, UndeliveredPODFilter.class));
        }

        lvUndeliveredPodList.setAdapter(undeliveredPODAdapter);


        // Reloads the list from the database when another component broadcasts with the isCall
        // extra set to true; when the reload is empty it shows a toast and leaves the screen.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle b = intent.getExtras();
                if (b != null) {
                    if (b.getBoolean("isCall")) {
                        offlineUndeleiveredDocket_List = mydbhelper.selectUndeliveredPODList("select * From tbl_UndeliveredPOD");
                        undeliveredPODAdapter.notifyDataSetChanged();
                        if (offlineUndeleiveredDocket_List.isEmpty()) {
                            Toast.makeText(UndeliveredPODList.this, "There is nothing for pod upload.", Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        }
                    }
                }
            }
        };

        // Android 13 and later take an explicit export flag at registration, while older versions
        // use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Registered on the application context, so onDestroy must unregister on that same
            // context or the receiver stays registered.
            getApplicationContext().registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_MAIN), RECEIVER_EXPORTED);
        } else {
            getApplicationContext().registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_MAIN));
        }


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selectedposition", selectedposition);
        // File is Serializable, so the capture path survives process death while the camera app is
        // in front.
        outState.putSerializable("captureImageFile", captureImageFile);
    }

    @Override
    protected void onDestroy() {
        getApplicationContext().unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Besides looking up views, this creates the database helper and the adapter; createDataBase
     * failures are only logged, so later queries run against whatever state the database is in.
     */
    private void findId() {
        context = this;

        root = ConstantData.getRoot(this);
        lvUndeliveredPodList = findViewById(R.id.lvUndeliveredPodList);
        mydbhelper = new Databasehelper(context);

        try {
            mydbhelper.createDataBase();
        } catch (Exception ex) {
            Log.e("DataBase", ex.toString());
        }
        undeliveredPODAdapter = new setUndeliveredPODListAdapter();

        img_toolbar = findViewById(R.id.img_toolbar);

        tvTitle_Toolbar = findViewById(R.id.tvTitle_Toolbar);

        tvTitle_Toolbar.setText("UNDELIVERED DRS LIST");


        // The toolbar image acts as logout: it clears saved login data, deletes the database,
        // deletes every file in the image folder and then the folder, and opens Login as the root
        // of a new task.
        img_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, Login.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                ConstantData.removeLoginData(context);
                mydbhelper.db_delete();
                if (ConstantData.getRoot(context).exists()) {
                    // Only direct files are removed; the delete of the folder itself happens after
                    // it has been emptied.
                    for (File image : ConstantData.getRoot(context).listFiles()) image.delete();
                    ConstantData.getRoot(context).delete();
                }
                startActivity(intent);
                finish();

            }
        });
    }

    /**
     * Draws one row per entry of the shared list, reading the list by position on every call so
     * state changes show after notifyDataSetChanged.
     */
    public class setUndeliveredPODListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return offlineUndeleiveredDocket_List.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the PODData entry.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each call inflates a fresh row and never uses convertView, so view visibility always
         * starts from the layout defaults before the row's status is applied; any exception is
         * only logged and the row is returned as far as it was built.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            try {
                ViewHolder holder = new ViewHolder();

                convertView = LayoutInflater.from(context).inflate(
                        R.layout.undeliveredpod_list_adapter, parent, false);

                holder.tvDRSNo = convertView.findViewById(R.id.tvDRSNo);
                holder.tvDocketNo = convertView.findViewById(R.id.tvDocketNo);
                holder.tvUploaddate = convertView.findViewById(R.id.tvUploaddate);
                holder.tvDeliveredDate = convertView.findViewById(R.id.tvDeliveredDate);
                holder.tvUploadStatus = convertView.findViewById(R.id.tvUploadStatus);
                holder.tvDeliveredStatus = convertView.findViewById(R.id.tvDeliveredStatus);
                holder.tvError = convertView.findViewById(R.id.tvError);
                holder.btnUploadPOD = convertView.findViewById(R.id.btnUploadPOD);
                holder.btnDelivered = convertView.findViewById(R.id.btnDelivered);
                holder.btnErrorUploadPOD = convertView.findViewById(R.id.btnErrorUploadPOD);
                holder.layoutstatus = convertView.findViewById(R.id.layoutstatus);
                holder.layouterror = convertView.findViewById(R.id.layouterror);

                convertView.setTag(holder);

                holder.tvDRSNo.setText(offlineUndeleiveredDocket_List.get(position).getDRS());

                // Docket number and suffix are joined with no separator.
                holder.tvDocketNo.setText(offlineUndeleiveredDocket_List.get(position).getDOCKNO() + offlineUndeleiveredDocket_List.get(position).getDOCKSF());

                // The string "0" means no error; any other value is treated as Base64 text,
                // decoded as UTF-8, and shown in the error block that is otherwise left hidden.
                if (!offlineUndeleiveredDocket_List.get(position).getErrorCode().equalsIgnoreCase("0")) {
                    String base64 = offlineUndeleiveredDocket_List.get(position).getErrorCode();
                    byte[] data = Base64.decode(base64, Base64.DEFAULT);
                    String decodeErrorCode = new String(data, StandardCharsets.UTF_8);
                    holder.layouterror.setVisibility(View.VISIBLE);
                    holder.tvError.setText(decodeErrorCode);
                }

                // "0" is the stored value for a date that has not happened yet, so it is replaced
                // by readable text.
                if (!offlineUndeleiveredDocket_List.get(position).getOfflineDeliveredDate().equalsIgnoreCase("0")) {
                    holder.tvDeliveredDate.setText(offlineUndeleiveredDocket_List.get(position).getOfflineDeliveredDate());
                } else {
                    holder.tvDeliveredDate.setText("Not Delivered");
                }

                if (!offlineUndeleiveredDocket_List.get(position).getPODSyncDate().equalsIgnoreCase("0")) {
                    holder.tvUploaddate.setText(offlineUndeleiveredDocket_List.get(position).getPODSyncDate());
                } else {
                    holder.tvUploaddate.setText("Not Uploaded");
                }

                // Retry button: records the docket as delivered again with its existing offline
                // date and the extra values "0" and "5", and sets
                // BackService.processStateForwebdeliver to 2; the list itself is not refreshed
                // here.
                holder.btnErrorUploadPOD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mydbhelper.Update_Undelivered_webDeleiveredStatus(offlineUndeleiveredDocket_List.get(position).getDOCKNO(),
                                1, offlineUndeleiveredDocket_List.get(position).getOfflineDeliveredDate(), "0", "5");

                        BackService.processStateForwebdeliver = 2;
                        Toast.makeText(context, offlineUndeleiveredDocket_List.get(position).getDOCKNO() + " is Try To Delivered and Upload", Toast.LENGTH_SHORT).show();

                    }
                });

                // A row with both statuses at 0 hides the whole status block; otherwise delivered
                // status 1 is offline, 2 and 4 are web, 3 is pending, and upload status 2 hides
                // the upload button.
                if (offlineUndeleiveredDocket_List.get(position).getOfflineDeliveredStatus() == 0 &&
                        offlineUndeleiveredDocket_List.get(position).getPODSyncStatus() == 0) {
                    holder.layoutstatus.setVisibility(View.GONE);
                } else {
                    holder.layoutstatus.setVisibility(View.VISIBLE);

                    if (offlineUndeleiveredDocket_List.get(position).getOfflineDeliveredStatus() == 1) {
                        holder.tvDeliveredStatus.setText("Offline Docket Deliverd");
                        holder.btnUploadPOD.setText("POD UPLOAD");
                    } else if (offlineUndeleiveredDocket_List.get(position).getOfflineDeliveredStatus() == 2) {
                        holder.tvDeliveredStatus.setText("Web Docket Deliverd");
                    } else if (offlineUndeleiveredDocket_List.get(position).getOfflineDeliveredStatus() == 4) {
                        holder.tvDeliveredStatus.setText("Web Docket Deliverd");
                    } else if (offlineUndeleiveredDocket_List.get(position).getOfflineDeliveredStatus() == 3) {

                        // For a pending row, a stored error code picks the shorter message, and
                        // "0" picks the one naming the web.
                        if (!offlineUndeleiveredDocket_List.get(position).getErrorCode().equalsIgnoreCase("0")) {
                            holder.tvDeliveredStatus.setText("Pending Delivered");
                        } else {
                            holder.tvDeliveredStatus.setText("Pending Delivered from Web");
                        }
                        holder.btnUploadPOD.setText("POD Upload Pending");
                    }

                    if (offlineUndeleiveredDocket_List.get(position).getPODSyncStatus() == 1) {
                        holder.tvUploadStatus.setText("Offline POD Uploaded");
                    } else if (offlineUndeleiveredDocket_List.get(position).getPODSyncStatus() == 2) {
                        holder.tvUploadStatus.setText("POD UPLOADED");
                        holder.btnUploadPOD.setVisibility(View.GONE);
                    }

                }

                // On a docket not yet delivered, the first tap only confirms delivery; a photo can
                // be picked only once the delivered status is non-zero, so a POD needs two taps on
                // the same button.
                holder.btnUploadPOD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            selectedposition = position;

                            if (offlineUndeleiveredDocket_List.get(position).getOfflineDeliveredStatus() != 0) {
                                selectImage();
                            } else {
                                try {
                                    new AlertDialog.Builder(context).setTitle("Undelivered Docket")
                                            .setMessage("Delivered this Docket?")
                                            .setPositiveButton("Delivered",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // The delivered date is the moment the dialog is
                                                            // confirmed, written in dateFormatter's pattern.
                                                            currentDateString = dateFormatter.format(new Date());

                                                            mydbhelper.Update_Undelivered_webDeleiveredStatus(offlineUndeleiveredDocket_List.get(position).getDOCKNO(),
                                                                    1, currentDateString, "0", "1");

                                                            // The in-memory row is updated to match the database
                                                            // so the redraw shows it delivered without a reload;
                                                            // the next tap then goes to selectImage.
                                                            offlineUndeleiveredDocket_List.get(position).setOfflineDeliveredStatus(1);
                                                            offlineUndeleiveredDocket_List.get(position).setOfflineDeliveredDate(currentDateString);

                                                            undeliveredPODAdapter.notifyDataSetChanged();

                                                        }
                                                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();

                                                }
                                            }).setIcon(android.R.drawable.ic_dialog_alert).show();

                                } catch (Exception ex) {
                                    Log.e("error-->>", ex.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                // Shows the photo already stored for this row, using the image path that
                // storeImage saved; an empty path means no photo was taken yet.
                holder.btnDelivered.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedposition = position;

                        if (!offlineUndeleiveredDocket_List.get(position).getImagePath().equals("")) {
                            imagedisplay(offlineUndeleiveredDocket_List.get(position).getImagePath());
                        } else {
                            Toast.makeText(context, "POD Not Uploaded..!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } catch (Exception ex) {
                Log.v("PODList", ex.toString());
            }


            return convertView;
        }
    }

    /**
     * Holds the views of one row; a new instance is made for each getView call.
     */
    private class ViewHolder {

        private TextView tvDRSNo, tvDocketNo, tvUploaddate, tvDeliveredDate, tvUploadStatus, tvDeliveredStatus, tvError;
        private Button btnUploadPOD, btnDelivered, btnErrorUploadPOD;
        private LinearLayout layoutstatus, layouterror;

    }

    /**
     * Shows the image file in a title-less dialog with only a Cancel button; if the file is
     * missing the dialog still opens, just without a picture.
     */
    private void imagedisplay(String ImagePath) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        AlertDialog b = builder.create();
        View convertView = getLayoutInflater().inflate(
                R.layout.image_dialog, null);
        b.setView(convertView);
        b.requestWindowFeature(Window.FEATURE_NO_TITLE);
        File imgFile = new File(ImagePath);
        if (imgFile.exists()) {

            // Decodes the file at full resolution, with no downsampling as in decodeUri.
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

            ImageView myImage = convertView
                    .findViewById(R.id.goProDialogImage);
            myImage.setImageBitmap(myBitmap);
        }

        b.show();
    }

    /**
     * Offers camera, gallery or cancel; the camera and gallery choices both end in
     * onActivityResult, which stores the image for selectedposition.
     */
    private void selectImage() throws Exception {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("Add Photo!");

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {

                    // The same temp.jpeg is reused for every capture, so each new photo overwrites
                    // the previous one until storeImage copies it under the docket name.
                    captureImageFile = new File(root, "temp.jpeg");

                    Intent takePictureIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(UndeliveredPODList.this, getPackageName() + ".provider", captureImageFile));
                    } else {
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureImageFile));
                    }
                    // Grants the camera app read access to the content URI; without a URI grant it
                    // could not use the target file.
                    takePictureIntent
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // If no app can handle image capture, nothing starts and the dialog just
                    // closes.
                    if (takePictureIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
                        startActivityForResult(takePictureIntent, REQUEST_CAMERA);
                    }
                } else if (items[item].equals("Choose from Library")) {
                    Intent intent = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(
                            Intent.createChooser(intent, "Select File"),
                            SELECT_FILE);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                    image_path = "";
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                try {
                    Uri selectedImageUri = data.getData();
                    Bitmap bmPic1 = decodeUri(context, selectedImageUri, 500);

                    // Orientation correction is given the URI path, which for a gallery content
                    // URI is not a file-system path.
                    Bitmap finalBitmapObject = ConstantData.getCameraPhotoOrientation(context, bmPic1, selectedImageUri.getPath());

                    storeImage(finalBitmapObject);

                    Log.i("GALLARY_SELECT  :", image_path);

                } catch (Exception ex) {
                    Log.e("Exception  : ", ex.getMessage() + " : " + ex.toString());
                }

            } else if (requestCode == REQUEST_CAMERA) {
                try {
                    // Built from captureImageFile, which onCreate restores from saved state if the
                    // activity was recreated while the camera was open.
                    Uri selectedImageUri = Uri.fromFile(captureImageFile);

                    // getbitmapsize returns kilobytes, so photos over 1024 KB are downsampled
                    // while smaller ones load at full size through MediaStore.
                    long bitmapSize = getbitmapsize(selectedImageUri);
                    if (bitmapSize > 1024) {
                        Bitmap bmPic1 = decodeUri(this, selectedImageUri, 500);
                        Bitmap finalBitmapObject = ConstantData.getCameraPhotoOrientation(this, bmPic1, selectedImageUri.getPath());

                        storeImage(finalBitmapObject);
                    } else {
                        Bitmap bitmapObject = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);

                        Bitmap finalBitmapObject = ConstantData.getCameraPhotoOrientation(this, bitmapObject, captureImageFile.getPath());

                        storeImage(finalBitmapObject);
                    }
                } catch (Exception ex) {
                    Log.e("Exception REQUEST_",ex.getMessage() + " : " + ex.toString());
                }
            }
        }
    }

    /**
     * Two passes over the stream: the first reads only the dimensions, the second decodes with a
     * power-of-two inSampleSize that keeps both sides at or above REQUIRED_SIZE; a stream that
     * fails to open throws IOException to the caller.
     */
    public static Bitmap decodeUri(Context context, Uri selectedImage,
                                   int REQUIRED_SIZE) throws IOException {

        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        InputStream input = context.getContentResolver().openInputStream(selectedImage);
        BitmapFactory.decodeStream(input, null, o);
        input.close();

        // Find the correct scale value. It should be the power of 2.
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        // Halving stops once either side would drop below the limit; for 4000x3000 with 500 it
        // goes 2000x1500, then 1000x750, and stops at scale 4 because 375 is under 500, giving
        // about 1000x750.
        while (width_tmp / 2 >= REQUIRED_SIZE
                && height_tmp / 2 >= REQUIRED_SIZE) {
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // The decoder rounds inSampleSize to powers of two, which is why scale only ever doubles.
        o2.inSampleSize = scale;
        input = context.getContentResolver().openInputStream(selectedImage);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, o2);
        input.close();
        return bitmap;
    }
    private long getbitmapsize(Uri selectedImageUri) {
        File file = new File(selectedImageUri.getPath());
        // Integer division gives whole kilobytes, so a 1,500,000-byte file reports 1464, and
        // anything under 1024 bytes reports 0.
        long sizeOfImage = file.length() / 1024;
        Log.i("SIZE", "==" + sizeOfImage);
        return sizeOfImage;
    }

    /**
     * Writes the bitmap into the image folder for the row at selectedposition, then records the
     * path and current time as that docket's POD upload in the database and in the list.
     */
    private void storeImage(Bitmap src) {


        LoginData loginData = ConstantData.getLoginData(context);

        // Name is P_ plus docket number, user id and branch code, so a new photo for the same
        // docket and user replaces the old file rather than adding another.
        String imageName = "P_" + offlineUndeleiveredDocket_List.get(selectedposition).getDOCKNO() + "_" +
                loginData.getUSERID() + "_" + loginData.getBRCD() + ".jpg";

        File destination = new File(root, imageName);

        FileOutputStream outputStream = null;
        try {

            outputStream = new FileOutputStream(destination);

            // Quality 100 gives the largest JPEG, with no size reduction beyond the downscaling
            // done earlier.
            src.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

            String Path = root.getPath() + "/" + imageName;

            Log.d("Path-->>", Path);

            currentDateString = dateFormatter.format(new Date());

            // Database update happens before the stream is flushed and closed; if compress or the
            // write fails with an IOException, the catch skips these updates and the row keeps its
            // previous state.
            mydbhelper.Update_Undelivered_PODUploadStatus(offlineUndeleiveredDocket_List.get(selectedposition).getDOCKNO(), Path, currentDateString);

            offlineUndeleiveredDocket_List.get(selectedposition).setImagePath(Path);
            // Upload status 1 makes the row show "Offline POD Uploaded" on the redraw that
            // follows.
            offlineUndeleiveredDocket_List.get(selectedposition).setPODSyncStatus(1);
            offlineUndeleiveredDocket_List.get(selectedposition).setPODSyncDate(currentDateString);

            undeliveredPODAdapter.notifyDataSetChanged();

            outputStream.flush();
            outputStream.close();

        } catch (FileNotFoundException e) {
            Log.d("Error", "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d("Error", "Error accessing file: " + e.getMessage());
        }

    }


}
