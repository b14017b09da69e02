// Stand-in for the Unity engine's player activity, which is not on this machine: a plain Activity
// that makes itself UnityPlayer.currentActivity, as the engine's does.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerNativeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
