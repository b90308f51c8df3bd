/*
 * Keeps a prebuilt SQLite file that is copied from the app's assets into the app's databases
 * directory, and serves it as the local store for proof-of-delivery work: an image upload queue
 * (PODList_UploadImage), undelivered dockets (tbl_UndeliveredPOD) and a version table.
 * createDataBase should run first, because openDatabase opens nothing when the file is absent.
 * Each data method opens its own read-write handle in the shared myDataBase field, runs one
 * statement or query, and closes it again through closeDataBase. Callers therefore hold no
 * connection between calls. Some update methods also set static BackService state flags to 2
 * before writing, whether or not the write succeeds.
 */
package com.melmevia.rcpl.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;

import com.melmevia.rcpl.ResponseData.PODData;
import com.melmevia.rcpl.Services.BackService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends SQLiteOpenHelper mainly for file creation and the upgrade hook; rows are read and
 * written through a separate handle opened by absolute path.
 */
public class Databasehelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "RCPL_DATABASE";
    public static final int DATABASE_VERSION = 1;
    /**
     * Ends with a slash, so appending DATABASE_NAME gives the full file path used by the checks,
     * the copy, the delete and the open.
     */
    public static final String DATABASE_PATH = "/data/data/com.melmevia.rcpl/databases/";
    /**
     * Table name used by the two insert methods; selectversion names the same table literally.
     */
    static final String version = "version";
    private SimpleDateFormat dateformate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Replaced on every openDatabase call and closed by closeDataBase, so it is only valid between
     * those two calls inside one method.
     */
    private SQLiteDatabase myDataBase;
    private final Context myContext;

    /**
     * Constructor Takes and keeps a reference of the passed context in order to
     * access to the application assets and resources.
     *
     * @param context
     */
    public Databasehelper(Context context) {

        // Passes no cursor factory; DATABASE_VERSION is the number the framework compares with the
        // stored version before it calls onUpgrade.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
    }




    /**
     * Creates a empty database on the system and rewrites it with your own
     * database.
     */
    public void createDataBase() throws IOException {

        // A file already at the path is kept as is, so an asset change is not picked up unless the
        // file is first removed, for example through db_delete.
        boolean dbExist = checkDataBase();

        if (dbExist) {
            Log.v("DB Exists", "db exists");
        }
        else {
            // By calling this method and empty database will be created into
            // the default system path
            // of your application so we are gonna be able to overwrite that
            // database with our database.
            this.getReadableDatabase();
            // getReadableDatabase has just created the databases directory and an empty file;
            // closing that handle before the copy lets the asset bytes overwrite the file cleanly.
            try {
                this.close();
                copyDataBase();
            }
            catch (IOException e) {
                // Wrapped as an Error, so callers that catch only IOException will not catch a
                // failed copy.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each
     * time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {

        try {
            // Tests only that the file exists; a truncated or empty file still counts as present.
            File dbfile = new File(DATABASE_PATH + DATABASE_NAME);
            if (dbfile.exists()) {
                return true;
            }
            else {
                return false;
            }

        }
        catch (SQLiteException e) {

            System.out.println("delete database file.");
            // database does't exist yet.

        }

        return false;
    }

    /**
     * Copies your database from your local assets-folder to the just created
     * empty database in the system folder, from where it can be accessed and
     * handled. This is done by transferring byte stream.
     */
    private void copyDataBase() throws IOException {
        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(DATABASE_PATH + DATABASE_NAME);

        // Open your local DB as the input stream
        InputStream myInput = myContext.getAssets().open(DATABASE_NAME);

        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read reports no more bytes, so a 2500-byte asset takes
        // three writes of 1024, 1024 and 452 bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Close the streams
        myInput.close();
        // Flushed before closing so the last partial chunk reaches the file before anything opens
        // it.
        myOutput.flush();
        myOutput.close();

    }

    /**
     * Removes only the file; the result of delete is ignored, and any open handle is left as it
     * is.
     */
    public void db_delete() {

        File file = new File(DATABASE_PATH + DATABASE_NAME);
        if (file.exists()) {
            file.delete();
            System.out.println("delete database file.");
        }
    }

    public void openDatabase() throws SQLException {
        // Open the database
        String myPath = DATABASE_PATH + DATABASE_NAME;

        File dbfile = new File(myPath);
        // When the path is missing or is a directory, myDataBase keeps whatever handle it held
        // before, which may already be closed.
        if (dbfile.exists() && !dbfile.isDirectory()) {
            myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    /**
     * Closes the handle from openDatabase and then any handle the helper itself opened, such as
     * the one from getReadableDatabase.
     */
    public synchronized void closeDataBase() throws SQLException {
        if (myDataBase != null) myDataBase.close();
        super.close();
    }

    /**
     * Left empty because the schema and data arrive with the copied asset file, not from SQL run
     * here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Runs only through the helper's own getReadable/WritableDatabase path; deleting the file
     * means the next createDataBase copies a fresh asset.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            Log.v("Database Upgrade", "Database version higher than old.");
            db_delete();
        }
    }







    /**
     * Inserts one (ver, id) row; a failed insert is logged and swallowed, and the handle is closed
     * either way.
     */
    public void setversion(String id, String ver) throws IOException {
        openDatabase();

        String insrt = "insert into  " + version + " (ver,id)" + "values" + "(?,?)";

        try {
            myDataBase.execSQL(insrt, new Object[]{ver, id});
            Log.d("insert", "Insert Succesfully");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("insert", "Insert Succesfully" + e);
        }

        closeDataBase();
    }

    /**
     * Walks every row and keeps column 0 of the last one, so rows "1.0" then "1.2" return "1.2";
     * an empty table returns null.
     */
    public String selectversion(){

        openDatabase();

        String select="select * From version";
        Cursor cursor=myDataBase.rawQuery(select, null);
        String ver = null;

        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {

                    // Index 0 means whatever column comes first in the table definition, since the
                    // query selects all columns.
                    ver = cursor.getString(0);
                } while (cursor.moveToNext());

            }
        }
        cursor.close();


        closeDataBase();

        return ver;

    }

    /**
     * Inserts ver alone, so id takes the table's default value; failures are only logged.
     */
    public void versionfunction(String ver){


        openDatabase();
        String insrt ="insert into  "+ version+" (ver)"+ "values"+"(?)";


        try
        {
            myDataBase.execSQL(insrt, new Object[]{ver});

            Log.v("successfull", "successfull");
        }
        catch(Exception e)
        {
            Log.v("unsuccessfull", ""+e.toString());
        }
        closeDataBase();

    }

    public void Update_PODNo_List(String PODNo,String imagepath) {

        // Set before the database is touched, so the flag changes even when the update below
        // fails.
        BackService.processStateForUpload=2;

        openDatabase();
        // Done is written as the text '1', the same form that selectDocketForBackService compares
        // with its status argument.
        String StrQuery = "update " + "PODList_UploadImage" + " SET Done=" + "'" + "1" + "'" + "," + "Photograph=" + "?" + " WHERE " + "PODNo" + "=" + "?;";
        Log.d("Update_Article_List", StrQuery);
        // The transaction commits only when execSQL does not throw; a PODNo with no matching row
        // changes nothing and is not treated as an error.
        myDataBase.beginTransaction();
        try {
            myDataBase.execSQL(StrQuery, new Object[]{imagepath, PODNo});
            Log.d("Update_Article_List", StrQuery);
            myDataBase.setTransactionSuccessful();
        } catch (Exception er) {
            Log.e("Update_Article_List", "Update error : " + er.toString());
        } finally {
            myDataBase.endTransaction();
            closeDataBase();
        }
    }


    public void Update_PODNo_Status(String docno) {

        openDatabase();

        // Status value 2 is written as the text '2'; only the docket number is bound.
        String strsqlquery_postDkt = "update " + "tbl_UndeliveredPOD" + " SET PODSyncStatus=" + "'" + "2" + "'" + " WHERE " + "DocketNo" + "=" + "?";

        Log.d("Update_UndeliveredPOD", strsqlquery_postDkt);

        myDataBase.beginTransaction();
        try {
            myDataBase.execSQL(strsqlquery_postDkt, new Object[]{docno});
            myDataBase.setTransactionSuccessful();
            Log.d("Update_UndeliveredPOD", strsqlquery_postDkt);
        } catch (Exception er) {
            Log.e("Update_UndeliveredPOD", "Update error : " + er.toString());

        } finally {
            myDataBase.endTransaction();
            closeDataBase();

        }

    }


    /**
     * A single delete with no explicit transaction; errors are logged and the handle is still
     * closed in finally.
     */
    public void Delete_PODNo(String PODNo) {

        openDatabase();
        String StrQuery = "delete from " + "PODList_UploadImage" + " WHERE " + "PODNo" + "=" + "?;";

        Log.d("Delete_POD_List", StrQuery);

        try {
            myDataBase.execSQL(StrQuery, new Object[]{PODNo});

        } catch (Exception er) {
            Log.e("Delete_POD_List", "delete error : " + er.toString());

        } finally {

            closeDataBase();
        }

    }


    public void Insert_PODNo_List(String DOCNO,String imagpath)
    {

        openDatabase();

        // New rows start with Done '0', so selectDocketForBackService("0") returns them once
        // Photograph is non-empty.
        String strsqlquery_postDkt = "insert into  PODList_UploadImage(PODNo,Photograph,Done)values(" + "?," + "?," + "'" + "0" + "')";

        myDataBase.beginTransaction();
        try {
            myDataBase.execSQL(strsqlquery_postDkt, new Object[]{DOCNO, imagpath});
            myDataBase.setTransactionSuccessful();
            Log.d("Ins_Successfully_Dockno", strsqlquery_postDkt);
        } catch (Exception er) {
            Log.e("Insert_POD_Error", "Update error : " + er.toString());

        } finally {
            myDataBase.endTransaction();
            closeDataBase();

        }
    }



    /**
     * Runs caller-supplied SQL with no bound arguments; the result must include every column read
     * below, because getColumnIndex gives -1 for a missing name.
     */
    public List<PODData> selectUndeliveredPODList(String select_query) {

        openDatabase();

        List<PODData> datalist = new ArrayList<PODData>();
        Cursor cursor = myDataBase.rawQuery(select_query, null);

        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {

                    PODData podData = new PODData();
                    podData.setDRS(cursor.getString(cursor.getColumnIndex("DRSNo")));
                    podData.setDOCKNO(cursor.getString(cursor.getColumnIndex("DocketNo")));
                    // The status columns are stored as quoted text by the insert below; getInt
                    // reads numeric text such as '0' as 0.
                    podData.setWebDeliveredStatus(cursor.getInt(cursor.getColumnIndex("WebDeliveredStatus")));
                    podData.setOfflineDeliveredStatus(cursor.getInt(cursor.getColumnIndex("OfflineDeliveredStatus")));
                    podData.setPODSyncStatus(cursor.getInt(cursor.getColumnIndex("PODSyncStatus")));
                    podData.setOfflineDeliveredDate(cursor.getString(cursor.getColumnIndex("OfflineDeliveredDate")));
                    podData.setPODSyncDate(cursor.getString(cursor.getColumnIndex("PODSyncDate")));
                    podData.setErrorCode(cursor.getString(cursor.getColumnIndex("ErrorCode")));
                    podData.setImagePath(cursor.getString(cursor.getColumnIndex("imagepath")));
                    podData.setScanStatus(cursor.getString(cursor.getColumnIndex("OfflineUploadStatus")));
                    podData.setDOCKSF(cursor.getString(cursor.getColumnIndex("DOCKSF")));
                    datalist.add(podData);

                } while (cursor.moveToNext());

            }
        }
        cursor.close();


        closeDataBase();

        return datalist;

    }


    public void Insert_Undelivered_PODNo(String DRS,String DOCNO,int delivered_Status,String imagpath,String DOCKSF) {

        openDatabase();

        // delivered_Status is pasted in as a quoted literal, so 3 becomes '3'; the other status,
        // date and error columns start at '0', and the four placeholders take DRS, DOCNO, imagpath
        // and DOCKSF in that order.
        String strsqlquery_postDkt = "insert into  tbl_UndeliveredPOD(DRSNo,DocketNo,WebDeliveredStatus,OfflineDeliveredStatus,OfflineUploadStatus,PODSyncStatus,OfflineDeliveredDate,PODSyncDate,ErrorCode,imagepath,DOCKSF)values(" + "?," + "?," + "'" + delivered_Status + "'," + "'" + "0" + "',"  + "'" + "0" + "'," + "'" + "0" + "'," + "'" + "0" + "'," + "'" + "0" + "'," + "'" + "0" + "'," + "?," + "?)";

        myDataBase.beginTransaction();
        try {
            myDataBase.execSQL(strsqlquery_postDkt, new Object[]{DRS, DOCNO, imagpath, DOCKSF});
            myDataBase.setTransactionSuccessful();
            Log.d("Ins_Undelivered_PODNo", strsqlquery_postDkt);
        } catch (Exception er) {
            Log.e("Ins_Undelivered_PODNo", "Update error : " + er.toString());

        } finally {
            myDataBase.endTransaction();
            closeDataBase();

        }
    }
    /**
     * Changes only OfflineDeliveredStatus for the docket, leaving the date and error fields
     * untouched.
     */
    public void Update_LastDocket(String DOCKET,int delivered_Status ) {

        openDatabase();

        String StrQuery = "update " + "tbl_UndeliveredPOD" + " SET OfflineDeliveredStatus" + "=" + "'" + delivered_Status + "'" + " WHERE "
                + "DocketNo" + "=" + "?";

        Log.d("Update_UndeliveredPOD", StrQuery);

        myDataBase.beginTransaction();
        try {
            myDataBase.execSQL(StrQuery, new Object[]{DOCKET});
            myDataBase.setTransactionSuccessful();
            Log.d("Update_UndeliveredPOD", StrQuery);
        } catch (Exception er) {
            Log.e("Update_UndeliveredPOD", "Update error : " + er.toString());

        } finally {
            myDataBase.endTransaction();
            closeDataBase();

        }



    }

    /**
     * error_response must not be null, since equalsIgnoreCase is called on it before anything
     * else.
     */
    public void Update_Undelivered_webDeleiveredStatus(String DOCNO,int delivered_Status,String date,String error_response,String DOCKSF) {
        Log.v("PendingDocket",DOCNO+"=="+"DB"+"=="+DOCKSF+"===="+delivered_Status);
        openDatabase();


        // Any value other than "0" is stored as Base64 of its UTF-8 bytes; for example, "Timeout"
        // becomes "VGltZW91dA==" followed by the newline that Base64.DEFAULT appends.
        if (!error_response.equalsIgnoreCase("0")) {

            try {
                byte[] dataenc = error_response.getBytes("UTF-8");
                error_response = Base64.encodeToString(dataenc, Base64.DEFAULT);

            } catch (Exception e) {
                e.printStackTrace();
                // After a failed encoding, the string concatenation below stores the text null in
                // ErrorCode.
                error_response = null;
            }
        } else {
            error_response="0";
        }

        // The encoded error is embedded between quotes rather than bound; the Base64 alphabet
        // contains no quote character, so the literal stays intact.
        String StrQuery = "update " + "tbl_UndeliveredPOD" + " SET OfflineDeliveredStatus" + "=" + "'" + delivered_Status + "'" + ","
                + "OfflineDeliveredDate" + "=" + "?,"
                + "ErrorCode" + "=" + "'" + error_response + "'" + " WHERE "
                + "DocketNo" + "=" + "?" ;
        myDataBase.beginTransaction();
        try {
            myDataBase.execSQL(StrQuery, new Object[]{date, DOCNO});
            Log.d("Upd_Undelivered_DocNo", StrQuery);
            myDataBase.setTransactionSuccessful();
        } catch (Exception er) {
            Log.e("Upd_Undelivered error", er.toString());

        } finally {
            myDataBase.endTransaction();
            closeDataBase();

        }

    }


    public void Update_Undelivered_PODUploadStatus(String DOCNO,String imagepath,String time) {

        // Both flags are set before the update runs and do not depend on its result.
        BackService.processStateForwebdeliver=2;
        BackService.processStateForundeliveredpodsync=2;
        openDatabase();
        // Marks the docket as synced with '1' and records the uploaded image path and sync time in
        // the same statement.
        String StrQuery = "update " + "tbl_UndeliveredPOD" + " SET PODSyncStatus=" + "'" + 1 + "'" + "," + "imagepath=" + "?" + "," + "PODSyncDate=" + "?" + " WHERE " + "DocketNo" + "=" + "?;";
        myDataBase.beginTransaction();
        try {
            myDataBase.execSQL(StrQuery, new Object[]{imagepath, time, DOCNO});
            Log.d("Upd_Undelivered_DocNo", StrQuery);
            myDataBase.setTransactionSuccessful();
        } catch (Exception er) {
            Log.e("Upd_Undelivered_DocNo", "Update error : " + er.toString());

        } finally {
            myDataBase.endTransaction();
            closeDataBase();
        }
    }

    public void Delete_Undelivered_PODNo(String DOCNO) {

        openDatabase();
        // Same single-statement delete pattern as Delete_PODNo, applied to the undelivered table.
        String StrQuery = "delete from " + "tbl_UndeliveredPOD" + " WHERE " + "DocketNo" + "=" + "?;";

        Log.d("Delete_POD_List", StrQuery);

        try {
            myDataBase.execSQL(StrQuery, new Object[]{DOCNO});

        } catch (Exception er) {
            Log.e("Delete_POD_List", "delete error : " + er.toString());

        } finally {

            closeDataBase();
        }

    }

    public List<PODData> selectDocketnoList() {


        openDatabase();

        List<PODData> datalist = new ArrayList<PODData>();
        Cursor cursor_Dockno = myDataBase.rawQuery("select * From PODList_UploadImage", null);

        // moveToFirst is false on an empty table, which leaves the returned list empty.
        if (cursor_Dockno.moveToFirst()) {
            do {

                PODData podData = new PODData();

                podData.setDOCKNO(cursor_Dockno.getString(cursor_Dockno.getColumnIndex("PODNo")));
                podData.setImagePath(cursor_Dockno.getString(cursor_Dockno.getColumnIndex("Photograph")));
                podData.setScanStatus(cursor_Dockno.getString(cursor_Dockno.getColumnIndex("Done")));
                datalist.add(podData);
            } while (cursor_Dockno.moveToNext());

        }

        cursor_Dockno.close();

        closeDataBase();

        return datalist;

    }

    public List<PODData> selectDocketForBackService(String status) {

        openDatabase();

        // NULL photographs are excluded as well, because NULL != '' is not true in SQL; LIMIT 1
        // means the list holds at most one row.
        String select_query = "select * From PODList_UploadImage WHERE Done=" + "?" + " AND Photograph !=" + "''" + " LIMIT 1";

        List<PODData> datalist = new ArrayList<PODData>();
        // status is bound as a string, so a value such as "0" matches the text '0' written by
        // Insert_PODNo_List.
        Cursor cursor_Dockno = myDataBase.rawQuery(select_query, new String[]{status});

        if (cursor_Dockno.moveToFirst()) {
            do {

                PODData podData = new PODData();

                podData.setDOCKNO(cursor_Dockno.getString(cursor_Dockno.getColumnIndex("PODNo")));
                podData.setImagePath(cursor_Dockno.getString(cursor_Dockno.getColumnIndex("Photograph")));
                podData.setScanStatus(cursor_Dockno.getString(cursor_Dockno.getColumnIndex("Done")));
                datalist.add(podData);
            } while (cursor_Dockno.moveToNext());

        }

        cursor_Dockno.close();

        closeDataBase();

        return datalist;

    }

    /**
     * Always returns false without reading map.
     */
    public boolean onSubmitForGcNo(HashMap<String, String> map) {
        return false;
    }

}
