/*
 * Gives each channel adapter its shared plumbing: its entry in the app config, the JSON message
 * that reports a result to Unity, and the two platform-server round trips. CheckLogin and StartPay
 * copy their arguments into an ordered form, then post it on a new thread so the caller is not
 * blocked. Every failure on that thread, whether from the network, the reply or the channel's
 * IPay, is logged and reported to Unity as Fail. A successful login is reported here, but a
 * successful order is only passed on to the IPay, which must report the payment itself.
 */
package com.dalviren.sdk.api;

import android.content.Intent;
import android.content.res.Configuration;

import com.dalviren.sdk.CallBackData;
import com.dalviren.sdk.IPay;
import com.dalviren.sdk.SDKTool;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The base of every channel adapter: the channel's config, the messages to Unity, the platform
 * server's login check and order, and empty activity hooks for a channel to override.
 */
public abstract class AndroidSDKBase implements IAndroidSDK {
    /**
     * Constant names are sent to Unity as text through name(), so renaming one changes the
     * messages.
     */
    public enum CallBackType { LoginCallBack, LogoutCallBack, PayCallBack, ExitCallBack }

    public enum StateType { Success, Fail, Cancel }

    /**
     * Used both as the key of this channel's object in the config and as the channel field of
     * every server form and Unity message.
     */
    private final String channelName;

    public AndroidSDKBase(String channelName) {
        this.channelName = channelName;
    }

    /** This channel's entry in chyo_sdk.json. */
    protected Dictionary<String, Object> GetChannelParameters() {
        Dictionary<String, Object> parameters = new Hashtable<>();
        JSONObject channel = SDKTool.GetConfig().optJSONObject(channelName);
        if (channel != null) {
            for (Iterator<String> keys = channel.keys(); keys.hasNext(); ) {
                String key = keys.next();
                parameters.put(key, channel.opt(key));
            }
        }
        return parameters;
    }

    protected void CallUnity(CallBackType type, CallBackData data) {
        JSONObject json = new JSONObject();
        try {
            // org.json's put drops a key whose value is null, so a Fail whose exception had no
            // message reaches Unity with no data key.
            json.put("channel", channelName).put("type", type.name()).put("state", data.state.name()).put("data", data.data);
        } catch (JSONException e) {
            SDKTool.ShowLog(e);
        }
        // Unity gets, for example,
        // {"channel":"guopan","type":"LoginCallBack","state":"Success","data":"..."} at the
        // ChyoSDK object's OnCallBack; this also runs on the worker threads below.
        UnityPlayer.UnitySendMessage("ChyoSDK", "OnCallBack", json.toString());
    }

    /** Asks the platform server, on a worker thread, to check the login; Unity hears LoginCallBack. */
    protected void CheckLogin(String gameName, String data) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("game", gameName);
        fields.put("channel", channelName);
        fields.put("data", data);
        new Thread(() -> {
            try {
                JSONObject reply = SDKTool.PostToServer("login", fields);
                // On success, data is the server's whole reply as text, which Unity parses again.
                CallUnity(CallBackType.LoginCallBack, new CallBackData(StateType.Success, reply.toString()));
            } catch (Exception e) {
                SDKTool.ShowLog(e);
                // Any non-200 reply ends here, for example with data login: HTTP 400.
                CallUnity(CallBackType.LoginCallBack, new CallBackData(StateType.Fail, e.getMessage()));
            }
        }).start();
    }

    /** Asks the platform server, on a worker thread, for an order, and hands it to pay. */
    protected void StartPay(String gameName, String chyoAccount, String uid, String cpOrder, String currencyType, String price,
                            String productId, String productName, String productDes, String productUnit,
                            String roleId, String roleName, String roleLv, String logicId, String logicName, String extra, IPay pay) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("game", gameName);
        fields.put("channel", channelName);
        fields.put("chyoAccount", chyoAccount);
        fields.put("uid", uid);
        fields.put("cpOrder", cpOrder);
        fields.put("currencyType", currencyType);
        fields.put("price", price);
        fields.put("productId", productId);
        fields.put("productName", productName);
        fields.put("productDes", productDes);
        fields.put("productUnit", productUnit);
        fields.put("roleId", roleId);
        fields.put("roleName", roleName);
        fields.put("roleLv", roleLv);
        fields.put("logicId", logicId);
        fields.put("logicName", logicName);
        fields.put("extra", extra);
        new Thread(() -> {
            try {
                JSONObject reply = SDKTool.PostToServer("order", fields);
                Dictionary<String, String> channelExtra = new Hashtable<>();
                for (Iterator<String> keys = reply.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Every reply key but the order id goes to the channel, and getString turns
                    // numbers into text, so {"chyoOrder": 17, "k": 2} gives order 17 and extra
                    // k=2.
                    if (!key.equals("chyoOrder")) {
                        channelExtra.put(key, reply.getString(key));
                    }
                }
                // Runs on the worker thread; an exception thrown by the channel's StartPay is
                // caught below and reported as a failed pay.
                pay.StartPay(reply.getString("chyoOrder"), channelExtra);
            } catch (Exception e) {
                SDKTool.ShowLog(e);
                CallUnity(CallBackType.PayCallBack, new CallBackData(StateType.Fail, e.getMessage()));
            }
        }).start();
    }

    /**
     * The hooks do nothing here, so a channel overrides only the ones it needs.
     */
    public void onResume() { }

    public void onPause() { }

    public void onStart() { }

    public void onStop() { }

    public void onRestart() { }

    public void onDestroy() { }

    public void onBackPressed() { }

    public void onNewIntent(Intent intent) { }

    public void onActivityResult(int requestCode, int resultCode, Intent data) { }

    public void onConfigurationChanged(Configuration newConfig) { }

    public void onWindowFocusChanged(boolean hasFocus) { }
}
