/*
 * Lists the calls the game makes on a channel; all of them return nothing, and AndroidSDKBase
 * reports results to Unity as messages instead. Pay's sixteen strings match
 * AndroidSDKBase.StartPay's, in the same order, minus the IPay.
 */
package com.dalviren.sdk.api;

import android.os.Bundle;

/**
 * What the game's C# code calls on a channel, through AndroidSDKManager.GetAndroidSDK.
 */
public interface IAndroidSDK {
    void Init(Bundle savedInstanceState);

    void Login(String gameName);

    void Pay(String gameName, String chyoAccount, String uid, String cpOrder, String currencyType, String price,
             String productId, String productName, String productDes, String productUnit,
             String roleId, String roleName, String roleLv, String logicId, String logicName, String extra);

    void Logout();

    void Exit();

    void UpdateRoleData(String sceneType, String accountId, String createRoleTime, String roleId, String roleName,
                        String level, String vip, String logicId, String logicName, String partyName, String extra);
}
