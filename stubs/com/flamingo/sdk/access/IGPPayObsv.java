// Stand-in for the guopan channel's SDK, which is not on this machine.
package com.flamingo.sdk.access;

public interface IGPPayObsv {
    void onPayFinish(GPPayResult payResult);
}
