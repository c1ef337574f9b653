package org.calsaza.chessmastergames;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import analytics.sdk.core.Analytics;

/**
 * Settings screen loaded from R.xml.settings. Two extra buttons open a colour picker for the
 * stored "colorWhite" and "colorBlack" values.
 */
public class PrefsMenu extends PreferenceActivity implements
        View.OnClickListener {

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        // The buttons are looked up after setContentView, because before that findViewById cannot
        // see the views in prefslayout.
        setContentView(R.layout.prefslayout);
        ((Button) findViewById(R.id.changeColorButtonWhite)).setOnClickListener(this);
        ((Button) findViewById(R.id.changeColorButtonBlack)).setOnClickListener(this);
        // Kept so onClick can read the default shared preferences.
        context = this;

        if(GameConstants.analyticsEnabled)
            Analytics.logEvent("settingsMenuActive",null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
    
    /**
     * Shorthand call to get the showCoordinates value.
     * @param context   Context to execute preference manager.
     * @return          True if set.
    */
    public static boolean isShowCoordinates(Context context) {
     
        SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(context);
        
        // Returns true when the key has never been stored. The three readers below follow the same
        // rule.
        return prefs.getBoolean("showCoordinates",true); 
    }

    /**
     * Shorthand call to get the lastPosition value.
     * @param context   Context to execute preference manager.
     * @return          True if set.
     */
    public static boolean isLastPosition(Context context) {

        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(context);

        return prefs.getBoolean("lastPosition",true);
    }

    /**
     * Shorthand call to get the showMoves value.
     * @param context   Context to execute preference manager.
     * @return          True if set.
     */
    public static boolean isShowMoves(Context context) {

        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(context);

        return prefs.getBoolean("showMoves",true);
    }

    /**
     * Shorthand call to get the showArrow value.
     * @param context   Context to execute preference manager.
     * @return          True if set.
     */
    public static boolean isShowArrow(Context context) {

        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(context);

        return prefs.getBoolean("showArrow",true);
    }

    @Override
    public void onClick(View v) {

        // Clicks on any other view are ignored.
        if((v.getId() == R.id.changeColorButtonWhite) || (v.getId() == R.id.changeColorButtonBlack)) {

            int color;
            boolean isWhite;

            if (v.getId() == R.id.changeColorButtonWhite) {
                color = PreferenceManager.getDefaultSharedPreferences(context).getInt("colorWhite", 0xFFFFFFFF);
                isWhite = true;
            } else {
                color = PreferenceManager.getDefaultSharedPreferences(context).getInt("colorBlack", 0xFFBBBBBB);
                isWhite=false;
            }

            // The listener gets isWhite so it can tell which of the two buttons opened the dialog.
            yuku.ambilwarna.AmbilWarnaDialog colorPickDialog = new yuku.ambilwarna.AmbilWarnaDialog(this,color,new ColorPickListener(this,isWhite));
            colorPickDialog.show();
        }
    }

}
