/*
 * A Unity player activity that passes each lifecycle and system event on to AndroidSDKManager,
 * which fans it out to all channel SDKs. Every override runs the superclass handler first and
 * forwards the event afterwards, so channel adapters always see an event after the Unity player
 * has handled it.
 */
package com.dalviren.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerNativeActivity;

public class MainActivity extends UnityPlayerNativeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Log.e("chyo","onCreate");
        super.onCreate(savedInstanceState);
        // Comes after super.onCreate, so the activity is fully created before channel adapters are
        // loaded and initialised.
        AndroidSDKManager.onCreate(savedInstanceState);
    }
    @Override
    protected void onResume(){
        super.onResume();
        AndroidSDKManager.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        AndroidSDKManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause(){
        super.onPause();
        AndroidSDKManager.onPause();
    }
    @Override
    protected void onRestart(){
        super.onRestart();
        AndroidSDKManager.onRestart();
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        AndroidSDKManager.onBackPressed();
    }
    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        AndroidSDKManager.onNewIntent(intent);
    }

    @Override
    protected void onStop(){
        super.onStop();
        AndroidSDKManager.onStop();
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Channels are notified only after the superclass teardown has run.
        AndroidSDKManager.onDestroy();
    }
    @Override
    protected void onStart(){
        super.onStart();
        AndroidSDKManager.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        AndroidSDKManager.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        AndroidSDKManager.onConfigurationChanged(newConfig);
    }

}
