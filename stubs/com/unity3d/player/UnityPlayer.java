// Stand-in for the Unity engine's UnityPlayer, which is not on this machine: it prints each
// message sent to the game's scripts and keeps it in a list, as the engine queues it.
package com.unity3d.player;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    public static Activity currentActivity;
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println(gameObject + "." + method + ": " + message);
        messages.add(message);
    }
}
