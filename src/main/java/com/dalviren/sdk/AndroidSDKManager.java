/*
 * Forwards activity lifecycle events to every configured channel SDK, and loads each channel's
 * adapter class by reflection the first time it is used. GetChannelList fetches the channel names
 * once from SDKTool and caches them. Each lifecycle method walks that list in order, gets the
 * adapter through the cache in GetAndroidSDK and calls the matching hook. onCreate calls Init
 * through the IAndroidSDK interface, while the other hooks go through GetChannelAndroidSDK, which
 * casts to AndroidSDKBase. Both caches are static, so they last for the whole process and are
 * shared by all callers.
 */
package com.dalviren.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.dalviren.sdk.api.AndroidSDKBase;
import com.dalviren.sdk.api.IAndroidSDK;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

public class AndroidSDKManager {
    /**
     * Maps a channel name to its loaded adapter. A Hashtable holds no null keys or values, so a
     * null from get means the channel is not loaded yet, and a null channel name makes get throw
     * NullPointerException.
     */
    private static Dictionary<String,IAndroidSDK> sdkDic=new Hashtable<>();
    /**
     * Loads com.dalviren.sdk.<channel>.ChyoSDK<channel> by reflection. For example, "guopan" resolves
     * to com.dalviren.sdk.guopan.ChyoSDKguopan, which needs a public constructor taking the channel
     * name. The instance is cached, so later calls get the same object. On a reflection failure
     * the error is logged, null is returned and nothing is cached, so the next call tries again.
     */
    public static IAndroidSDK GetAndroidSDK(String channelName)
    {
        IAndroidSDK sdk=null;
        if(sdkDic.get(channelName)==null)
        {
            String className="com.dalviren.sdk."+channelName+".ChyoSDK"+channelName;
            try {
                Class<?> sdkClass=Class.forName(className);
                Log.e("chyo","class");
                Constructor<?> sdkConstructor=sdkClass.getConstructor(String.class);
                Log.e("chyo","Constructor=====" + channelName);
                // A class that does not implement IAndroidSDK throws ClassCastException here. The
                // catch below does not list that exception, so it propagates to the caller.
                sdk=(IAndroidSDK) sdkConstructor.newInstance(channelName);
                Log.e("chyo","IAndroidSDK");
                if(sdk!=null)
                {
                    sdkDic.put(channelName,sdk);
                    Log.e("chyo","sdkDic");
                }
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | NoSuchMethodException |
                    IllegalArgumentException | InvocationTargetException e) {
                SDKTool.ShowLog(e);
                SDKTool.ShowLog("Not Find SDK Class : " + className);
            }
        }
        else
        {
            sdk=sdkDic.get(channelName);
        }
        return sdk;
    }

    /**
     * Casts the cached instance, so a channel class that does not extend AndroidSDKBase fails with
     * ClassCastException; a failed load passes through as null.
     */
    private static AndroidSDKBase GetChannelAndroidSDK(String channelName)
    {
        return (AndroidSDKBase) GetAndroidSDK(channelName);
    }

    private static List<String> channelList;
    /**
     * Fetches the list on the first call only; if SDKTool returns null, the field stays null and
     * the next call asks again.
     */
    private static List<String> GetChannelList()
    {
        if(channelList==null)
        {
            channelList= SDKTool.getChannelList();
        }
        return channelList;
    }


    /**
     * Runs Init on each channel in list order and loads each adapter on the way, so this must be
     * the first hook called; later hooks reuse the cached instances.
     */
    public static void onCreate(Bundle savedInstanceState)
    {
        for(int i=0;i<GetChannelList().size();i++)
        {
            GetAndroidSDK(GetChannelList().get(i)).Init(savedInstanceState);
        }
    }

    public static void onResume()
    {
        for(int i=0;i<GetChannelList().size();i++)
        {
            GetChannelAndroidSDK(GetChannelList().get(i)).onResume();
        }
    }

    public static  void  onActivityResult(int requestCode, int resultCode, Intent data)
    {
        for(int i=0;i<GetChannelList().size();i++)
        {
            GetChannelAndroidSDK(GetChannelList().get(i)).onActivityResult(requestCode, resultCode, data);
        }
    }
    public static void onPause()
    {
        for(int i=0;i<GetChannelList().size();i++)
        {
            GetChannelAndroidSDK(GetChannelList().get(i)).onPause();
        }
    }
    public static void onRestart()
    {
        for(int i=0;i<GetChannelList().size();i++)
        {
            GetChannelAndroidSDK(GetChannelList().get(i)).onRestart();
        }
    }
    public static void onBackPressed()
    {
        for(int i=0;i<GetChannelList().size();i++)
        {
            GetChannelAndroidSDK(GetChannelList().get(i)).onBackPressed();
        }
    }
    public  static void onNewIntent(Intent intent)
    {
        for(int i=0;i<GetChannelList().size();i++)
        {
            GetChannelAndroidSDK(GetChannelList().get(i)).onNewIntent(intent);
        }
    }

    public static void onStop()
    {
        for(int i=0;i<GetChannelList().size();i++)
        {
            GetChannelAndroidSDK(GetChannelList().get(i)).onStop();
        }
    }
    public static void onDestroy()
    {
        for(int i=0;i<GetChannelList().size();i++)
        {
            GetChannelAndroidSDK(GetChannelList().get(i)).onDestroy();
        }
    }
    public static void onStart()
    {
        for(int i=0;i<GetChannelList().size();i++)
        {
            GetChannelAndroidSDK(GetChannelList().get(i)).onStart();
        }
    }
    public static void onConfigurationChanged(Configuration newConfig)
    {
        for(int i=0;i<GetChannelList().size();i++)
        {
            GetChannelAndroidSDK(GetChannelList().get(i)).onConfigurationChanged(newConfig);
        }
    }

    public static void onWindowFocusChanged(boolean hasFocus)
    {
        for(int i=0;i<GetChannelList().size();i++)
        {
            GetChannelAndroidSDK(GetChannelList().get(i)).onWindowFocusChanged(hasFocus);
        }
    }

}
