/*
 * A splash screen that starts two asynchronous HTTP POST requests at once. One fetches ad settings
 * into static fields of Constant and AdData and preloads ad networks to match. The other fetches a
 * list of promoted apps into the static lists exitmodelArrayList and popupdata. Both handlers call
 * their own onFailure when parsing throws, so network errors and bad data share one path. Only the
 * app-list request leads on: after SPLASH_TIME_OUT it starts MainActivity whether it succeeded or
 * failed. The ad request does not gate navigation.
 */
package com.example.test.love.lovetestpro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.example.test.love.lovetestpro.Exit.Exitmodel;
import com.example.test.love.lovetestpro.Exit.Popupmodel;
import com.example.test.love.lovetestpro.R;
import com.example.test.love.lovetestpro.network.AdData;
import com.example.test.love.lovetestpro.network.AdsClassnewOne;
import com.example.test.love.lovetestpro.network.Constant;
import com.example.test.love.lovetestpro.network.PrefrenceADS;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class Splesh_activity extends BaseActivity {
  
  /**
   * Expects a JSON array. Every element overwrites the same static fields, so the last element's
   * values remain, and each element triggers its own preload.
   */
  public class getpriority extends AsyncHttpResponseHandler
  {
    @Override
    public void onStart() {
      super.onStart();
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
      try {
        
        // new String(byte[]) decodes with the platform default charset.
        JSONArray array = new JSONArray(new String(responseBody));
        for (int i = 0; i < array.length(); i++) {
          JSONObject jsonObject = array.getJSONObject(i);
          
          String priority = jsonObject.getString("adspriority");
          Log.e(TAG, "onSuccess: " + priority);
          
          // A non-numeric value throws here. The catch below then skips the rest and falls back
          // to the failure path.
          Constant.Priority = Integer.parseInt(priority);
          
          // getInt throws when the key is missing or not numeric, which sends control to onFailure
          // through the catch.
          AdData.showpopup = jsonObject.getInt("showpopup");
  
          Log.e(TAG, "onSuccess: " + AdData.showpopup);
  
          AdData.forcetotap = jsonObject.getInt("forcetotap");
  
          AdData.extraparameter = jsonObject.getInt("extraparameter");
  
          Log.e(TAG, "onSuccessextra: " + AdData.extraparameter);
  
          // extraparameter picks the ad networks to preload: 0 both, 1 Google, 2 Facebook
          if (AdData.extraparameter == 0) {
            // Mode 0 also records Google as the ad type in PrefrenceADS before loading both
            // networks.
            new PrefrenceADS(Splesh_activity.this).save_STRING(Constant.type_ads, Constant.ADS_GOOGLE);
            AdsClassnewOne.loadgoogle(Splesh_activity.this);
            AdsClassnewOne.loadfb(Splesh_activity.this);
          } else if (AdData.extraparameter == 1) {
    
            AdsClassnewOne.loadgoogle(Splesh_activity.this);
    
          } else if (AdData.extraparameter == 2) {
    
            AdsClassnewOne.loadfb(Splesh_activity.this);
    
          }
          
        }
      } catch (Exception e) {
        e.printStackTrace();
        // onFailure is called directly with the original status and body, so preloading falls back
        // on whatever extraparameter holds at that point. That is a value set by an element parsed
        // before the error, or the earlier static value.
        onFailure(statusCode, headers, responseBody, e);
      }
    }
    
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
      
      // The same branch table as the success path. A value outside 0 to 2 loads nothing.
      if (AdData.extraparameter == 0) {
        new PrefrenceADS(Splesh_activity.this).save_STRING(Constant.type_ads, Constant.ADS_GOOGLE);
        AdsClassnewOne.loadgoogle(Splesh_activity.this);
        AdsClassnewOne.loadfb(Splesh_activity.this);
      } else if (AdData.extraparameter == 1) {
    
        AdsClassnewOne.loadgoogle(Splesh_activity.this);
    
      } else if (AdData.extraparameter == 2) {
    
        AdsClassnewOne.loadfb(Splesh_activity.this);
    
      }
    }
  }
  
  
  /**
   * Expects an object with an "apps" array. Each entry becomes an Exitmodel; the list is ordered
   * by ascending sort, and entries with is_popup_app equal to 1 are then copied into popupdata.
   */
  public class getdata extends AsyncHttpResponseHandler {
    
    @Override
    public void onStart() {
      super.onStart();
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
      // Both static lists are cleared first, so a later success replaces their contents instead of
      // appending.
      exitmodelArrayList.clear();
      popupdata.clear();
      try {
        JSONObject jsonObject = new JSONObject(new String(responseBody));
        JSONArray jsonArray = jsonObject.getJSONArray("apps");
        
        for (int i = 0; i < jsonArray.length(); i++) {
          JSONObject object = jsonArray.getJSONObject(i);
          Exitmodel exitmodel = new Exitmodel();
          exitmodel.setTitle(object.getString("title"));
          exitmodel.setFree_tag(object.getString("free_tag"));
          exitmodel.setThumbnail(object.getString("thumbnail"));
          exitmodel.setPackage_name(object.getString("package_name"));
          exitmodel.setSort(object.getInt("sort"));
          exitmodel.setMessage(object.getString("message"));
          exitmodel.setIs_popup_app(object.getInt("is_popup_app"));
          exitmodelArrayList.add(exitmodel);
          // The list is re-sorted after every add, ascending by sort. With sorts 3, 1 and 2 it
          // ends as 1, 2, 3.
          Collections.sort(exitmodelArrayList, new Comparator<Exitmodel>() {
            @Override
            public int compare(Exitmodel exitmodel, Exitmodel t1) {
              return  exitmodel.sort - t1.sort ;
            }
          });
        }
        
        
        // Popup entries are copied in the sorted order, so popupdata keeps the same ascending
        // sort.
        for (int j=0;j<exitmodelArrayList.size();j++){
          if (exitmodelArrayList.get(j).getIs_popup_app() == 1){
            
            Popupmodel popupmodel = new Popupmodel();
            popupmodel.setTitle(exitmodelArrayList.get(j).getTitle());
            popupmodel.setFree_tag(exitmodelArrayList.get(j).getFree_tag());
            popupmodel.setThumbnail(exitmodelArrayList.get(j).getThumbnail());
            popupmodel.setPackage_name(exitmodelArrayList.get(j).getPackage_name());
            popupmodel.setSort(exitmodelArrayList.get(j).getSort());
            popupmodel.setMessage(exitmodelArrayList.get(j).getMessage());
            popupdata.add(popupmodel);
            
          }
        }
        // Scheduled here when the whole response parsed without an exception, else by the
        // failure path from the catch below.
        new Handler().postDelayed(new Runnable() {
          
          
          @SuppressLint("ResourceType")
          @Override
          public void run() {
            Intent i = new Intent(Splesh_activity.this, MainActivity.class);
  
            startActivity(i);
          }
        }, SPLASH_TIME_OUT);
        
      } catch (Exception e) {
        e.printStackTrace();
        onFailure(statusCode, headers, responseBody, e);
      }
    }
    
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
      
      // On failure, MainActivity opens after the same delay. Both lists keep their previous
      // contents, or after a malformed answer what was parsed before the error.
      new Handler().postDelayed(new Runnable() {
        
        
        @SuppressLint("ResourceType")
        @Override
        public void run() {
          Intent i = new Intent(Splesh_activity.this, MainActivity.class);
          
          startActivity(i);
        }
      }, SPLASH_TIME_OUT);
    }
  }
  
  /**
   * Public and static so other screens can reach it; a new Random replaces it on each onCreate.
   */
  public static Random randomGenerator;
  
  private static final String TAG = "Splesh_activity";
  /**
   * The delay in milliseconds, counted from the app-list response or failure, not from onCreate.
   */
  private static int SPLASH_TIME_OUT = 2000;
  String URL;
  
  /**
   * Static lists hold the fetched apps for other screens and outlive this activity.
   */
  public static ArrayList<Exitmodel> exitmodelArrayList = new ArrayList<>();
  public static ArrayList<Popupmodel> popupdata = new ArrayList<>();
  
  private  Activity activity;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    
    // The fullscreen flag is set before setContentView, so the splash layout is drawn without the
    // status bar.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
      WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash_screen);
    SharedPreferences prefrences = getSharedPreferences("PREFERENCE2", MODE_PRIVATE);
    SharedPreferences.Editor editor = prefrences.edit();
    // commit() writes synchronously, and every launch sets isFirstRun back to true.
    editor.putBoolean("isFirstRun", true).commit();
    // The file name is the package name, so each app fetches its own list.
    URL = "http://apps-host.example/App/Trending_Apps/json/" + getPackageName() + ".json";
    
    randomGenerator = new Random();
  
    MobileAds.initialize(Splesh_activity.this,
      getResources().getString(R.string.google_app_id));
  
  
    // Both calls return at once. Replies can arrive in either order, so MainActivity may open
    // before the ad settings are parsed.
    getaddata();
    getexitdata();
  }
  
  public void getexitdata() {
    AsyncHttpClient httpClient = new AsyncHttpClient();
    // After 10000 ms with no answer, the request fails and onFailure runs.
    httpClient.setTimeout(10000);
    httpClient.post(URL, null, new Splesh_activity.getdata());
    
  }
  
  
  public void getaddata() {
    
    AsyncHttpClient httpClient = new AsyncHttpClient();
    httpClient.setTimeout(10000);
    // The appid query parameter is the package name.
    httpClient.post("http://apps-host.example/MoreApp/ManageAds/Services/ManageAds.php?appid=" + getPackageName(), null, new Splesh_activity.getpriority());
    
  }
  
}
