/*
 * Runs a background loop that sends offline delivery records and proof-of-delivery photos, kept in
 * the local database, to web services. A Timer fires every Image_Upload_INTERVAL and posts each
 * tick to the main thread, where three static state flags decide which of the photo upload,
 * web-delivered status and undelivered-photo steps run; a step starts only when its flag is 2. A
 * step reads the first pending row and sends it from an AsyncTask, whose onPostExecute updates or
 * deletes the row, broadcasts an ACTION_MAIN intent with isCall, and then either calls the step
 * again for the next row or sets a flag so a later tick retries. Every 50th connected tick it also
 * sends the dockets of all status-3 rows to a status-check service. The fields docno, drsno,
 * delydate, delytime and DOCKSF carry one row from offlinewebdeliver into the task that sends it.
 */
package com.melmevia.rcpl.Services;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.melmevia.rcpl.Common.ConstantData;
import com.melmevia.rcpl.Database.Databasehelper;
import com.melmevia.rcpl.ResponseData.LoginData;
import com.melmevia.rcpl.ResponseData.PODData;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackService extends Service
{
	/**
	 * Tick period in milliseconds: 10 * 1000 = 10 s. Combined with the 50-tick counter, the docket
	 * status check runs about once every 500 s of connected ticks.
	 */
	public static final long Image_Upload_INTERVAL = 10 * 1000;

	private Databasehelper mydbhelper;
	/**
	 * Passed as the flag to executeMultipartPost_Front by offlineundeliveredpodsync. After a DONE
	 * upload it makes the row be updated, not deleted.
	 */
	private static String WEBDELIVERED="WEBDELIVERED";
	/**
	 * Passed as the flag by uploadDocket. After a DONE upload it makes the row be deleted with
	 * Delete_PODNo.
	 */
	private static String PODSYNC="PODSYNC";
	/**
	 * Built when the service object is constructed, so runnables posted to it run on the main
	 * thread. That is the thread the AsyncTask execute calls below must be made from.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Runs POD_Upload on the Timer's own background thread.
	 */
	private Timer mTimer_POD_Upload = null;

	private SimpleDateFormat dFormater = new SimpleDateFormat(
			"dd MMM yyyy HH:mm:ss");
	/**
	 * Hold the row that offlinewebdeliver picked. setStatusWebdelivered_Docket_ASYNC reads docno
	 * and delydate again in onPostExecute, so they must stay unchanged while that request runs.
	 */
	private String docno,delydate,delytime,drsno,DOCKSF,username;
	/**
	 * Shared step flags: 2 asks the next tick to run the step, 1 marks a request in flight, and 0
	 * means the last query found no rows. Each tick checks only for 2, so a step at 0 or 1 is left
	 * alone.
	 */
	public static int processStateForwebdeliver = 0;
	public static int processStateForUpload = 0;
	public static int processStateForundeliveredpodsync = 0;
	/**
	 * Counts connected ticks only. It is reset to 0 each time it reaches 50, and the status-3
	 * check runs then.
	 */
	private int counterForCheckWebDelvered = 0;
	@Override
	public IBinder onBind(Intent intent) {
		Log.i("BackService", "on Bind");
		return null;
	}

	@Override
	public void onCreate() {

		mydbhelper = new Databasehelper(this);
		// A failure to create the database is ignored, and the timer is scheduled anyway.
		try {
			mydbhelper.createDataBase();
		} catch (Exception e) {
		}
		Log.i("BackService", "on Create");
		// On a newly built service the field is still null, so the else branch creates the timer.
		if (mTimer_POD_Upload != null) {
			mTimer_POD_Upload.cancel();
		} else {
			// recreate new
			mTimer_POD_Upload = new Timer();
		}
		// A delay of 0 makes the first tick fire at once; later ticks come every 10 s.
		mTimer_POD_Upload.scheduleAtFixedRate(new POD_Upload(), 0,
				Image_Upload_INTERVAL);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("gps", "on Start");
		// START_STICKY asks the system to recreate the service after it is killed. onCreate then
		// schedules the timer again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// onCreate schedules a new timer when the service starts again.
		mTimer_POD_Upload.cancel();
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), "MyService Destroy",
						Toast.LENGTH_LONG).show();
			}
		});

		Log.d("gps", "onDestroy");
		super.onDestroy();
	}

	/**
	 * TimerTask whose run only posts the real work to mHandler. All the database queries and
	 * AsyncTask starts below therefore happen on the main thread.
	 */
	public class POD_Upload extends TimerTask {
		@Override
		public void run() {

			mHandler.post(new Runnable() {
				public void run() {
					// With no network the whole tick is skipped, and the 50-tick counter does not
					// advance either.
					if (ConstantData.isNetworkConnected(BackService.this)) {
						// The three steps are checked in a fixed order: photo upload, web
						// delivered, then undelivered photo. Each one only starts its own request
						// and returns, so all three can be in flight together.
						if (processStateForUpload == 2) {
							Log.v("backservice-1", "upload called first time");
							uploadDocket();
						}
						if (processStateForwebdeliver == 2) {
							Log.v("backservice-2", "drs webdeliver called first time");
							offlinewebdeliver();
						}
						if (processStateForundeliveredpodsync == 2) {
							Log.v("backservice-3", "pod sync called first time");
							offlineundeliveredpodsync();
						}
						try
						{
							counterForCheckWebDelvered++;
							// For ticks 1 to 49 the tick ends here. On the 50th it goes on and
							// resets the counter.
							if(counterForCheckWebDelvered < 50)
								return;
							
							counterForCheckWebDelvered=0;
							
							String selectedDocket="";
							List<PODData> arrUndelivered_DocketList;
						try{
								// Status-3 rows are the ones setStatusWebdelivered_Docket_ASYNC
								// marked as the last docket or as refused with a message.
								String selectPOD = "select * From tbl_UndeliveredPOD Where OfflineDeliveredStatus=3";
								arrUndelivered_DocketList = mydbhelper.selectUndeliveredPODList(selectPOD);
								// No status-3 rows means there is nothing to check, and the tick
								// ends.
								if (arrUndelivered_DocketList.isEmpty()) {
									Log.i("Exception PODSYNC Count", arrUndelivered_DocketList.size()+" : isEmpty");
									return;
								} else {
									Log.i("Exception PODSYNC Count", arrUndelivered_DocketList.size()+"");
									try{
										for (int i = 0; i < arrUndelivered_DocketList.size(); i++) {
											// Rows whose error code is not "0" go back to status
											// 1, and the web-delivered flag is set to 2. The next
											// tick then sends them to the delivered service again.
											if(!arrUndelivered_DocketList.get(i).getErrorCode().equalsIgnoreCase("0"))
											{
												mydbhelper.Update_Undelivered_webDeleiveredStatus(arrUndelivered_DocketList.get(i).getDOCKNO(),1, arrUndelivered_DocketList.get(i).getOfflineDeliveredDate(),"0", "6");
												processStateForwebdeliver = 2;
												Log.v("Error deliver", "Docket is -"	+  arrUndelivered_DocketList.get(i).getDOCKNO());
											}
										}
										
										// Joins every status-3 docket number, including those just
										// reset, into one comma list. For example, D1, D2 and D3
										// become "D1,D2,D3".
										for (int i = 0; i < arrUndelivered_DocketList.size(); i++) {
											if(selectedDocket.isEmpty())
												selectedDocket =arrUndelivered_DocketList.get(i).getDOCKNO();
											else
												selectedDocket = selectedDocket +"," + arrUndelivered_DocketList.get(i).getDOCKNO();
										}
										if(!selectedDocket.isEmpty())
										{
											Log.v("PendingDocket", docno+"==Check=="+selectedDocket);
											CheckWebDeliver(selectedDocket);
										}
										
									}
									catch(Exception ex)
									{
										Log.e("Error CheckWebDeliver-2", ex.toString());
									}
								}
							
								
						}
						catch(Exception ex)
						{
							Log.e("Error CheckWebDeliver-2", "" + ex.toString());
						}
						}
						catch(Exception ex)
						{
						}
						
					}
				}
			});
		}
	}

	/**
	 * Sends the first row with OfflineDeliveredStatus=1 and PODSyncStatus=1 to the delivered
	 * service. An empty result sets the flag to 0, which stops the chain until something sets it
	 * back to 2.
	 */
	private void offlinewebdeliver() {
		try {
			String selectPOD = "select * From tbl_UndeliveredPOD Where OfflineDeliveredStatus=1 AND PODSyncStatus=1";
			List<PODData> arrUndelivered_DocketList = mydbhelper
					.selectUndeliveredPODList(selectPOD);
			if (arrUndelivered_DocketList.isEmpty()) {
				processStateForwebdeliver = 0;
				Log.v("backservice-10", "offlinewebdeliver empty");
			} else {

				try
				{
					docno=arrUndelivered_DocketList.get(0).getDOCKNO();
					drsno=arrUndelivered_DocketList.get(0).getDRS();
					delydate=arrUndelivered_DocketList.get(0).getOfflineDeliveredDate();
					// Both fields get the same stored date-time string. Only delydate is parsed
					// later, and it is split there into date and time.
					delytime=arrUndelivered_DocketList.get(0).getOfflineDeliveredDate();
					DOCKSF = arrUndelivered_DocketList.get(0).getDOCKSF();
					
					// An empty docket number starts no request and leaves the flag unchanged.
					if (!docno.equalsIgnoreCase("")) {
						// execute runs onPreExecute at once on this thread, and that sets the flag
						// to 1 before any later tick can look at it.
						new setStatusWebdelivered_Docket_ASYNC().execute("");
						Log.v("backservice-10", "offlinewebdeliver service call");
					}
				}
				catch(Exception ex)
				{
					processStateForwebdeliver = 0;
					Log.e("Exception Webdelivered", ex.toString());
				}
			}
		} catch (Exception e) {
			Log.e("Exception Webdeliver", e.toString() + "");
		}
	}

	/**
	 * Uploads the photo of the first row with OfflineDeliveredStatus=2 and PODSyncStatus=1. These
	 * are the rows that setStatusWebdelivered_Docket_ASYNC moved to status 2.
	 */
	private void offlineundeliveredpodsync() {
		try {
			String selectPOD = "select * From tbl_UndeliveredPOD Where OfflineDeliveredStatus=2 AND PODSyncStatus=1";
			List<PODData> arrUndelivered_DocketList = mydbhelper.selectUndeliveredPODList(selectPOD);

			if (arrUndelivered_DocketList.isEmpty()) {
				processStateForundeliveredpodsync = 0;
				Log.v("backservice-11", "undeliveredpodsync empty");
			} else {

				try
				{
					Log.v("PendingDocket", docno+"==GoSYNC=="+arrUndelivered_DocketList.get(0).getOfflineDeliveredStatus());
					delydate = arrUndelivered_DocketList.get(0).getOfflineDeliveredDate();
					delytime = arrUndelivered_DocketList.get(0).getOfflineDeliveredDate();
					// If the image file cannot be decoded, decodeFile gives null. compress then
					// throws inside doInBackground, the empty response fails JSON parsing, and the
					// flag returns to 2 so a later tick tries again.
					executeMultipartPost_Front(2,BitmapFactory.decodeFile(arrUndelivered_DocketList.get(0).getImagePath()),
							arrUndelivered_DocketList.get(0).getDOCKNO(), WEBDELIVERED);
					Log.v("backservice-12", "undeliveredpodsync service call");
				}
				catch(Exception ex)
				{
					Log.e("Exception PODSYNC-2", ex.toString());
				}
			}
		} catch (Exception e) {
			Log.e("Exception PODSYNC-2", e.toString() + "");
		}
	}

	/**
	 * Uploads the photo of the first row that selectDocketForBackService("1") returns, using
	 * process type 1 and the PODSYNC flag.
	 */
	private void uploadDocket() 
	{	
		List<PODData> arrUndelivered_DocketList;
		try 
		{
			arrUndelivered_DocketList = mydbhelper.selectDocketForBackService("1");

			if (arrUndelivered_DocketList.isEmpty()) 
			{
				processStateForUpload = 0;
				Log.v("backservice-5", "uploadDocket empty");
			} 
			else 
			{
				try {
						Log.v("PendingDocket", docno+"==GoSYNC");
						executeMultipartPost_Front(1,BitmapFactory.decodeFile(arrUndelivered_DocketList.get(0).getImagePath()),
							arrUndelivered_DocketList.get(0).getDOCKNO(),PODSYNC);
						Log.v("backservice-6", "uploadDocket service call");
				} catch (Exception ex) {
						processStateForUpload = 0;
						Log.e("Exception PODSYNC-1", ex.toString());
				}				
			}
		} catch (Exception e) {
			Log.e("Exception PODSYNC-1", e.toString() + "");
		}
	}

	/**
	 * Uploads one bitmap as a multipart JPEG for the given docket. processType picks which state
	 * flag the task drives: 1 is the upload step, 2 is the undelivered-photo step. flag picks what
	 * happens to the row after a DONE reply.
	 */
	public void executeMultipartPost_Front(final int processType,final Bitmap bm,final String dockno,final String flag) throws Exception {

		class LoadWebPageASYNC extends AsyncTask<String, Void, String> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				// Marks the step as in flight before doInBackground starts, so ticks skip it.
				if(processType == 1)
					processStateForUpload=1;
				else if(processType == 2)
					processStateForundeliveredpodsync =1;
			}

			@Override
			protected String doInBackground(String... urls) {
				StringBuilder sResponse = new StringBuilder();
				try {

					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					// JPEG quality 75 on a 0 to 100 scale.
					bm.compress(Bitmap.CompressFormat.JPEG, 75, bos);

					byte[] data = bos.toByteArray();

					BasicHttpParams httpParameters = new BasicHttpParams();
					// Waits 5 s to connect and 7 s for data. A timeout ends in the catch below.
					HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
					HttpConnectionParams.setSoTimeout(httpParameters, 7000);
					HttpClient httpClient = new DefaultHttpClient(httpParameters);
					HttpPost postRequest = new HttpPost(
							ConstantData.PhotoUplaodURL);

					LoginData loginData=ConstantData.getLoginData(BackService.this);
					
					// The file name is built from P_, the docket number, the user id and the
					// branch code, joined by underscores, ending in .jpg.
					String tempImageName = "P_" + dockno + "_"+loginData.getUSERID()+"_"+loginData.getBRCD()+".jpg";

					Log.i("TempImageName", tempImageName);
					ByteArrayBody bab = new ByteArrayBody(data, tempImageName);

					MultipartEntity reqEntity = new MultipartEntity(
							HttpMultipartMode.BROWSER_COMPATIBLE);
					reqEntity.addPart("photo", bab);

					postRequest.setEntity(reqEntity);
					HttpResponse response = httpClient.execute(postRequest);
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(response.getEntity()
									.getContent(), "UTF-8"));

					String s = null;
					// readLine drops the line breaks, so a multi-line reply is joined into one
					// string before JSON parsing.
					while ((s = reader.readLine()) != null) {
						sResponse.append(s);
					}
					reader.close();
					httpClient.getConnectionManager().shutdown();
				} catch (Exception e) {
					// Any failure is only logged. What has been read so far, often an empty
					// string, is still returned and fails JSON parsing in onPostExecute.
					Log.e("Photo Upload", e.toString() + " : " + e.getMessage());
					Log.e(e.getClass().getName(), e.getMessage());
					
				}

				String sResponseStr = sResponse.toString();

				Log.i("Photo Upload sResponse ", sResponseStr);
				return sResponseStr;
			}

			@Override
			protected void onPostExecute(String response) {
				boolean uploaded = false;
				if (response != null) {
					if (response.startsWith("error:")) {

						Log.v("error:", "Image Not Upload , Somthing Wrong ...");
					} else {
						try {
							JSONObject jsonObj = new JSONObject(response);
							// Success needs POD_UploadImageResult to contain DONE. Any other
							// value, or a missing key that throws JSONException, counts as not
							// uploaded.
							if (jsonObj.getString("POD_UploadImageResult")
									.contains("DONE")) {
								uploaded = true;
								Log.v("PendingDocket", docno+"==DONE");
								if (flag.equalsIgnoreCase(PODSYNC)){
									mydbhelper.Delete_PODNo(dockno);}
								if (flag.equalsIgnoreCase(WEBDELIVERED)){
									mydbhelper.Update_PODNo_Status(dockno);
									mydbhelper.Update_LastDocket(dockno, 4);
								}
								// The ACTION_MAIN broadcast with isCall=true is sent after each
								// row change here and in the status tasks below.
								Intent intent=new Intent(Intent.ACTION_MAIN);
								intent.putExtra("isCall", true);
								sendBroadcast(intent);
							} else {

								Log.i("Photo Upload", "Fail");
							}

						} catch (JSONException e) {

							e.printStackTrace();
						}
					}
				}
				// A done upload moves on to the next row at once; the loop ends when the query
				// comes back empty and the state is set to 0. A failed one waits for the timer's
				// next tick.
				if(!uploaded)
				{
					if(processType == 1)
						processStateForUpload = 2;
					else
						processStateForundeliveredpodsync = 2;
				}
				else if(processType == 1)
					{uploadDocket();Log.v("backservice-7", "uploadDocket recursion call");}
				else if(processType == 2)
				{
					offlineundeliveredpodsync();
					Log.v("backservice-8", "undeliveredpodsync recursion call");
				}
			}
		}

		new LoadWebPageASYNC().execute("");
	}

	/**
	 * Posts one docket's delivery record to DRS_DOCKET_Delivered_API and moves its row to status 2
	 * (on to the photo) or 3 (last docket or refused). Failures keep the row and set the flag to
	 * 2.
	 */
	private class setStatusWebdelivered_Docket_ASYNC extends AsyncTask<String, Void, String> 
	{
		private JSONObject arrPODJson;
	
		@Override
		protected void onPreExecute() 
		{
			// Set first, so a tick that comes while this request is running does not start a
			// second one.
			processStateForwebdeliver = 1;
			try 
			{
				LoginData loginData=ConstantData.getLoginData(BackService.this);
				
				String actname = ConstantData.DRS_DOCKET_Delivered_API;
				arrPODJson = new JSONObject();
				JSONArray deliveredDockets = new JSONArray();
				JSONObject deliveredDocket = new JSONObject();
				// The request body is {"DRS_Delivered_Json":[ one object ]} with the docket, DRS,
				// date, time, user, IMEI, branch and DOCKSF.
				deliveredDocket.put("DOCKNO", docno);
				deliveredDocket.put("DRS", drsno);
				SimpleDateFormat dFormater_date = new SimpleDateFormat(
						"dd MMM yyyy", Locale.ENGLISH);
				SimpleDateFormat dFormater_time = new SimpleDateFormat(
						"HH:mm:ss", Locale.ENGLISH);
				// UndeliveredPODList stores the date with English month names, so it reads back
				// whatever the device's language is now.
				SimpleDateFormat dFormater_date_and_time = new SimpleDateFormat(
						"dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
				Date offlineDelyDate = null;
				try {
					// If parsing fails, offlineDelyDate stays null and the format call below
					// throws. That exception is not a JSONException, so it leaves onPreExecute
					// uncaught, and offlinewebdeliver's catch stops the chain.
					offlineDelyDate = dFormater_date_and_time.parse(delydate);
				} catch (ParseException e) {
					Log.e("Date parse",e.getMessage()+"");
					}
				// The one stored date-time is split into two fields. Its day, month and year part
				// becomes DELYDATE, and its hours, minutes and seconds part becomes DELYTIME.
				deliveredDocket.put("DELYDATE",
						dFormater_date.format(offlineDelyDate));
				deliveredDocket.put("DELYTIME",
						dFormater_time.format(offlineDelyDate));
				deliveredDocket.put("DELYPERSON", loginData.getUSERID());
				deliveredDocket.put("IMEINo", ConstantData.imei);
				
				deliveredDocket.put("BRCD", loginData.getBRCD());
				deliveredDocket.put("DOCKSF", DOCKSF);
				deliveredDockets.put(deliveredDocket);
				arrPODJson.put("DRS_Delivered_Json", deliveredDockets);
				Log.v("input json", "Url:-" + actname + "   input:--"
						+ arrPODJson.toString());

			} 
			catch (JSONException e) 
			{
				// A null body makes doInBackground return "Request Error". That is not JSON, so
				// onPostExecute sets the flag to 2 and the row is retried.
				arrPODJson = null;
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) 
		{
			String strjson = "";
			try 
			{
				if (arrPODJson == null) 
				{
					return "Request Error";
				}
				Log.i("json", arrPODJson.toString());
				strjson = arrPODJson.toString();
				// Creating HTTP client
				BasicHttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is
				// established.
				// The default value is zero, that means the timeout is not
				// used.
				int timeoutConnection = 5000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 7000;
				HttpConnectionParams.setSoTimeout(httpParameters,
						timeoutSocket);

				HttpClient httpclient = new DefaultHttpClient(httpParameters);

				// Creating HTTP Post
				HttpPost httppost = new HttpPost(
						ConstantData.DRS_DOCKET_Delivered_API);
				// Post Data
				StringEntity strEntity = new StringEntity(strjson);
				httppost.setEntity(strEntity);

				// Making HTTP Request
				HttpResponse response = httpclient.execute(httppost);

				// Only status 200 returns the body. Other codes come back as "Response Code: N",
				// which onPostExecute cannot parse as JSON.
				int status = response.getStatusLine().getStatusCode();

				if (status == 200) {
					HttpEntity entity = response.getEntity();
					String data = "";
					if (entity != null) {
						data = EntityUtils.toString(entity);
					}
					httpclient.getConnectionManager().shutdown();
					return data;
				} else {
					httpclient.getConnectionManager().shutdown();
					return ("Response Code: " + status);
				}
			} 
			catch (Exception e) 
			{
				return ("error: " + e.toString());
			}
		}

		@Override
		protected void onPostExecute(String result) 
		{
			Log.d("delivered_resposne", result);
			try 
			{
				JSONObject jSonObj = new JSONObject(result);
				// IsLastDocket is checked before Success. A reply that has both set to "1"
				// therefore goes to status 3 and never starts the photo step.
				if(jSonObj.getString("IsLastDocket").equalsIgnoreCase( "1"))
				{
					mydbhelper.Update_Undelivered_webDeleiveredStatus(docno,3, delydate,"0","2");
					Intent intent=new Intent(Intent.ACTION_MAIN);
					intent.putExtra("isCall", true);
					sendBroadcast(intent);
					Log.v("PendingDocket", docno+"=====isLast=="+ jSonObj.toString());
				}
				else if (jSonObj.getString("Success").equalsIgnoreCase("1")) 
				{
					// Status 2 puts the row into the query of offlineundeliveredpodsync. Setting
					// that flag to 2 makes the next tick upload its photo.
					mydbhelper.Update_Undelivered_webDeleiveredStatus(docno,2, delydate,"0","3");
					Log.v("PendingDocket", docno+"====web=2");
					Intent intent=new Intent(Intent.ACTION_MAIN);
					intent.putExtra("isCall", true);
					sendBroadcast(intent);
					processStateForundeliveredpodsync = 2;
				} 
				else //Error
				{
					try {
						JSONObject responseJsonObj = jSonObj.getJSONObject("Response");
							// Any message other than "Already Delivered." is stored with the row
							// at status 3. The 50-tick check later sends such rows back to status
							// 1.
							if(!responseJsonObj.getString("MESSAGE").equalsIgnoreCase("Already Delivered."))
							{
								Log.v("PendingDocket", docno+"==Er "+responseJsonObj.getString("MESSAGE"));
								mydbhelper.Update_Undelivered_webDeleiveredStatus(docno,3, delydate,responseJsonObj.getString("MESSAGE"),"4");
								Intent intent=new Intent(Intent.ACTION_MAIN);
								intent.putExtra("isCall", true);
								sendBroadcast(intent);
							}
							else
							{
								// The service holds the docket as delivered already: the row goes on
								// as a web delivery, to its photo.
								mydbhelper.Update_Undelivered_webDeleiveredStatus(docno,2, delydate,"0","3");
								Intent intent=new Intent(Intent.ACTION_MAIN);
								intent.putExtra("isCall", true);
								sendBroadcast(intent);
								processStateForundeliveredpodsync = 2;
							}
						
					} catch (JSONException json) {
						Log.v("json exception", json.toString());
						// The row keeps status 1 and waits for the timer's next tick.
						processStateForwebdeliver = 2;
						return;
					}
					Log.v("backservice-9", "offlinewebdeliver recursion call");
					
				}
			} 
			catch (Exception e) 
			{
				// A response that is not JSON, such as "error: ..." or "Response Code: 500", ends
				// up here. The row keeps status 1 and waits for the timer's next tick.
				processStateForwebdeliver=2;
				Log.v("Result response", "" + e);
				return;
			}
			// Moves on to the next status-1 row.
			offlinewebdeliver();
		}
	}
	/**
	 * Asks Check_Docket_Status_API which of the given dockets are already delivered. For each one
	 * that is, it calls Update_LastDocket with 2 and sets the undelivered-photo flag to 2.
	 */
	private void CheckWebDeliver(final String docketlist) {
		class CheckWebdelivered_Docket extends AsyncTask<String, Void, String> {
			private JSONObject arrPODJson;
			@Override
			protected void onPreExecute() {
				try {
					arrPODJson = new JSONObject();
					JSONArray Docket_List_Json = new JSONArray();

					JSONObject docketObject = new JSONObject();
					// The whole comma list goes into one DOCKNO value inside a single array
					// element. It is not split into one object per docket.
					docketObject.put("DOCKNO", docketlist);
					Docket_List_Json.put(docketObject);
					arrPODJson.put("Docket_List", Docket_List_Json);

				} catch (JSONException e) {
					arrPODJson = null;
					e.printStackTrace();
				}
			}

			@Override
			protected String doInBackground(String... params) {
				String strjson = "";
				try {
					if (arrPODJson == null) {
						return "Request Error";
					}
					Log.i("json", arrPODJson.toString());
					strjson = arrPODJson.toString();
					// Creating HTTP client
					BasicHttpParams httpParameters = new BasicHttpParams();
					// Set the timeout in milliseconds until a connection is
					// established.
					// The default value is zero, that means the timeout is not
					// used.
					int timeoutConnection = 5000;
					HttpConnectionParams.setConnectionTimeout(httpParameters,
							timeoutConnection);
					// Set the default socket timeout (SO_TIMEOUT)
					// in milliseconds which is the timeout for waiting for
					// data.
					int timeoutSocket = 7000;
					HttpConnectionParams
							.setSoTimeout(httpParameters, timeoutSocket);

					HttpClient httpclient = new DefaultHttpClient(httpParameters);

					// Creating HTTP Post
					HttpPost httppost = new HttpPost(
							ConstantData.Check_Docket_Status_API);
					// Post Data
					StringEntity strEntity = new StringEntity(strjson);
					httppost.setEntity(strEntity);

					// Making HTTP Request
					HttpResponse response = httpclient.execute(httppost);

					int status = response.getStatusLine().getStatusCode();

					if (status == 200) {
						HttpEntity entity = response.getEntity();
						String data = "";
					
						if (entity != null) {
							data = EntityUtils.toString(entity);
						}
						httpclient.getConnectionManager().shutdown();
						return data;
					} else {
						httpclient.getConnectionManager().shutdown();
						return ("Response Code: " + status);
					}
				} catch (Exception e) {
					return ("error: " + e.toString());
				}
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					JSONObject jSonObj = new JSONObject(result);
					// Only a reply with Success "1" is acted on. Each element of its Response
					// array is checked on its own Delivered value.
					if (jSonObj.getString("Success").equalsIgnoreCase( "1")) {
						JSONArray pod_Data = jSonObj.getJSONArray("Response");
						for (int i = 0; i < pod_Data.length(); i++) {
							if(pod_Data.getJSONObject(i).getString("Delivered").equalsIgnoreCase("Y"))
							{
							mydbhelper.Update_LastDocket(pod_Data.getJSONObject(i).getString("DOCKNO"),2);
							Intent intent=new Intent(Intent.ACTION_MAIN);
							intent.putExtra("isCall", true);
							sendBroadcast(intent);
							Log.v("PendingDocket", docno+"==3to1");
							processStateForundeliveredpodsync = 2;
							}
						}						
					} 
				} catch (Exception e) {
					// A failed or non-JSON reply only gets logged, and no flag changes. The same
					// dockets are checked again after another 50 connected ticks.
					Log.v("Result response", "" + e);
				}
			}
		}

		new CheckWebdelivered_Docket().execute("");
	}
	
}
