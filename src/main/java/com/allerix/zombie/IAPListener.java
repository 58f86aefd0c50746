/*
 * Receives the purchase SDK's callbacks and turns their status codes into readable Chinese result
 * strings. The init result goes to the handler, and billing, query and unsubscribe results are
 * printed. On a successful billing it tells the Unity object "BillListener" which goods type was
 * bought and records an analytics event. Success and failure both read the goods type from static
 * state in GoodsType, so that type must be set before the billing callback arrives.
 */
package com.allerix.zombie;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.allerix.zombie.UnityPlayerNativeActivity.GoodsType;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener{

	private final String TAG = "IAPListener";
	private Context context;
	private IAPHandler iapHandler;
	
	public IAPListener(Context context, IAPHandler iapHandler) {
		this.context = context;
		this.iapHandler = iapHandler;
	}
	
	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		// Only the init result is forwarded: message what 10000 carries the reason text for the
		// code as its obj.
		Message message = iapHandler.obtainMessage(10000);
		String result = "初始化结果：" + Purchase.getReason(code);

		message.obj = result;
		message.sendToTarget();
	}

	/**
	 * Maps the currently selected goods type to one analytics event id and passes state as its
	 * value: "1" after a successful billing, "0" after a failed one. A type not listed records
	 * nothing.
	 */
	public void WhatGoods(String state)
	{
		
		GoodsType goodsType = GoodsType.getType();
		
		switch(goodsType) {
		case Diamond_One:
			MobclickAgent.onEvent(context, "Buy_2yuan", state);
			System.out.println("购买钻石类型1");
			break;
		case Diamond_Two:
			MobclickAgent.onEvent(context, "Buy_5yuan", state);
			System.out.println("购买钻石类型2");
			break;
		case Diamond_Three:
			MobclickAgent.onEvent(context, "Buy_8yuan", state);
			System.out.println("购买钻石类型3");
			break;
		case Diamond_Four:
			MobclickAgent.onEvent(context, "Buy_10yuan", state);
			System.out.println("购买钻石类型4");
			break;
		case Diamond_Five:
			MobclickAgent.onEvent(context, "Buy_30yuan", state);
			System.out.println("购买钻石类型5");
			break;
		case Diamond_Six:
			MobclickAgent.onEvent(context, "Buy_1yuan", state);
			System.out.println("购买钻石类型6");
			break;
		case Diamond_Seven:
			MobclickAgent.onEvent(context, "Buy_dalibao", state);
			System.out.println("购买钻石类型7");
			break;	
		default:
			break;
		}
	}
	
	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		Message message = iapHandler.obtainMessage(10001);
		
		switch (code) {
		// Codes 102 and 104 are both handled as a successful order. Each optional field is
		// appended only when present and not blank, so an OrderId of "A1" adds ",OrderID ： A1" to
		// the result.
		case 102:
		case 104:
			if (arg1 != null) {
				String leftday = (String) (arg1).get("LeftDay");
				if (leftday != null && leftday.trim().length() != 0) {
					result += "," + "剩余时间 ： " + leftday;
				}

				String orderID = (String) (arg1).get("OrderId");
				if (orderID != null && orderID.trim().length() != 0) {
					result += "," + "OrderID ： " + orderID;
				}

				String paycode = (String) (arg1).get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					result += "," + "Paycode:" + paycode;
				}

				String tradeID = (String) (arg1).get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0) {
					result += "," + "tradeID:" + tradeID;
				}
				
				String ordertype = (String) (arg1).get("OrderType");
				if (ordertype != null && ordertype.trim().length() != 0) {
					result += "," + "ORDERTYPE:" + ordertype;
				}
			}
			
			//购买成功
			UnityPlayer.UnitySendMessage("BillListener", "BillFinishListener", Integer.toString(GoodsType.type_));
			
			// The Unity scene gets the numeric goods type as decimal text before the analytics
			// event is recorded.
			WhatGoods("1");
			
			break;

		// On failure the success text is thrown away and replaced by the SDK's reason for the
		// code.
		default: // 计费失败
			WhatGoods("0");
			result = "订购结果：" + Purchase.getReason(code);
			break;
		}
		
		System.out.println(result);
	}

	@Override
	public void onQueryFinish(int code, HashMap list) {
		Log.d(TAG, "license finish, status code = " + code);
		
		Message message = iapHandler.obtainMessage(10002);

		String result = "";
		switch (code) {
		// Only code 101 counts as the user already owning the item; its optional fields are
		// appended the same way as in billing.
		case 101://验证成功，用户拥有该商品
			result = "查询成功,该商品已购买";

			String leftday = (String) list.get("LeftDay");
			if (leftday != null && leftday.trim().length() != 0) {
				result += "," + "剩余时间 ： " + leftday;
			}
			String orderID = (String) list.get("OrderId");
			if (orderID != null && orderID.trim().length() != 0) {
				result += "," + "OrderID ： " + orderID;
			}
			String paycode = (String) list.get("Paycode");
			if (paycode != null && paycode.trim().length() != 0) {
				result += "," + "Paycode:" + paycode;
			}
			break;
		default:// 验证失败
			result = "查询结果：" + Purchase.getReason(code);
			break;
		}
		System.out.println(result);
	}

	@Override
	public void onUnsubscribeFinish(int code) {
		// Unsubscribe results are only printed; nothing reaches the handler or Unity.
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
	}

}
