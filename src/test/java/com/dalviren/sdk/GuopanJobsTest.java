package com.dalviren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.content.res.Configuration;

import com.dalviren.sdk.api.IAndroidSDK;
import com.dalviren.sdk.guopan.ChyoSDKguopan;
import com.dalviren.sdk.probe.ChyoSDKprobe;
import com.dalviren.server.PlatformServer;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.URL;
import java.util.Arrays;

/** The jobs, through MainActivity as Robolectric starts it, with the platform server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GuopanJobsTest {
    /**
     * Started once and kept, since a second server cannot bind the same port while the first is
     * running.
     */
    private static HttpServer server;
    private final GPApiFactory.StandIn gp = (GPApiFactory.StandIn) GPApiFactory.getGPApi();
    private ActivityController<MainActivity> controller;
    private IAndroidSDK sdk;

    @Before
    public void start() throws Exception {
        // Cleared so the assertions see what this setup's init wrote, not a value left by an
        // earlier test.
        gp.appId = gp.appKey = null;
        gp.eventObserver = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        if (server == null) {
            server = PlatformServer.start(new URL(SDKTool.GetConfig().getString("server")).getPort());
        }
        sdk = AndroidSDKManager.GetAndroidSDK("guopan");
        // Drops whatever setup sent, so each test counts only its own messages.
        UnityPlayer.messages.clear();
    }

    /** Waits a bounded time for Unity's first message of the type, and gives its state and data. */
    static JSONObject await(String type) throws Exception {
        // 200 rounds of 50 ms give about ten seconds. Each round rescans the list from the start,
        // so the earliest message of the type wins.
        for (int tries = 0; tries < 200; tries++) {
            for (String message : UnityPlayer.messages) {
                JSONObject json = new JSONObject(message);
                if (json.getString("type").equals(type)) {
                    return json;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Unity heard no " + type + ": " + UnityPlayer.messages);
    }

    private static void assertState(String state, String data, JSONObject message) throws Exception {
        assertEquals(state, message.getString("state"));
        assertEquals(data, message.getString("data"));
    }

    /**
     * Only the account and price vary; uid 10001 and order cp-7 are fixed.
     */
    private void pay(String chyoAccount, String price) {
        sdk.Pay("hongjing", chyoAccount, "10001", "cp-7", "CNY", price, "gem60", "60 gems", "A pile of gems", "1",
                "r1", "Hero", "12", "s1", "Server 1", "");
    }

    @Test
    public void startInitialisesGuopanFromTheConfig() {
        assertEquals("100233", gp.appId);
        assertEquals("SAIQMF6VBT9YRK0RBIKHE", gp.appKey);
        assertFalse(gp.eventObserver == null);
        assertSame(ChyoSDKguopan.class, sdk.getClass());
        // A second lookup gives the same adapter object.
        assertSame(sdk, AndroidSDKManager.GetAndroidSDK("guopan"));
    }

    @Test
    public void unknownChannelIsNullAndTriedAgain() {
        ShadowLog.clear();
        assertNull(AndroidSDKManager.GetAndroidSDK("nochannel"));
        assertNull(AndroidSDKManager.GetAndroidSDK("nochannel"));
        // Both lookups log the miss, so a failed channel is not remembered; the expected class
        // name is built as com.dalviren.sdk.<channel>.ChyoSDK<channel>.
        assertEquals(2, ShadowLog.getLogsForTag("chyo").stream()
                .filter(log -> log.msg.equals("Not Find SDK Class : com.dalviren.sdk.nochannel.ChyoSDKnochannel")).count());
    }

    @Test
    public void lifecycleReachesEachChannel() {
        // getChannelList hands out its cached list, so this add makes the probe a channel for the
        // whole run until the finally removes it.
        SDKTool.getChannelList().add("probe");
        try {
            ChyoSDKprobe.hooks.clear();
            Configuration turned = new Configuration(controller.get().getResources().getConfiguration());
            turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
            controller.pause().stop().restart().resume().newIntent(new Intent()).windowFocusChanged(false)
                    .configurationChange(turned);
            controller.get().onActivityResult(1, 2, null);
            controller.get().onBackPressed();
            controller.destroy();
            // The expected list follows the order of the calls above, with restart giving
            // onRestart and then onStart before onResume.
            assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent",
                    "onWindowFocusChanged", "onConfigurationChanged", "onActivityResult", "onBackPressed", "onDestroy"), ChyoSDKprobe.hooks);
        } finally {
            SDKTool.getChannelList().remove("probe");
        }
    }

    @Test
    public void loginIsCheckedByThePlatform() throws Exception {
        sdk.Login("hongjing");
        JSONObject reply = await("LoginCallBack");
        assertEquals("Success", reply.getString("state"));
        JSONObject account = new JSONObject(reply.getString("data"));
        assertEquals("guopan_" + gp.getLoginUin(), account.getString("chyoAccount"));
        assertEquals(gp.getLoginUin(), account.getString("uid"));
    }

    @Test
    public void loginWithoutGameNameFails() throws Exception {
        sdk.Login("");
        assertEquals("Fail", await("LoginCallBack").getString("state"));
    }

    @Test
    public void payHandsThePlatformOrderToTheSdk() throws Exception {
        gp.payCode = 0;
        pay("guopan_10001", "6");
        assertState("Success", "error=0", await("PayCallBack"));
        GPSDKGamePayment payment = gp.payment;
        Long.parseLong(payment.mSerialNumber);
        assertEquals(payment.mSerialNumber, payment.mReserved);
        // Price "6" arrives as 6.0 for both the price and the original price.
        assertEquals(6.0f, payment.mItemPrice, 0f);
        assertEquals(6.0f, payment.mItemOrigPrice, 0f);
        assertEquals(Arrays.asList("60 gems", "A pile of gems", "gem60", "r1", "Hero", "s1", "Server 1"),
                Arrays.asList(payment.mItemName, payment.mPaymentDes, payment.mItemId, payment.mPlayerId,
                        payment.mPlayerNickName, payment.mServerId, payment.mServerName));
        assertEquals(10, payment.mRate);
        assertSame(controller.get(), payment.mCurrentActivity);

        UnityPlayer.messages.clear();
        gp.payCode = 4;
        pay("guopan_10001", "6");
        assertState("Cancel", "error=4", await("PayCallBack"));

        UnityPlayer.messages.clear();
        gp.payCode = GPApiFactory.StandIn.UNPAID;
        pay("guopan_10001", "6");
        assertState("Fail", "error=" + GPApiFactory.StandIn.UNPAID, await("PayCallBack"));
    }

    @Test
    public void payFailsBeforeBuyingWithoutAnOrder() throws Exception {
        // An empty account is refused by the server, so no order exists. Price abc passes the
        // server, which only checks that it is not empty, so that Fail comes after the order but
        // still before buy. In both cases gp.payment stays null, because only buy sets it.
        for (String[] account : new String[][] {{"guopan_10001", "abc"}, {"", "6"}}) {
            UnityPlayer.messages.clear();
            gp.payment = null;
            pay(account[0], account[1]);
            assertEquals("Fail", await("PayCallBack").getString("state"));
            assertNull(gp.payment);
        }
    }

    @Test
    public void logoutTellsUnityAndSignsOut() throws Exception {
        sdk.Login("hongjing");
        await("LoginCallBack");
        sdk.Logout();
        assertState("Success", "", await("LogoutCallBack"));
        assertNull(gp.getLoginUin());
    }

    @Test
    public void exitAnsweredOtherThanExitKeepsTheGame() {
        gp.exitCode = 6;
        sdk.Exit();
        assertEquals(0, UnityPlayer.messages.size());
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void roleDataGoesToTheSdk() {
        sdk.UpdateRoleData("enter", "guopan_10001", "0", "r1", "Hero", "12", "3", "s1", "Server 1", "Guild", "");
        GPSDKPlayerInfo info = gp.playerInfo;
        // The test expects VIP "0" and an empty party to reach the SDK, although the call passed
        // "3" and "Guild".
        assertEquals(Arrays.asList("12", "r1", "Hero", "s1", "Server 1", "0", ""), Arrays.asList(info.mGameLevel,
                info.mPlayerId, info.mPlayerNickName, info.mServerId, info.mServerName, info.mGameVipLevel, info.mPartyName));
        assertEquals(0.0f, info.mBalance, 0f);
    }

    @Test
    public void sdkLogoutLogsInAgainAndSwitchAccountOnlyTellsUnity() throws Exception {
        sdk.Login("hongjing");
        String uid = new JSONObject(await("LoginCallBack").getString("data")).getString("uid");
        UnityPlayer.messages.clear();
        gp.eventObserver.onSdkLogout();
        assertEquals("LogoutCallBack", new JSONObject(UnityPlayer.messages.get(0)).getString("type"));
        assertNotEquals(uid, new JSONObject(await("LoginCallBack").getString("data")).getString("uid"));

        UnityPlayer.messages.clear();
        String uin = gp.getLoginUin();
        // A switch sends only the logout and does not log in again, so the uin stays unchanged.
        gp.eventObserver.onSdkSwitchAccount();
        assertEquals("LogoutCallBack", new JSONObject(UnityPlayer.messages.get(0)).getString("type"));
        assertEquals(1, UnityPlayer.messages.size());
        assertEquals(uin, gp.getLoginUin());
    }
}
