// Stand-in for the guopan channel's SDK, which is not on this machine: one shared IGPApi that keeps
// what it is handed where a test can read it. Billing answers unpaid unless a test's own call sets
// payCode to 0; exit answers 1 (the player confirms) unless a test sets exitCode.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

public class GPApiFactory {
    private static final StandIn api = new StandIn();

    public static IGPApi getGPApi() {
        return api;
    }

    public static class StandIn implements IGPApi {
        public static final int UNPAID = 1;
        public int payCode = UNPAID;
        public int exitCode = 1;
        public IGPSDKInnerEventObserver eventObserver;
        public String appId;
        public String appKey;
        public GPSDKGamePayment payment;
        public GPSDKPlayerInfo playerInfo;
        private long lastUin = 10000;
        private String uin;
        private String token;

        @Override
        public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
            eventObserver = observer;
        }

        @Override
        public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv observer) {
            this.appId = appId;
            this.appKey = appKey;
            GPSDKInitResult result = new GPSDKInitResult();
            result.mInitErrCode = empty(appId) || empty(appKey) ? 1 : 0;
            observer.onInitFinish(result);
        }

        @Override
        public synchronized void login(Context context, IGPUserObsv observer) {
            if (observer == null) {
                return;
            }
            uin = String.valueOf(++lastUin);
            token = UUID.randomUUID().toString();
            observer.onFinish(new GPUserResult());
        }

        @Override
        public String getLoginUin() {
            return uin;
        }

        @Override
        public String getLoginToken() {
            return token;
        }

        @Override
        public void logout() {
            uin = null;
            token = null;
        }

        @Override
        public void buy(GPSDKGamePayment payment, IGPPayObsv observer) {
            this.payment = payment;
            GPPayResult result = new GPPayResult();
            result.mErrCode = payCode;
            observer.onPayFinish(result);
        }

        @Override
        public void exit(IGPExitObsv observer) {
            GPExitResult result = new GPExitResult();
            result.mResultCode = exitCode;
            observer.onExitFinish(result);
        }

        @Override
        public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv observer) {
            playerInfo = info;
            GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
            result.mResultCode = empty(info.mPlayerId) || empty(info.mServerId) ? 1 : 0;
            observer.onUploadFinish(result);
        }

        private static boolean empty(String value) {
            return value == null || value.isEmpty();
        }
    }
}
