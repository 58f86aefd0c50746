package com.allerix.zombie;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

import mm.purchasesdk.Purchase;

public class UnityPlayerNativeActivity extends Activity {

	// placeholders: the publisher fills in its own app id, app key and paycodes
	private static final String APPID = "000000000000";
	private static final String APPKEY = "00000000000000000000000000000000";
	private static final String[] PAYCODES = { "00000000000001", "00000000000002", "00000000000003",
			"00000000000004", "00000000000005", "00000000000006", "00000000000007" };

	private IAPListener listener;

	public enum GoodsType {
		Diamond_One, Diamond_Two, Diamond_Three, Diamond_Four, Diamond_Five, Diamond_Six, Diamond_Seven;

		public static int type_;

		public static GoodsType getType() {
			return values()[type_];
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new UnityPlayer(this));
		listener = new IAPListener(this, new IAPHandler(this));
		Purchase purchase = Purchase.getInstance();
		purchase.setAppInfo(APPID, APPKEY);
		purchase.init(this, listener);
	}

	// called by the Unity game to buy goods of the given type
	public void Buy(int type) {
		GoodsType.type_ = type;
		Purchase.getInstance().order(this, PAYCODES[type], listener);
	}
}
