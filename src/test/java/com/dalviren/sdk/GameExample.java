package com.dalviren.sdk;

import com.dalviren.sdk.api.IAndroidSDK;
import com.dalviren.server.PlatformServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;

/** The start: MainActivity, launched as Android does, and the Unity game's part. Exit ends the process. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    public static void main(String[] args) {
        JUnitCore.main(GameExample.class.getName());
    }

    @Test
    public void play() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        PlatformServer.start(new URL(SDKTool.GetConfig().getString("server")).getPort());
        IAndroidSDK sdk = AndroidSDKManager.GetAndroidSDK("guopan");
        sdk.Login("hongjing");
        // The login message's data is the server's JSON as text, holding chyoAccount and uid.
        JSONObject account = new JSONObject(GuopanJobsTest.await("LoginCallBack").getString("data"));
        sdk.Pay("hongjing", account.getString("chyoAccount"), account.getString("uid"), "cp-1", "CNY", "6", "gem60",
                "60 gems", "A pile of gems", "1", "r1", "Hero", "12", "s1", "Server 1", "");
        GuopanJobsTest.await("PayCallBack");
        sdk.UpdateRoleData("enter", account.getString("chyoAccount"), "0", "r1", "Hero", "12", "0", "s1", "Server 1", "", "");
        sdk.Logout();
        sdk.Exit();
    }
}
