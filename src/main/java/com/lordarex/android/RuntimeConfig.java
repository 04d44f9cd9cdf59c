/*
 * Reads a JSON settings object from a file in the app's private files directory and serves typed
 * lookups from it through static getters. init must run before any getter, because every getter
 * reads the shared runtimeConfig field directly. If the file is missing, unreadable or not valid
 * JSON, init logs the error and uses a built-in object with all three boolean flags true.
 */
package com.lordarex.android;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RuntimeConfig {

  public static final String TAG = "RuntimeConfig";
  
  public static final String RUNTIME_CONFIG_FILE = "runtimeconfig.json";
  
  public static final String BELMETIX_KEY = "belmetixEnabled";
  public static final String GREYSTRIPE_KEY = "greystripeEnabled";
  public static final String ADWHIRL_KEY = "adWhirlEnabled";
  public static final String AD_TARGETING_KEY = "adTargetingKeywords";
  
  /**
   * Shared by all getters and replaced on each init call.
   */
  protected static JSONObject runtimeConfig = null;
  protected static boolean inited = false;
  
  public static void init(Context ctx){
    
    File rc = null;
    // Cleared first so a failed reload falls back to the built-in defaults instead of keeping the
    // old object.
    runtimeConfig = null;
    try{
      
      rc = new File(ctx.getFilesDir().getAbsolutePath() + File.separator + RUNTIME_CONFIG_FILE);
      
      FileInputStream fis = new FileInputStream(rc);
      
      byte[] b = new byte[(int) rc.length()];
      //read all data into bytes.
      int len = b.length;
      int total = 0;
      // A single read may return fewer bytes than asked for, so this loops until the buffer is
      // full or the stream ends. For example, a 300-byte file read as 256 and then 44 bytes ends
      // with total 300.
      while(total < len) {
        int result = fis.read(b, total, len - total);
        if(result == -1) {
          break;
        }
        total += result;
      }
      
      //convert bytes into String
      fis.close();
      // Decodes with the platform default charset.
      String conf = new String(b);
      
      runtimeConfig = new JSONObject(conf);
      
    }catch(FileNotFoundException fex){
      Log.e(TAG, "FileNotFoundException getting runtime config file "+rc.getAbsolutePath()+": "+fex);
    }catch(IOException ioex){
      Log.e(TAG, "IOException reading runtime config file "+rc.getAbsolutePath()+": "+ioex);
    }catch(JSONException jsonex){
      Log.e(TAG, "JSONException reading runtime config file "+rc.getAbsolutePath()+": "+jsonex);
    }
    
    if(runtimeConfig == null){
      try{
        // org.json accepts unquoted keys. No keyword key is set here, so getAdTargetingKeywords
        // returns its own default list.
        runtimeConfig = new JSONObject("{ belmetixEnabled: true, greystripeEnabled: true, adWhirlEnabled: true }");
      }catch (JSONException e){
        Log.e(TAG, "Really messed up setting runtime config");
      }
    }
    
    inited = true;
  }
  
  
  public static boolean isBelmetixEnabled(){
    return runtimeConfig.optBoolean(BELMETIX_KEY, true);
  }
  
  public static boolean isGreystripeEnabled(){
    return runtimeConfig.optBoolean(GREYSTRIPE_KEY, true);
  }
  
  public static boolean isAdWhirlEnabled(){
    return runtimeConfig.optBoolean(ADWHIRL_KEY, true);
  }
  
  public static String getAdTargetingKeywords(){
    return runtimeConfig.optString(AD_TARGETING_KEY, "online,news,gaming,politics,local,sports,business,trading,weather");
  }
  
}
