/*
 * Shows a short toast of the message's string payload, but only for what code 10000; every other
 * message is ignored.
 */
package com.allerix.zombie;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class IAPHandler extends Handler {

	private Context context;

	public IAPHandler(Context context) {
		// Binding to the main looper makes the toasts run on the UI thread, whichever thread sends
		// the message.
		super(context.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 10000) {
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
		}
	}
}
