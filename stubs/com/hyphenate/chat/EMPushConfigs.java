/*
 * Stand-in for the Hyphenate chat SDK's EMPushConfigs: the client's push settings. There is no push
 * service here, so it holds none.
 */
package com.hyphenate.chat;

public class EMPushConfigs {
}
