// Stand-in for the guopan channel's SDK, which is not on this machine.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;

public interface IGPApi {
    void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

    void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv observer);

    void login(Context context, IGPUserObsv observer);

    String getLoginUin();

    String getLoginToken();

    void logout();

    void buy(GPSDKGamePayment payment, IGPPayObsv observer);

    void exit(IGPExitObsv observer);

    void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv observer);
}
