/*
 * Stand-in for the Hyphenate chat SDK's EMPushManager: hands out the client's push settings.
 */
package com.hyphenate.chat;

public class EMPushManager {
    private final EMPushConfigs pushConfigs = new EMPushConfigs();

    public EMPushConfigs getPushConfigs() {
        return pushConfigs;
    }
}
