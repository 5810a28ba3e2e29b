package com.pa.dslrcontrolplus.other.apps;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.pa.dslrcontrolplus.R;

/**
 * This class is used as a library for displaying a dialog with list of other apps.
 * As it is self contained inside this class it can be reused in other projects.
 * <br><br>
 * Integrating the lib:
 * <br>
 * Just call ApplicationsList.checkOtherApps(context); from the activity.
 * The dialog is shown until the user picks one of its buttons.
 */
public class ApplicationsList {

  private static final String APP_LIST_TAG = "Application List";
  private static final String APP_PREFERENCES = "AppPrefs";

  private static SharedPreferences sharedpreferences;

  private static final String OTHER_APPS_KEY = "otherApps";

  private static boolean SHOW_APP_DIALOG = true;

  public static void checkOtherApps(final Context viewContext){
    // The preference file is private to this app, and a missing flag counts as true, so the dialog
    // shows on first run.
    sharedpreferences = viewContext.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
    boolean showOtherApps = sharedpreferences.getBoolean(OTHER_APPS_KEY, true);
    if (showOtherApps) {     
        // This message does not match the check: the dialog is shown on every call while the flag
        // is true, with no counting.
        Log.d(APP_LIST_TAG, "three times completed");
        showOtherAppsDialog(viewContext);
    }
  }

  private static void showOtherAppsDialog(final Context viewContext){
     
      
      Resources res = viewContext.getResources();
      String NAME = res.getString(R.string.app_name);
      String TITLE = res.getString(R.string.more_apps);
      
    //Initialize the AlertDialog Builder.
    AlertDialog.Builder ratingDialog = new AlertDialog.Builder(viewContext);
    //Set Dialog Message fields.
    ratingDialog.setTitle(TITLE);
    ratingDialog.setMessage(res.getString(R.string.other_apps_msg));

    // The "show apps" label sits on the negative button and "no thanks" on the positive one, so
    // button roles do not match their meaning.
    ratingDialog.setNegativeButton(R.string.show_apps, new DialogInterface.OnClickListener() {

       // Method gets invoked when Show me apps button is clicked.
       public void onClick(DialogInterface dialog, int which) {
       Resources res = viewContext.getResources();
       // Opening the store search needs an app that handles the market scheme; without one the
       // user is told, and the flag is still cleared below.
       try {
         viewContext.startActivity(new Intent(
         Intent.ACTION_VIEW,
         Uri.parse("market://search?q=pub:Sample Publisher")));
       } catch (ActivityNotFoundException e) {
         Toast.makeText(viewContext, "No app found to open the store", Toast.LENGTH_SHORT).show();
       }
       //clicked so do not show it again
       setOtherAppsFlag(viewContext, false);
       }
    });

      //For No Thanks button
      ratingDialog.setPositiveButton(R.string.no_thanks, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                  //do not show it again
                  setOtherAppsFlag(viewContext, false);
            }
      });
      
      // Back or an outside tap cancels without a choice, so the flag stays true and the dialog
      // returns on the next check.
      ratingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
        	//show it again next time
            setOtherAppsFlag(viewContext, true);
          }
      });

    //Create the Dialog here and show it
    ratingDialog.show();
  }

  private static void setOtherAppsFlag(final Context viewContext,
                               boolean value){
     sharedpreferences = viewContext.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
     SharedPreferences.Editor editor = sharedpreferences.edit();
     editor.putBoolean(OTHER_APPS_KEY, value);
     // commit writes synchronously, so the flag is stored before the dialog closes.
     editor.commit();
  }

}
