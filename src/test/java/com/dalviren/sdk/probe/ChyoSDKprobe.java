/*
 * A channel adapter that records each activity hook's name in the static hooks list, in call
 * order, so a test can check which hooks reach a channel and in what sequence. It is built like
 * the guopan adapter, through the channelName constructor, but its hooks replace guopan's without
 * calling super.
 */
package com.dalviren.sdk.probe;

import android.content.Intent;
import android.content.res.Configuration;

import com.dalviren.sdk.guopan.ChyoSDKguopan;

import java.util.ArrayList;
import java.util.List;

/** A channel that a test adds to the channel list, to see which activity events reach it. */
public class ChyoSDKprobe extends ChyoSDKguopan {
    /**
     * Static and shared by every instance, so a test clears it before use.
     */
    public static final List<String> hooks = new ArrayList<>();

    public ChyoSDKprobe(String channelName) {
        super(channelName);
    }

    public void onResume() { hooks.add("onResume"); }

    public void onPause() { hooks.add("onPause"); }

    public void onStart() { hooks.add("onStart"); }

    public void onStop() { hooks.add("onStop"); }

    public void onRestart() { hooks.add("onRestart"); }

    public void onDestroy() { hooks.add("onDestroy"); }

    public void onBackPressed() { hooks.add("onBackPressed"); }

    public void onNewIntent(Intent intent) { hooks.add("onNewIntent"); }

    public void onActivityResult(int requestCode, int resultCode, Intent data) { hooks.add("onActivityResult"); }

    public void onConfigurationChanged(Configuration newConfig) { hooks.add("onConfigurationChanged"); }

    public void onWindowFocusChanged(boolean hasFocus) { hooks.add("onWindowFocusChanged"); }
}
