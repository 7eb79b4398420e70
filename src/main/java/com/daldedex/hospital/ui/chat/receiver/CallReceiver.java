/*
 * Receiver for incoming-call broadcasts that reads the caller and call type extras and logs the
 * event, but only while the chat helper reports a logged-in session.
 */
package com.daldedex.hospital.ui.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.util.EMLog;
import com.daldedex.hospital.ui.chat.ChatHelper;

public class CallReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Calls that arrive while no user is logged in are dropped without any log line.
		if (ChatHelper.getInstance().isLoggedIn()) {
		    String from = intent.getStringExtra("from");
		    String type = intent.getStringExtra("type");
		    EMLog.d("CallReceiver", "app received a incoming call");
		    
		}
	}

}
