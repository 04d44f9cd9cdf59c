/*
 * Shows a progress dialog while a background thread fetches the content zip named by the ZIPURL
 * manifest meta-data, clears everything else in the app's files directory, unpacks the zip there,
 * and then starts LocalNewsActivity. The three steps must run in that order: the download keeps
 * app.zip, the delete spares every .zip name, and unpacking needs an emptied tree so creating
 * directories succeeds. Progress and failure reach the UI through the loadingDialog field and
 * mHandler, which posts onto the UI thread. The static current-instance reference lets the posted
 * code find the live activity to show the failure dialog.
 */
package com.lordarex.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.lordarex.cities.android.philadelphia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Activity which displays the launch screen, downloads the seed zipfile, and then
 * initializes the localnews activity.
 *
 */
public class LoadingActivity extends Activity {
	static final String TAG = "LoadingActivity";
	static final int DIALOG_LOADING_ID = 0;
	static final int DIALOG_FAILURE_LOADING_ID = 1;
	
	static final String METADATA_ZIPURL = "ZIPURL";
	static final String ZIPFILENAME = "app.zip";
	   
    /**
     * Chunk size for both the download copy loop and the unzip copy loop.
     */
    static final int IO_BUFFER_SIZE = 4*1024;
    
    /**
     * Assigned in onCreateDialog; downloadZip and the failure runnables use it, so it must exist
     * before the loading thread starts.
     */
    ProgressDialog loadingDialog = null;
    public Bundle metaDataBundle = null;
    public Handler mHandler = null;
    
    /**
     * Written in onResume and read from posted runnables; holds the most recently resumed
     * instance.
     */
    protected static LoadingActivity currentLoadingActivity = null;
        
    ///////////////////////////////////////////////////////////////
    /** Begin overrides */
    ///////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Create a Handler for run() to schedule tasks on the UI thread
        mHandler = new Handler();
        
        setContentView(R.layout.loading);
        try {
			// If the package lookup fails, metaDataBundle stays null, downloadZip then throws when
			// reading ZIPURL, and the thread's catch below turns that into the failure dialog.
			metaDataBundle = this.getPackageManager().getApplicationInfo(
							this.getPackageName(), 
							PackageManager.GET_META_DATA).metaData;
        } catch(PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Exception getting meta-data: " + e);
        }

        // showDialog runs onCreateDialog here on the UI thread, so loadingDialog is assigned
        // before the loading thread below can touch it.
        showDialog(DIALOG_LOADING_ID);
    
        // Run any long-duration operations on another thread
        Thread t = new Thread(new Runnable() {
        	public void run() {
        		try {
        			// The result is not checked; success is decided by unpackZip, which fails when
        			// no readable app.zip exists.
        			downloadZip(false); // (boolean forceDownload)
        			deleteLocalFiles();
        			boolean success = unpackZip();
        			
        			if (success) {
        				// Content is ready, so open the main activity
            			RuntimeConfig.init(LoadingActivity.this);
        				Intent intent = new Intent(getApplication(), LocalNewsActivity.class);
        				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        				startActivity(intent);            			
        				// Finishing removes the loading screen so Back does not return to it.
        				finish();
        			} else {
        				// Dialog calls must happen on the UI thread, so the failure path is posted
        				// through mHandler.
        				mHandler.post(new Runnable() {
        					public void run() {
        						loadingDialog.dismiss();
        						LoadingActivity.getCurrentLoadingActivity().showDialog(DIALOG_FAILURE_LOADING_ID);
        					}
        				});
        			}
        		} catch (Exception e) {
        			Log.e(TAG, "Caught exception in the loading thread", e);
        			mHandler.post(new Runnable() {
        				public void run() {
        					loadingDialog.dismiss();
        					LoadingActivity.getCurrentLoadingActivity().showDialog(DIALOG_FAILURE_LOADING_ID);
        				}
        			});
        		}
        	}
        });
        t.start();
	}
    
    @Override
    public void onResume() {
    	super.onResume();
    	
    	// Update the global static reference to the current instance.
    	// The loading thread uses it to show the failure dialog.
    	LoadingActivity.currentLoadingActivity = this;    	
    }
    
    static public LoadingActivity getCurrentLoadingActivity() {
    	return LoadingActivity.currentLoadingActivity;
    }   
    
    ///////////////////////////////////////////////////////////////
    /** Dialogs */
    ///////////////////////////////////////////////////////////////
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
    	switch(id) {
            case DIALOG_LOADING_ID:
                // Horizontal style with its default maximum of 100 matches the 0 to 100
                // percentages downloadZip sets; it is not cancelable, so the user cannot dismiss
                // it mid-load.
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            	loadingDialog.setMessage("Loading...");
            	loadingDialog.setCancelable(false);
                dialog = loadingDialog;
                break;
            case DIALOG_FAILURE_LOADING_ID:
    			AlertDialog.Builder builder = new AlertDialog.Builder(this);
    			builder.setMessage("There was an error downloading content for this app.  Please try again later.")
    				   .setCancelable(false)
    				   .setPositiveButton("Close", new DialogInterface.OnClickListener() {
    						public void onClick(DialogInterface dialog, int id) {
    							// Closing the failure dialog ends the activity; no retry is
    							// offered.
    							LoadingActivity.this.finish();
    						}
    				});
    			dialog = builder.create();
            	break;
        	default:
        		break;
        }
        return dialog;
    }
    
    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
    	switch(id) {
			case DIALOG_LOADING_ID:
				ProgressDialog p = (ProgressDialog) dialog;
				// Reset each time the dialog is shown, since a reused dialog keeps its last value.
				p.setProgress(0);
				break;
        	default:
        		break;
		}
    }
    
    ///////////////////////////////////////////////////////////////
    /** Public Interface */
    ///////////////////////////////////////////////////////////////
    public boolean downloadZip(boolean forceDownload) {
    	// Decides whether to fetch by comparing the local app.zip size with the server's
    	// Content-Length as decimal strings. A missing file has length 0, so local "0" against
    	// server "1048576" downloads, while equal sizes skip unless forceDownload is set. Returns
    	// true when the file is reused or fully written, false on a non-200 status or any caught
    	// exception.
    	int statusCode = 200;
    	HttpClient httpClient = new DefaultHttpClient();

    	String zipUrl = metaDataBundle.getString(
    			LoadingActivity.METADATA_ZIPURL);	
    	HttpGet httpGet = new HttpGet(zipUrl);
    	
	    try {
	    	File localZipFile = new File(getFilesDir().getAbsolutePath() +
	    								File.separator + LoadingActivity.ZIPFILENAME);
	    	String localLengthString = Long.toString(localZipFile.length(), 10);
	    	Log.d(TAG, localZipFile.getAbsolutePath() + " length is " + localLengthString);
	    	
	    	// Get the server's zip file
			HttpResponse httpResponse = httpClient.execute(httpGet);    			
			statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode != 200) {
				Log.d(TAG, "Error: Got " + httpResponse.getStatusLine().getStatusCode()
						+ " for " + zipUrl);
				return false;
			}
			String serverLengthString = Long.toString(httpResponse.getEntity().getContentLength(), 10);
			Log.d(TAG, "server length is " + serverLengthString);
			
			if (!serverLengthString.equals(localLengthString) || forceDownload) {
				long serverLength = Long.parseLong(serverLengthString, 10);
				// MODE_PRIVATE without append replaces app.zip in the files directory, the same
				// path localZipFile points at.
				FileOutputStream fos = openFileOutput(
			    		LoadingActivity.ZIPFILENAME, Context.MODE_PRIVATE);
				
				InputStream is = httpResponse.getEntity().getContent();		
				byte[] b = new byte[IO_BUFFER_SIZE];
				// A float total makes the percentage fractional before the cast: 524288 of 1048576
				// bytes gives 0.5 * 100 = 50.
				float totalRead = 0;
				int read;
				
				try {
					while ((read = is.read(b)) != -1) {
						fos.write(b, 0, read);
						totalRead += read;
						Log.d(TAG, "downloading zip; total read " + totalRead + "(" +
								(int)((totalRead/serverLength)*100) + ")");
						loadingDialog.setProgress((int)((totalRead/serverLength)*100));
					}
				} finally {
					// Both streams close even if a read or write throws; the exception then
					// reaches the outer catches and becomes false.
					is.close();
					fos.close();
				}
			} else {
				Log.d(TAG, "skipping download since we seem to have the zip already");
				return true;
			}
		} catch (ClientProtocolException e) {
			Log.e(TAG, "Caught ClientProtocolException in downloadZip()", e);
			return false;
		} catch (IOException e) {
			Log.e(TAG, "Caught IOException in downloadZip()", e);
			return false;
		} catch (SecurityException e) {
			Log.e(TAG, "Caught Security exception in downloadZip()", e);
			return false;			
		} finally {
			// Runs on every exit, including the skip and error returns, so the bar always ends at
			// 100.
			loadingDialog.setProgress(100);
		}
	    
		return true;
    }
    
    
    /**
     * Deletes every top-level entry in the files directory whose name does not end in .zip,
     * recursing into directories, so content from a previous unpack is gone before unpackZip runs.
     * Always returns true; individual delete results are not checked.
     */
    public boolean deleteLocalFiles() {
    	// Remove any local files besides the zip.
    	String[] fileList = fileList();
    	for (int i=0; i < fileList.length; i++) {
    		if (!fileList[i].endsWith(".zip")) {
    			File f = new File(getFilesDir().getAbsolutePath() +
    							File.separator + fileList[i]);
    			deleteBits(f);
    		}
    	}
    	return true;
    }
		
    /**
     * Children go before the directory itself, because File.delete does not remove a non-empty
     * directory.
     */
    public void deleteBits(File path) {
    	// Recursively drop all content under this inode
    	if (path.isDirectory()) {
    		for (File c : path.listFiles()) {
    			deleteBits(c);
    		}
    	}
    	Log.d(TAG, "Deleting local path " + path.getAbsolutePath());
        path.delete();
    }
    
    /**
     * Extracts every entry of app.zip under the files directory, creating directories for
     * directory entries and copying file entries in 4 KB chunks. Any IOException, including a
     * missing zip, an entry path leaving the directory, or a directory that cannot be made, is
     * logged and turns into false.
     */
    public boolean unpackZip()
	{
		InputStream is;
		try {
		    String basePath = getFilesDir().getAbsolutePath() + File.separator;
		    ZipFile zf = new ZipFile(basePath + LoadingActivity.ZIPFILENAME);
		    // The trailing separator keeps the prefix test exact: with base /data/files/, an entry
		    // ../x resolves to /data/x and is rejected, and a sibling such as /data/filesX fails
		    // as well.
		    String canonicalBase = new File(basePath).getCanonicalPath() + File.separator;
		    Enumeration<? extends ZipEntry> zfEnum = zf.entries();
		    
		    while (zfEnum.hasMoreElements()) {
		    	ZipEntry ze = zfEnum.nextElement();
		        String path = basePath + ze.getName();
		        File f = new File(path);
		        if (!f.getCanonicalPath().startsWith(canonicalBase)) {
		            zf.close();
		            throw new IOException("Zip entry outside target directory: " + ze.getName());
		        }
		        
		        if (ze.isDirectory()) {
		    		Log.d(TAG, "Zip contains directory " + ze.getName());
		            // mkdirs returns false when the directory already exists, which is why local
		            // files are deleted first; a zip listing the same directory twice stops here.
		            if(!f.mkdirs()) {
		                zf.close();
		                throw new IOException("Cannot create dir" + f);
		            }
		        } else {
		    		Log.d(TAG, "Zip contains file " + ze.getName() + "(" + path + ")");
		            // Parent directories are not created here, so a file entry needs its directory
		            // entry earlier in the zip.
		            FileOutputStream fos = new FileOutputStream(f);
		                      
		            is = zf.getInputStream(ze);		                	
			        byte[] b = new byte[IO_BUFFER_SIZE];
			        int read;
			        int totalRead = 0;
			        try {
						while ((read = is.read(b)) != -1) {
							fos.write(b, 0, read);
							totalRead += read;
						}
			        } catch (IOException e) {
			            // The ZipFile is closed before rethrowing; the outer catch then returns
			            // false.
			            zf.close();
			            throw e;
			        } finally {
			            is.close();
			            fos.close();
			        }
		    		Log.d(TAG, "wrote " + totalRead + " to " + path);
		        }		        
		    }
		    zf.close();	
		} catch (IOException e) {
			Log.e(TAG, "Caught IOException in unpackZip()", e);
			return false;
		}
		return true;
	}
}
