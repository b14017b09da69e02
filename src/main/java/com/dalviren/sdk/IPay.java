package com.dalviren.sdk;

import java.util.Dictionary;

/**
 * Hands the platform's order to a channel's own payment.
 */
public interface IPay {
    void StartPay(String chyoOrder, Dictionary<String, String> channelExtra);
}
