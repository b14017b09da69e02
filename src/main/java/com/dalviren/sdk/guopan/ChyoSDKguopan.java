/*
 * Adapts the guopan channel's IGPApi to the common channel interface. Init reads appId and appKey
 * from the channel parameters, gets the API from GPApiFactory, starts the SDK and builds the
 * observers that turn SDK results into CallUnity messages. Init must run before any other method,
 * because every one of them uses mIGPApi. Login installs mUserObsv, which the inner logout
 * observer also reuses to log in again, and passes a successful login to CheckLogin. Pay hands a
 * payment builder to the base StartPay, and Logout, Exit and UpdateRoleData forward straight to
 * the API.
 */
package com.dalviren.sdk.guopan;

import android.os.Bundle;

import com.dalviren.sdk.CallBackData;
import com.dalviren.sdk.IPay;
import com.dalviren.sdk.SDKTool;
import com.dalviren.sdk.api.AndroidSDKBase;
import com.dalviren.sdk.api.IAndroidSDK;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;

import java.util.Dictionary;

import org.json.JSONException;
import org.json.JSONObject;

public class ChyoSDKguopan extends AndroidSDKBase implements IAndroidSDK{

    /**
     * Stays empty until Init copies the values from the channel parameters.
     */
    private String appId = "";
    private String appKey = "";
    private IGPApi mIGPApi;
    private IGPPayObsv mPayObsv;
    private IGPExitObsv mExitObsv;
    private IGPUserObsv mUserObsv;
    private IGPSDKInitObsv mInitObsv;
    private IGPUploadPlayerInfoObsv mGPUploadPlayerInfoObsv;
    /**
     * Login saves this name and the login observer reads it later, so the check uses the name from
     * the most recent Login call.
     */
    private String _gamename;

    public ChyoSDKguopan(String channelName) {
        super(channelName);

    }

    @Override
    public void Init(Bundle savedInstanceState){
        // A parameter stored as anything other than a String makes this cast throw
        // ClassCastException.
        appId = (String) GetChannelParameters().get("appId");
        appKey = (String) GetChannelParameters().get("appKey");
        mIGPApi = GPApiFactory.getGPApi();
        //设置SDK内部事件监听
        mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver()
        {
            // Reports the logout to Unity first, then starts a new login with the observer from
            // the last Login call.
            public void onSdkLogout()
            {
                CallUnity(CallBackType.LogoutCallBack, new CallBackData(StateType.Success, ""));
                mIGPApi.login(SDKTool.GetApplication(), mUserObsv);
            }

            // Unlike onSdkLogout, an account switch only reports the logout and starts no new
            // login.
            public void onSdkSwitchAccount()
            {
                CallUnity(CallBackType.LogoutCallBack, new CallBackData(StateType.Success, ""));
            }
        });

        //设置初始化回调监听
        mInitObsv = new IGPSDKInitObsv() {
            @Override
            public void onInitFinish(GPSDKInitResult initResult) {
                // Only code 0 is acted on, and only by logging; any other init result gets no log
                // and no Unity callback.
                switch (initResult.mInitErrCode) {
                    case 0:
                        SDKTool.ShowLog("初始化成功");
                        break;
                }
            }
        };

        //初始化SDK
        mIGPApi.initSdk(SDKTool.GetCurrentActivity(), appId, appKey, mInitObsv);

        //设置支付回调监听
        mPayObsv = new IGPPayObsv() {
            @Override
            public void onPayFinish(GPPayResult payResult) {
                // mErrCode 0 reports Success, 4 reports Cancel and any other code Fail. A null
                // result sends no pay callback to Unity.
                if (payResult != null) {
                    if (payResult.mErrCode == 0) {
                        SDKTool.ShowLog("\u7490\ue15d\u62f1\u93b4\u612c\u59db");
                        CallUnity(CallBackType.PayCallBack, new CallBackData(StateType.Success, "error=0"));
                    } else if (payResult.mErrCode == 4) {
                        SDKTool.ShowLog("pay cancel->" + payResult.mErrCode);
                        CallUnity(CallBackType.PayCallBack, new CallBackData(StateType.Cancel, "error=" + payResult.mErrCode));
                    } else {
                        SDKTool.ShowLog("pay fail->" + payResult.mErrCode);
                        CallUnity(CallBackType.PayCallBack, new CallBackData(StateType.Fail, "error=" + payResult.mErrCode));
                    }
                }
            }
        };

        //设置游戏退出监听
        mExitObsv = new IGPExitObsv()
        {
            @Override
            public void onExitFinish(GPExitResult exitResult) {
                // Code 1 tells Unity the exit succeeded and ends the process; codes 6 and 7 only
                // log, and any other code does nothing.
                switch (exitResult.mResultCode) {
                    case 1://退出游戏
                        SDKTool.ShowLog("\u95ab\ufffd\u9351\u54c4\u6d16\u748b\ufffd:\u748b\u51aa\u6564\u95ab\ufffd\u9351\u70d8\u7236\u93b4\u5fe5\u7d1d\u7487\u950b\u58bd\u741b\u5c84\ufffd\ufffd\u9351\u6d2a\ufffd\u660f\u7deb");
                        // Sent before killProcess, because code after the process is killed cannot
                        // be relied on to run.
                        CallUnity(CallBackType.ExitCallBack,new CallBackData(StateType.Success));
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                        break;
                    case 6:
                        SDKTool.ShowLog("\u95ab\ufffd\u9351\u54c4\u6d16\u748b\ufffd:\u748b\u51aa\u6564\u95ab\ufffd\u9351\u54c4\u810a\u5997\u55d7\u3051\u7490\ufffd");
                        break;
                    case 7:
                        SDKTool.ShowLog("\u95ab\ufffd\u9351\u54c4\u6d16\u748b\ufffd:\u748b\u51aa\u6564\u934f\u62bd\u68f4\u95ab\ufffd\u9351\u54c4\u810a\u5997\ufffd");
                        break;
                }
            }
        };
        //上传用户信息回调监听
        mGPUploadPlayerInfoObsv = new IGPUploadPlayerInfoObsv() {
            public void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
                // Result code 0 logs one message and any other code logs the other; no result
                // reaches Unity.
                if (gpUploadPlayerInfoResult.mResultCode == 0)
                    SDKTool.ShowLog("\u6d93\u5a43\u59e4\u93c1\u7248\u5d41\u9365\u70b6\u769f:\u93b4\u612c\u59db");
                else
                    SDKTool.ShowLog("\u6d93\u5a43\u59e4\u93c1\u7248\u5d41\u9365\u70b6\u769f:\u6fb6\u8fab\u89e6");
            }
        };
    }

    @Override
    public void Login(String gameName){
        _gamename = gameName;
        //设置游戏内登录监听
        mUserObsv = new IGPUserObsv() {
            @Override
            public void onFinish(GPUserResult userResult) {
                switch (userResult.mErrCode) {
                    case 0://登录成功
                        // On success the JSON carries two fields read from the API after login,
                        // e.g. {"token":"...","game_uin":"..."}.
                        JSONObject json=new JSONObject();
                        try {
                            String game_uin = mIGPApi.getLoginUin();
                            String token  = mIGPApi.getLoginToken();
                            json.put("token",token);
                            json.put("game_uin",game_uin);
                            // Leaves the token itself out of the log, unlike game_uin.
                            SDKTool.ShowLog("token2====***");
                            SDKTool.ShowLog("game_uin2===="+game_uin);
                            SDKTool.ShowLog("_gamename2"+_gamename);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even if a put threw JSONException, in which case the JSON may lack
                        // fields.
                        CheckLogin(_gamename,json.toString());

                        break;
                    // A login failure only logs and sends nothing to Unity; codes other than 0 and
                    // 1 fall through with no action.
                    case 1://登录失败
                        SDKTool.ShowLog("登录失败");
                        break;

                }
            }
        };

        mIGPApi.login(SDKTool.GetApplication(), mUserObsv);
    }

    @Override
    public void Pay(String gameName,String chyoAccount,String uid,String cpOrder,String currencyType,String price,
                    String productId,String productName,String productDes, String productUnit,
                    String roleId, String roleName,  String roleLv, String logicId, String logicName, String extra) {
        // The builder captures Pay's arguments; the base StartPay below calls it back with the
        // channel order number and the extra data.
        IPay pay=new IPay() {
            @Override
            public void StartPay(String chyoOrder, Dictionary<String, String> channelExtra) {
                GPSDKGamePayment payParam = new GPSDKGamePayment();
                payParam.mItemName = productName;//产品名称
                payParam.mPaymentDes = productDes;//流水描述
                // Parses the price text to a float, e.g. "6" gives 6.0, and uses it as both the
                // current and the original price; non-numeric text throws NumberFormatException
                // inside StartPay.
                payParam.mItemPrice = Float.parseFloat(price);//产品价格
                payParam.mItemOrigPrice = Float.parseFloat(price);//产品原价
                payParam.mItemId = productId;

                //流水号
                payParam.mSerialNumber = chyoOrder;

                payParam.mCurrentActivity = SDKTool.GetCurrentActivity();//当前Activity

                payParam.mReserved = chyoOrder;//游戏保留字段
                payParam.mPlayerId = roleId;//角色ID
                payParam.mPlayerNickName = roleName;//角色昵称
                payParam.mServerId = logicId;//游戏内区服ID
                payParam.mServerName = logicName;//游戏内区服名
                // A fixed rate, set the same whatever currencyType is passed.
                payParam.mRate = 10;

                //调用购买接口
                mIGPApi.buy(payParam, mPayObsv);
            }
        };
        StartPay(gameName,chyoAccount,uid,cpOrder,currencyType,price,productId,productName,productDes,productUnit,roleId,roleName,roleLv,logicId,logicName,extra,pay);

    }

    @Override
    public void Logout(){
        // Unity is told the logout succeeded before the SDK logout is even called, so the callback
        // does not depend on its outcome.
        CallUnity(CallBackType.LogoutCallBack,new CallBackData(StateType.Success,""));
        mIGPApi.logout();
    }

    @Override
    public void Exit(){
        // The result arrives in mExitObsv from Init, which decides whether the process ends.
        mIGPApi.exit(mExitObsv);
    }


    @Override
    public void UpdateRoleData(String sceneType,String accountId,String createRoleTime,String roleId,String roleName,String level,String vip,
                               String logicId,String logicName,String partyName, String extra){
        // Fills the player record from level, roleId, roleName, logicId and logicName; the upload
        // result reaches only the log, through mGPUploadPlayerInfoObsv.
        GPSDKPlayerInfo gpsdkPlayerInfo=new GPSDKPlayerInfo();

        // A fixed type value sent with every upload.
        gpsdkPlayerInfo.mType = 100;

        gpsdkPlayerInfo.mGameLevel = level;
        gpsdkPlayerInfo.mPlayerId = roleId;
        gpsdkPlayerInfo.mPlayerNickName = roleName;
        gpsdkPlayerInfo.mServerId = logicId;
        gpsdkPlayerInfo.mServerName = logicName;
        gpsdkPlayerInfo.mBalance = 0.0f;//元宝余额
        gpsdkPlayerInfo.mGameVipLevel = "0";//游戏vip等级
        gpsdkPlayerInfo.mPartyName = "";//游戏公会/军团/帮会等概念的名字
        mIGPApi.uploadPlayerInfo(gpsdkPlayerInfo,mGPUploadPlayerInfoObsv);
    }
}
