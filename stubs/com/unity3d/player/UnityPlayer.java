// Stand-in for the Unity engine, which is not rebuilt here: a plain View in place of the game,
// and UnitySendMessage writes what the game would be told to the Android log (tag "Unity").
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View {

	public UnityPlayer(Context context) {
		super(context);
	}

	public static void UnitySendMessage(String gameObject, String method, String arg) {
		Log.i("Unity", gameObject + "." + method + "(" + arg + ")");
	}
}
