/*
 * Pulls changed records for each user from a sync web service and replays them into the local
 * SQLite database, saving any files the records point to under a SchoolApp folder on external
 * storage. Call setDBHelper first, then setSyncDate, which loads the last sync date that each
 * request sends, then callService, which starts one LongRunningGetIO task per entry in the Globals
 * user list. Each successful reply's syncdata goes to updateTables, which turns every table's
 * newrecords, updaterecords and deletedrecords arrays into insert, update and delete statements.
 * Files are fetched inline for a fixed set of columns or by the DownloadImage tasks. When
 * loopcount reaches the user count, the sync date from the service is written to the sync_date
 * table and to Globals.
 */
package com.zensarex.myschool.db;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StrictMode;

import com.zensarex.myschool.Globals;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalDBUpdater {
	Context context;
	Activity activity;
	Globals globals;
	String userid;
	String files_url;
	String link;
	/**
	 * Counts finished updateTables runs across all users of one updater; it is never reset, so the
	 * sync date is written only when the count equals the user list length exactly.
	 */
	int loopcount=0;
	/**
	 * syncdate_from_db is sent with every request; sync_from_service is overwritten by each
	 * successful reply, so the last reply applied is the one stored.
	 */
	String syncdate_from_db,sync_from_service;
	DataBaseHelper dbHelper;
	/**
	 * Null when the two-argument constructor is used; every dismiss below checks for null first.
	 */
	ProgressDialog progressBar;
	
	/**
	 * Keeps the caller's context and an optional progress dialog that is closed when a sync pass
	 * ends or fails.
	 */
	public LocalDBUpdater(String userid,String files_url,Context context,Globals globals,ProgressDialog progressBar){
		this.userid=userid;
		this.files_url=files_url;
		this.context=context;
		this.globals=globals;
		this.progressBar=progressBar;
	}
	public LocalDBUpdater(String userid,String files_url,Context context,Globals globals){
		this.userid=userid;
		this.files_url=files_url;
		this.context=context;
		this.globals=globals;
	}
	
	/**
	 * Stores the Activity in the activity field and leaves context null.
	 */
	public LocalDBUpdater(String userid,String files_url,Activity context,Globals globals,ProgressDialog progressBar){
		this.userid=userid;
		this.files_url=files_url;
		this.activity=context;
		this.globals=globals;
		this.progressBar=progressBar;
	}
	
	/**
	 * Must be set before setSyncDate, updateTables or any task reply, since each of them goes
	 * through dbHelper.
	 */
	public void setDBHelper(DataBaseHelper dbHelper){
		this.dbHelper=dbHelper; 
	}

	/**
	 * Reads column index 1 of the first sync_date row as the last sync date; if the table has no
	 * rows, syncdate_from_db stays null and Globals is not changed.
	 */
	public void setSyncDate()
	{
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cr= db.rawQuery("SELECT * FROM sync_date", null);
		if(cr.moveToFirst())
		{
			 syncdate_from_db =cr.getString(1);
			 globals.setSyncdate(syncdate_from_db);
			 System.out.println("syncdate in db ::"+globals.getSyncdate());
		}
		cr.close();

	}
	/**
	 * Starts one background request per user; the requests run in parallel, and their replies
	 * reach updateTables one at a time on the UI thread, in any order.
	 */
	public void callService()
	{
		for(int i=0;i<globals.getUserList().length();i++)
		{
			try {
				// Overwrites the shared userid field; if this entry has no user_id, the id from
				// the previous loop pass is used for its task.
				userid=globals.getUserList().getJSONObject(i).getString("user_id");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new LongRunningGetIO(userid).execute();			

		}
		
	}
	/**
	 * Expects the reply's data object with a syncdata key; a null or empty object does nothing,
	 * while any other call also advances loopcount through updateTables.
	 */
	public void updateLocalDB(JSONObject localobject)throws JSONException{
		
		if(localobject!=null&&localobject.length()>0){
			
			JSONObject syncdata = localobject.getJSONObject("syncdata");
			updateTables(syncdata);		
			
		}
	}
	
	
	/**
	 * Each key of localobject is a table name whose value may hold newrecords, updaterecords and
	 * deletedrecords arrays, each applied in the order its keys come out of the iterator. Any
	 * JSONException, such as a record missing a column that the first record has, leaves the
	 * method at once, after the earlier statements have already run.
	 */
	private void updateTables(JSONObject localobject)throws JSONException{
		// Allows all operations on the current thread, so the url.openStream calls below can run
		// here even when this method is reached from onPostExecute on the UI thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		if(localobject!=null&&localobject.length()>0){
			Iterator<?> keys = localobject .keys();
			System.out.println("keys::"+localobject.keys());
			while(keys.hasNext() ){
				
				String TableName = (String)keys.next();
				
				
				System.out.println("TableName......."+TableName);
				
				// Works on a copy made by parsing the table object's text again.
				JSONObject tableValue = new JSONObject(localobject.getJSONObject(TableName).toString());
				
				Iterator<?> insertkeys = tableValue.keys();
				
				while(insertkeys.hasNext()){
					String insertkey = (String)insertkeys.next();
					
					if(insertkey.equals("newrecords")){
						JSONArray InsertQuery = tableValue.getJSONArray(insertkey);
						System.out.println("length......."+InsertQuery.length());
						if(InsertQuery!=null&&InsertQuery.length()>0){
							String tablename=TableName;
							
							for(int i=0;i<InsertQuery.length();i++){
								// the column list is always taken from the first record
								Iterator<?> Columnskeys = InsertQuery.getJSONObject(0).keys();
									
									JSONObject insertvalues =  InsertQuery.getJSONObject(i);
									
									// The table name is wrapped as an SQL identifier, so a key
									// such as marks becomes "marks".
									String localquery = "insert into "+quoteIdentifier(tablename)+"(";
									
									String columnnames = "";
									String columnvalues="";
									
									System.out.println("xcvzc::::: "+insertvalues);
									System.out.println("xcvzc"+insertvalues.length());
									// An empty record builds no statement and is skipped.
									if(insertvalues!=null&&insertvalues.length()>0){
										
										// Columnskeys holds the first record's keys, so a later
										// record gets the same column list and any extra keys it
										// has are ignored.
										while(Columnskeys.hasNext()){
											String columnName=(String)Columnskeys.next();
											// Built for every column, file or not; a value that
											// does not form a valid URL leaves url null and the
											// column still goes into the statement.
											String down_url=files_url+insertvalues.getString(columnName);
											
											System.out.println("down_url:::"+down_url);
											insertvalues.getString(columnName);
											URL url = null;
											try {
												url = new URL(down_url);
											} catch (MalformedURLException e2) {
												e2.printStackTrace();
											}
											InputStream myInput = null;
											OutputStream myOutput = null;
											String fileName = insertvalues.getString(columnName);
											System.out.println("filename111232:::"+fileName);

			
										try {
											
											System.out.println("insert column name::"+columnName);
											// These columns hold a relative file path on the
											// server, fetched here on the current thread before
											// the row is inserted.
											if(columnName.equals("assignment_details")||columnName.equals("attachment")||columnName.equals("syllabus")||columnName.equals("menu_details")||columnName.equals("calender_details")||columnName.equals("photo_file_name")||columnName.equals("news")||columnName.equals("acheivement")||columnName.equals("thumb_image")||columnName.equals("comments")){
												
												// Empty values, the text "null" and values that
												// already hold a full http or https address are not
												// downloaded.
												if(!fileName.equals("") && fileName!=null && !fileName.equals("null") && !fileName.contains("http://") && !fileName.contains("https://") ){
					                                
													System.out.println("url1111111::"+url.toString());
													try {
														// If the stream cannot be opened, myInput stays null
														// and the copy below is skipped.
														myInput = new BufferedInputStream(url.openStream());
														System.out.println("student prof input stream");
													} catch (IOException e1) {
														// the file is skipped when it can't be opened
													}
													
													String directory = "SchoolApp";
													String root = Environment.getExternalStorageDirectory().toString();
													System.out.println("filename::"+fileName);
													if(fileName.toString().contains("http:")){
														System.out.println("http::::::::"+fileName);
														
														globals.setFilenameurl(fileName);
														
														System.out.println("link :::"+fileName);
														
													}
													
													else  if((fileName.toString().contains(".pdf") || fileName.toString().contains(".png")||fileName.toString().contains(".jpg")||fileName.toString().contains(".JPG")||fileName.toString().contains(".JPEG")||fileName.toString().contains(".jpeg")||fileName.toString().contains(".PNG")) && insideSchoolApp(fileName)){
														System.out.println("filenameinsert::"+fileName.substring(0, fileName.lastIndexOf("/")+1));
														 // The folder part keeps the server path, so
														 // "uploads/notes/a.pdf" is saved as
														 // SchoolApp/uploads/notes/ with the file name a.pdf;
														 // the extension test above is a substring match, so
														 // "a.pdf.txt" passes it too.
														 File myDir= new File(root+"/"+directory+"/"+fileName.substring(0, fileName.lastIndexOf("/")+1));
													     
													     //create the storage directory if it does not exist
													     myDir.mkdirs();
													     File file=new File(myDir, fileName.substring(fileName.lastIndexOf("/")+1,fileName.length()));

													     System.out.println("filenameinsert111::"+fileName.substring(fileName.lastIndexOf("/")+1));
													
														try {
															myOutput = new FileOutputStream(file);
														} catch (FileNotFoundException e1) {
															e1.printStackTrace();
															// the file is skipped, as when it can't be fetched
															try { if(myInput!=null) myInput.close(); } catch (IOException e) { }
															myInput = null;
														}
														
														try {
															if(myInput!=null)
															{
																// copyFile leaves both streams open, so they are
																// closed here once the copy finishes.
																copyFile(myInput,myOutput);
																myInput.close();
																myOutput.flush();
																myOutput.close();
															}else{
																System.out.println("myInput111 ::: "+myInput);
															}
														} catch (IOException e1) {
															e1.printStackTrace();
														}
													}
												}
												
											}else if(columnName.equals("portion_details")){
												// Every portion_details value is passed on and the
												// task makes its own checks; a MalformedURLException
												// from new URL only skips the download, and the
												// column is still added below.
												new DownloadImagePortions(new URL(down_url),insertvalues.getString(columnName)).execute();
											}else if(columnName.equals("photo_url")){
												// On insert, photo_url is fetched only when the
												// value holds one of these image extensions.
												if(insertvalues.getString(columnName).contains(".jpeg") ||insertvalues.getString(columnName).contains(".png")|| insertvalues.getString(columnName).contains(".jpg")||insertvalues.getString(columnName).contains(".JPG")||insertvalues.getString(columnName).contains(".JPEG")||insertvalues.getString(columnName).contains(".PNG") ){
													new DownloadImageParent(new URL(down_url),insertvalues.getString(columnName)).execute();
												}
											}else if(columnName.equals("")){
												
											}
											} catch (MalformedURLException e1) {
												e1.printStackTrace();
											}
											
										
																	
									// The last column of the first record takes no trailing comma.
									// The stored text "null" becomes an empty string, and other
									// values are quoted by sqlEscapeString, so O'Neil becomes
									// 'O''Neil'.
									if(Columnskeys.hasNext()){
										columnnames = columnnames+quoteIdentifier(columnName)+",";
										
										if(insertvalues.getString(columnName).equals("null"))
										{
											columnvalues = columnvalues+"'',";
										}else{
											columnvalues = columnvalues+DatabaseUtils.sqlEscapeString(insertvalues.getString(columnName))+",";
										}
									}else{
										columnnames = columnnames+quoteIdentifier(columnName);
										if(insertvalues.getString(columnName).equals("null"))
										{
											columnvalues = columnvalues+"''";
										}else{
											columnvalues = columnvalues+DatabaseUtils.sqlEscapeString(insertvalues.getString(columnName));
										}
									}
								}
								// With columns id and name and values 4 and Ann this gives: insert
								// into "t"("id","name") values('4','Ann').
								localquery = localquery+columnnames+") values("+columnvalues+")";
								
								System.out.println(tablename+"......."+localquery);
								// Only a constraint failure, such as a duplicate key, is caught;
								// that record is skipped and the loop goes on with the next one.
								try{
								dbHelper.executeQuery(localquery);
								}catch(SQLiteConstraintException e){
									System.out.println("error executing insert query");
								}
								}
							}
						}
					}else if(insertkey.equals("updaterecords")){
						
						
						JSONArray InsertQuery = tableValue.getJSONArray(insertkey);
						System.out.println("length......."+InsertQuery.length());
						if(InsertQuery!=null&&InsertQuery.length()>0){
							String tablename=TableName;
							for(int i=0;i<InsertQuery.length();i++){
								
								// the column list is always taken from the first record
								Iterator<?> Columnskeys = InsertQuery.getJSONObject(0).keys();

								
								JSONObject updatevalues =  InsertQuery.getJSONObject(i);
								// Columns other than id go into the SET list; id, when the first
								// record has it, replaces the bare " where" with a match on that
								// id.
								String localquery = "update "+quoteIdentifier(tablename)+" set ";
								String wherequery=" where";
								System.out.println("xcvzc"+updatevalues.length()); 
								if(updatevalues!=null&&updatevalues.length()>0){
									while(Columnskeys.hasNext()){
										String columnName=(String)Columnskeys.next();
										
										String down_url=files_url+updatevalues.getString(columnName);
										URL url = null;
										try {
											url = new URL(down_url);
										} catch (MalformedURLException e2) {
											e2.printStackTrace();
										}
										InputStream myInput = null;
										OutputStream myOutput = null;
										// The same download rules as for inserts apply here,
										// except that photo_url below is passed on whatever its
										// extension.
										String fileName = updatevalues.getString(columnName);
										
								        try {
											System.out.println("update column name::"+columnName);
											if(columnName.equals("assignment_details")||columnName.equals("attachment")||columnName.equals("syllabus")||columnName.equals("menu_details")||columnName.equals("calender_details")||columnName.equals("photo_file_name")||columnName.equals("news")||columnName.equals("acheivement")||columnName.equals("thumb_image")||columnName.equals("comments")){
												
												if(!fileName.equals("") && fileName!=null && !fileName.equals("null") && !fileName.contains("http://") && !fileName.contains("https://")){
					                                
													System.out.println("url::"+url.toString());
													try {
														myInput = new BufferedInputStream(url.openStream());
														System.out.println("student prof input stream");
													} catch (IOException e1) {
														e1.printStackTrace();
													}
													
													String directory = "SchoolApp";
													String root = Environment.getExternalStorageDirectory().toString();
													
													System.out.println("filename::"+fileName);
													if(fileName.toString().contains("http:")){
														System.out.println("http::::::::"+fileName);
														
														
														
														globals.setFilenameurl(fileName);
														
														System.out.println("link :::"+fileName);
														
													}
													
													else  if((fileName.toString().contains(".pdf") || fileName.toString().contains(".png")||fileName.toString().contains(".jpg")||fileName.toString().contains(".JPG")||fileName.toString().contains(".JPEG")||fileName.toString().contains(".PNG")||fileName.toString().contains(".jpeg")) && insideSchoolApp(fileName)){
														System.out.println("filenameinsert::"+fileName.substring(0, fileName.lastIndexOf("/")+1));
														System.out.println("filename123::"+fileName.substring(0, fileName.lastIndexOf("/")+1));
														 File myDir= new File(root+"/"+directory+"/"+fileName.substring(0, fileName.lastIndexOf("/")+1));
														 myDir.mkdirs();
														 System.out.println("myDir folder ::: "+myDir);
														File file=new File(myDir, fileName.substring(fileName.lastIndexOf("/")+1,fileName.length()));
														try {
															myOutput = new FileOutputStream(file);
														} catch (FileNotFoundException e1) {
															e1.printStackTrace();
															// the file is skipped, as when it can't be fetched
															try { if(myInput!=null) myInput.close(); } catch (IOException e) { }
															myInput = null;
														}
														try {
															if(myInput!=null)
															{
																copyFile(myInput,myOutput);
																myInput.close();
																myOutput.flush();
																myOutput.close();
															}else{
																System.out.println("myInput222 ::: "+myInput);
															}
														} catch (IOException e1) {
															e1.printStackTrace();
														}
													
													}
												}
											}else if(columnName.equals("portion_details")){
												new DownloadImagePortions(new URL(down_url),updatevalues.getString(columnName)).execute();
											}else if(columnName.equals("photo_url")){
												new DownloadImageParent(new URL(down_url),updatevalues.getString(columnName)).execute();
											}else if(columnName.equals("")){
												
											}
											} catch (MalformedURLException e1) {
												e1.printStackTrace();
											}
										// With columns id, name and class and values 5, Ann and 3
										// this gives: update "t" set "name"='Ann',"class"='3'
										// where "id"='5'.
										if(columnName.equals("id")){
											wherequery=" where "+quoteIdentifier(columnName)+"="+DatabaseUtils.sqlEscapeString(updatevalues.getString(columnName));
										}else if(Columnskeys.hasNext()){
												localquery = localquery+quoteIdentifier(columnName)+"=";
												if(updatevalues.getString(columnName).equals("null"))
												{
													localquery = localquery+"'',";
												}else{
													localquery = localquery+DatabaseUtils.sqlEscapeString(updatevalues.getString(columnName))+",";
												}
											
										}else{
											localquery = localquery+quoteIdentifier(columnName)+"=";
											if(updatevalues.getString(columnName).equals("null"))
											{
												localquery = localquery+"''";
											}else{
												localquery = localquery+DatabaseUtils.sqlEscapeString(updatevalues.getString(columnName));
											}
										}
									}
									// when id is the last column, the set list ends in a comma
									localquery=localquery.replaceAll(",$", "")+wherequery;
									System.out.println(tablename+"......."+localquery);
									try{
									// As with inserts, a constraint failure is logged and only
									// that record's update is lost.
									dbHelper.executeQuery(localquery);
									}catch(SQLiteConstraintException e){
										System.out.println("error executing update query");
										
									}
									
								}
							}
						}
					}else if(insertkey.equals("deletedrecords")){
						
						
						JSONArray InsertQuery = tableValue.getJSONArray(insertkey);
						System.out.println("length......."+InsertQuery.length());
						if(InsertQuery!=null&&InsertQuery.length()>0){
							String tablename=TableName;
							for(int i=0;i<InsertQuery.length();i++){
								
								Iterator<?> Columnskeys = InsertQuery.getJSONObject(0).keys();

								
								JSONObject deletedvalues =  InsertQuery.getJSONObject(i);
								// The table is taken from the record's own "table" field, not from
								// the outer table key.
								String localquery = "delete from "+quoteIdentifier(deletedvalues.getString("table"));
								// each deleted record names its row, so only that row goes
								String wherequery=" where "+quoteIdentifier("id")+" = "+DatabaseUtils.sqlEscapeString(deletedvalues.getString("record"));
								System.out.println("xcvzc"+deletedvalues.length());
								if(deletedvalues!=null&&deletedvalues.length()>0){
									while(Columnskeys.hasNext()){
										String columnName=(String)Columnskeys.next();
										switch(columnName){
										case "id" : wherequery=" where "+quoteIdentifier(columnName)+" = "+DatabaseUtils.sqlEscapeString(deletedvalues.getString("record"));
										break;
										default:
										}
									}
									// A record with table marks and record 7 gives: delete from
									// "marks" where "id" = '7'.
									localquery=localquery+wherequery;
									System.out.println(tablename+"......."+localquery);
									try{
										dbHelper.executeQuery(localquery);
										}catch(SQLiteConstraintException e){
											System.out.println("error updating delete query");
											
										}
								}
							
							}
						}
					}
				}
			}
		}

		// once every user's data has been synced, store the new sync date
		loopcount++;
		// The sync date is stored only after as many updateTables runs as there are users; a
		// request that failed or was refused never calls updateTables, so it does not count.
		if(loopcount==globals.getUserList().length()){
			System.out.println("before executing sync query");
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// rawQuery runs lazily, so it is the getCount call below that makes SQLite run this
			// update; if no reply has set sync_from_service, String.valueOf gives the text "null",
			// and that is what gets stored.
			Cursor cr= db.rawQuery("update sync_date set sync_date = ? where id = 1", new String[]{String.valueOf(sync_from_service)});
			System.out.println("length"+cr.getCount());
			System.out.println("updated syncdate in db::"+sync_from_service);
			// the diary's "today" is the date of this sync, not of the one before
			globals.setSyncdate(sync_from_service);
			if(cr.moveToFirst())
			{
				Integer i=0;
				do{
					 i++;
				}while(cr.moveToNext());
			}
			cr.close();
		}
		
		// Runs at the end of every call, so with several users the dialog closes after the first
		// reply has been applied.
		if(progressBar!=null){
			progressBar.dismiss();
		}
	}
	
	/**
	 * One task per user: doInBackground fetches the reply on a worker thread, and onPostExecute
	 * parses and applies it on the UI thread.
	 */
	private class LongRunningGetIO extends AsyncTask<Void, Void, String> {
		
		String current_userid;
		public LongRunningGetIO(String current_userid){
			this.current_userid=current_userid;
		}

		/**
		 * Reads the body in 4096-byte chunks until read returns -1 at end of stream, decoding each
		 * chunk with the platform default charset.
		 */
		protected String getASCIIContentFromEntity(HttpEntity entity) throws IllegalStateException, IOException {
			InputStream in = entity.getContent();
			StringBuffer out = new StringBuffer();
			int n = 1;
			while (n>0) {
				byte[] b = new byte[4096];
				n =  in.read(b);
				if (n>0) out.append(new String(b, 0, n));
			}
			return out.toString();
		}

		@Override
		protected String doInBackground(Void... params) {
			System.out.println("updata service url::http://sync.school-server.example/schoolservice/Masters/getUpdatedMasterData?synceddate="+syncdate_from_db.replace(" ", "%20")+"&user_id="+current_userid);
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			
			// The date travels in the query string of a POST with no body; only spaces are
			// encoded, as %20.
			HttpPost httpGet = new HttpPost("http://sync.school-server.example/schoolservice/Masters/getUpdatedMasterData?synceddate="+syncdate_from_db.replace(" ", "%20")+"&user_id="+current_userid);
			
			String text = null;
			
			httpGet.setHeader("Content-Type", "application/x-www-form-urlencoded");
			try {
				// Any failure, from the network or from reading the body, makes doInBackground
				// return null instead of text.
				HttpResponse response = httpClient.execute(httpGet, localContext);
				HttpEntity entity = response.getEntity();
				text = getASCIIContentFromEntity(entity);
			} catch (Exception e) {
				System.out.println(e.getLocalizedMessage());
				return null;
			}
			return text;
		}

		@Override
		protected void onPostExecute(String results) {
			System.out.println("sync service results::"+results);
			// null when the request failed: the dialog closes as on a refused reply
			if(results==null){
				if(progressBar!=null){
					progressBar.dismiss();
				}
				return;
			}
			JSONObject result;
			try {
				result = new JSONObject(results);
				// Only a status of exactly "Success" is applied; its data.syncdate is kept for the
				// final sync_date write.
				if(result.getString("status").equals("Success")){
					
					JSONObject data = result.getJSONObject("data");
					sync_from_service = data.getString("syncdate");
					System.out.println("syncdate coming from service::"+sync_from_service);
					System.out.println("syncdata ::"+data);
					JSONObject syncdata=data.getJSONObject("syncdata");
					System.out.println("syncdata::"+syncdata.toString());
					updateTables(syncdata);
				}else if(progressBar!=null){
					progressBar.dismiss();
				}
			} catch (JSONException e) {
				if(progressBar!=null){
					progressBar.dismiss();
				}
			}
		}
	}

	private void startActivity(Intent browserIntent) {
		System.out.println(2);
	}
	/**
	 * Maps ten server table names to their local names, such as "parentsdetails" to "kid_parents";
	 * any other name is returned unchanged.
	 */
	public String changeTableName(String localTableName)
	{
		if(localTableName.equals("classsectionmaps"))
		{
			localTableName = "class_section_maps";
		}
		else if(localTableName.equals("classsubjectmaps"))
		{
			localTableName = "class_subject_maps";
		}
		else if(localTableName.equals("parentsdetails"))
		{
			localTableName = "kid_parents";
		}
		else if(localTableName.equals("personaldetails"))
		{
			localTableName = "student_personal_details";
		}
		else if(localTableName.equals("userstypes"))
		{
			localTableName = "user_types";
		}
		else if(localTableName.equals("statustypes"))
		{
			localTableName = "status_types";
		}
		else if(localTableName.equals("admissiontypes"))
		{
			localTableName = "admission_types";
		}
		else if(localTableName.equals("contenttypes"))
		{
			localTableName = "content_types";
		}
		else if(localTableName.equals("notificationtypes"))
		{
			localTableName = "notification_types";
		}
		else if(localTableName.equals("pollchoicetypes"))
		{
			localTableName = "poll_choice_types";
		}
		
		return localTableName;
	}
	/**
	 * Collects every user's id in order into Globals. With an empty users array, Globals is left
	 * unchanged.
	 */
	public void setGlobals(JSONObject localobject, Globals globals) throws JSONException{

		ArrayList<String> userids = new ArrayList<String>();
		if(localobject!=null&&localobject.length()>0){
			JSONArray users = localobject.getJSONArray("users");
			if(users!=null&&users.length()>0){
				JSONObject uservalues = users.getJSONObject(0);
				for(int i =0;i<users.length();i++){

					JSONObject result = users.getJSONObject(i);

					// The user type is set on each pass, so the last user's type is the one that
					// remains.
					userids.add(result.getString("id"));globals.setUserType(result.getString("user_type_id"));
					// location_id is always read from the first user, whichever user the loop is
					// on.
					globals.setLocid(uservalues.getString("location_id"));
				}
				globals.setUserIds(userids);

			}
		}

	}
	/**
	 * Wraps a name in double quotes and doubles any quote inside it, so my"t becomes "my""t" and
	 * cannot end the identifier early.
	 */
	private static String quoteIdentifier(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
	// a file name from the server is saved only where it stays inside the SchoolApp folder
	private static boolean insideSchoolApp(String fileName) {
		File folder = new File(Environment.getExternalStorageDirectory(), "SchoolApp");
		try {
			// "docs/a.pdf" resolves to SchoolApp/docs/a.pdf and passes, while "../a.pdf" resolves
			// outside the folder and fails; the trailing separator also rejects a sibling folder
			// such as SchoolAppX.
			return new File(folder, fileName).getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	/**
	 * Copies in 1024-byte chunks until read returns -1; it closes neither stream, which stays with
	 * the caller.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while((read = in.read(buffer)) != -1){
			out.write(buffer, 0, read);
		}
	}
	/**
	 * Downloads one file in the background after the same checks as the inline path, including
	 * insideSchoolApp. It keeps the server's folder part under SchoolApp and returns the absolute
	 * path, or an empty string when the name is rejected or the output file cannot be opened.
	 */
	private class DownloadImageParent extends AsyncTask<String, Void, String> {

		URL url;
		String filename;
		String path = "";  
		InputStream myInput = null;
		OutputStream myOutput = null;
		public DownloadImageParent(URL url,String filename) {
			this.url = url;
			this.filename = filename;
		}
		@Override
		protected String doInBackground(String... args) {
			System.out.println("download background");
			
			if(!filename.equals("") && filename!=null && !filename.equals("null") && !filename.contains("http://") && !filename.contains("https://") && insideSchoolApp(filename)){
				
						try {
							myInput = new BufferedInputStream(url.openStream());
							System.out.println("myInput ::: "+myInput);
							System.out.println("student prof input stream");
						} catch (IOException e) {
							e.printStackTrace();
							System.out.println("e:::::::::::"+e);
						}
						System.out.println("profilepath::::"+filename);
						String root = Environment.getExternalStorageDirectory().toString();
						File myDir = new File(root + "/SchoolApp/"+filename.substring(0, filename.lastIndexOf("/")+1));
						myDir.mkdirs();
						File file=new File(myDir, filename.substring(filename.lastIndexOf("/")+1,filename.length()));
						
						try {
							myOutput = new FileOutputStream(file);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							try { if(myInput!=null) myInput.close(); } catch (IOException e1) { }
							// Returns the empty path, since no file was written.
							return path;
						}
						try {
							if(myInput!=null)
							{
								copyFile(myInput,myOutput);
								myInput.close();
								myInput = null;
								myOutput.flush();
								myOutput.close();
								myOutput = null;
							}else{
								System.out.println("myInput555 ::: "+myInput);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
						path = Environment.getExternalStorageDirectory().toString()+"/SchoolApp/"+filename;
						
					
				}
			
			return path;
		}
		@Override
		protected void onPostExecute(String result) {
			System.out.println("download success at ::"+result);
		}
	}

	/**
	 * Works like DownloadImageParent: same checks, same folder layout and the same return values.
	 */
	private class DownloadImageStudent extends AsyncTask<String, Void, String> {

		URL url;
		String filename;
		String path = "";  
		InputStream myInput = null;
		OutputStream myOutput = null;
		public DownloadImageStudent(URL url,String filename) {
			this.url = url;
			this.filename = filename;
		}
		@Override
		protected String doInBackground(String... args) {
			System.out.println("download background");
			
			if(!filename.equals("") && filename!=null && !filename.equals("null") && !filename.contains("http://") && !filename.contains("https://") && insideSchoolApp(filename)){
				
						try {
							myInput = new BufferedInputStream(url.openStream());
							System.out.println("student prof input stream");
						} catch (IOException e) {
							e.printStackTrace();
						}
						System.out.println("filename::"+filename);
						String root = Environment.getExternalStorageDirectory().toString();
						File myDir = new File(root + "/SchoolApp/"+filename.substring(0, filename.lastIndexOf("/")+1));
						myDir.mkdirs();
						File file=new File(myDir, filename.substring(filename.lastIndexOf("/")+1,filename.length()));
						
						try {
							myOutput = new FileOutputStream(file);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							try { if(myInput!=null) myInput.close(); } catch (IOException e1) { }
							return path;
						}
						try {
							if(myInput!=null)
							{
								copyFile(myInput,myOutput);
								myInput.close();
								myInput = null;
								myOutput.flush();
								myOutput.close();
								myOutput = null;
							}else{
								System.out.println("myInput333 ::: "+myInput);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
						path = Environment.getExternalStorageDirectory().toString()+"/SchoolApp/"+filename;
						
					
				}
			
			return path;
		}
		@Override
		protected void onPostExecute(String result) {
			System.out.println("download success at ::"+result);
		}
	}
	/**
	 * Saves a portion file using only the first two "/"-separated parts of its name as the folder
	 * and the file.
	 */
	private class DownloadImagePortions extends AsyncTask<String, Void, String> {

		URL url;
		String filename;
		String path = "";  
		InputStream myInput = null;
		OutputStream myOutput = null;
		public DownloadImagePortions(URL url,String filename) {
			this.url = url;
			this.filename = filename;
		}
		@Override
		protected String doInBackground(String... args) {
			System.out.println("download background");
			
			// a text portion (content type 2) holds no "folder/file" to fetch
			if(!filename.equals("") && filename!=null && !filename.equals("null") && !filename.contains("http://") && !filename.contains("https://") && filename.contains("/") && insideSchoolApp(filename.split("/")[0]+"/"+filename.split("/")[1])){
				
						try {
							myInput = new BufferedInputStream(url.openStream());
							System.out.println("student prof input stream");
						} catch (IOException e) {
							e.printStackTrace();
						}
						String root = Environment.getExternalStorageDirectory().toString();
						System.out.println("filename1111111111111111 ::"+filename);
						// "portions/p1.png" is saved as SchoolApp/portions/p1.png, while
						// "a/b/c.png" is written to SchoolApp/a as a file named b, because only
						// the first two parts are used.
						File myDir = new File(root + "/SchoolApp/"+filename.split("/")[0]);
						myDir.mkdirs();
						File file=new File(myDir, filename.split("/")[1]);
						
						try {
							myOutput = new FileOutputStream(file);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							try { if(myInput!=null) myInput.close(); } catch (IOException e1) { }
							return path;
						}
						try {
							if(myInput!=null)
							{
								copyFile(myInput,myOutput);
								myInput.close();
								myInput = null;
								myOutput.flush();
								myOutput.close();
								myOutput = null;
							}else{
								System.out.println("myInput444 ::: "+myInput);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
						// The path returned is rebuilt from the same two parts, so it names the
						// file that was just written.
						path = Environment.getExternalStorageDirectory().toString()+"/SchoolApp/"+filename.split("/")[0]+"/"+filename.split("/")[1];
						
					
				}
			
			return path;
		}
		@Override
		protected void onPostExecute(String result) {
			System.out.println("download success at ::"+result);
		}
	}
}
