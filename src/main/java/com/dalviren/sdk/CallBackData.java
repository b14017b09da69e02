package com.dalviren.sdk;

import com.dalviren.sdk.api.AndroidSDKBase.StateType;

/**
 * The state and data of one callback to Unity.
 */
public class CallBackData {
    public StateType state;
    public String data;

    public CallBackData(StateType state, String data) {
        this.state = state;
        this.data = data;
    }

    public CallBackData(StateType state) {
        this(state, "");
    }
}
