/*
 * Shows a settings screen with a sound on/off checkbox under a "System" category and a
 * background-music volume slider. onCreate builds the hierarchy in code and installs it with
 * setPreferenceScreen. Whenever the screen closes, it hands the caller a result.
 */
package com.alleno.boxonrocket.huge;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.util.Log;

public class optionActivity extends PreferenceActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setPreferenceScreen(createPreferenceHierarchy());
    }
    
    private PreferenceScreen createPreferenceHierarchy() 
    {
        // Root
        PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);
        
        // System
        PreferenceCategory inlinePrefCat = new PreferenceCategory(this);
        inlinePrefCat.setTitle("System");
        root.addPreference(inlinePrefCat);

        // Sound Setting
        CheckBoxPreference soundPref = new CheckBoxPreference(this);
        // The checkbox state is saved under this key, so code that reads the sound setting must
        // use the same string.
        soundPref.setKey("sound_preference");
        soundPref.setTitle("声音设置");
        soundPref.setSummary("声音 开 / 关");
        inlinePrefCat.addPreference(soundPref);
        
        //BackGroundVolume
        SeekbarPreferences bgsb = new SeekbarPreferences(this, null);
        // The slider value is saved under BG_VOLUME, which readers of the volume must match.
        bgsb.setKey("BG_VOLUME");
        bgsb.setTitle("背景音乐音量");
        bgsb.setSummary("调整背景音乐的音量.");
        bgsb.setText("", " %");
        // This is the Preference framework's fallback when no BG_VOLUME value is stored yet;
        // setMax(100) caps the slider.
        bgsb.setDefaultValue(50);
        bgsb.setMax(100);
        // Added to root directly, not to inlinePrefCat as the checkbox is.
        root.addPreference(bgsb);	
       
        return root;
    }
 
@Override
public void finish() {
	// Back also ends in finish, so every exit reports RESULT_OK with NowLevel as the string "1",
	// not an int; the caller must read it with getStringExtra.
	Intent intent = getIntent();
	intent.putExtra("NowLevel", "1");
	this.setResult(RESULT_OK,intent);
	Log.d("Body","GO");
	super.finish();
}
    
    
}
