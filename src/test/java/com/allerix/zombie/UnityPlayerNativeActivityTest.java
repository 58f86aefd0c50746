/*
 * Starts the launcher activity under Robolectric with the stubbed Unity view and billing SDK, then
 * checks toasts, text printed to System.out and messages logged under the Unity tag. Each test
 * starts the activity through start(). It then either orders goods through Buy, which the stub
 * always answers as unpaid, or calls a fresh IAPListener's callbacks directly with chosen codes
 * and order maps.
 */
package com.allerix.zombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerNativeActivityTest {

	/**
	 * JUnit makes a new test instance for each test, so each test starts with an empty buffer.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream console = System.out;

	@Before
	public void captureOut() throws Exception {
		// An autoflushing UTF-8 stream lets printed() decode the Chinese output unchanged.
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	@After
	public void restoreOut() {
		// Puts the real console back so later tests and the runner print normally.
		System.setOut(console);
	}

	private String printed() throws Exception {
		return out.toString("UTF-8");
	}

	private UnityPlayerNativeActivity start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The class comes from the manifest's launcher intent, so asSubclass fails if the launcher
		// is not a UnityPlayerNativeActivity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends UnityPlayerNativeActivity> type = Class.forName(launch.getComponent().getClassName())
				.asSubclass(UnityPlayerNativeActivity.class);
		UnityPlayerNativeActivity activity = Robolectric.buildActivity(type, launch).setup().get();
		// Runs the messages queued on the main looper during setup, so their toasts exist before
		// the assertions.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void startShowsGameAndInitResult() throws Exception {
		UnityPlayerNativeActivity activity = start();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		// The stub's init reports INIT_DONE at once, from inside onCreate.
		assertEquals("初始化结果：" + Purchase.getReason(Purchase.INIT_DONE), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buyEndsUnpaid() throws Exception {
		UnityPlayerNativeActivity activity = start();
		// Indexes 0 and 6 print as types 1 and 7, so the printed number is the index plus one;
		// unpaid orders log nothing for the game.
		activity.Buy(0);
		activity.Buy(6);
		String unpaid = "\n订购结果：" + Purchase.getReason(Purchase.NOT_PAID) + "\n";
		assertEquals("购买钻石类型1" + unpaid + "购买钻石类型7" + unpaid, printed());
		assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
	}

	@Test
	public void paidPurchaseReachesGame() throws Exception {
		UnityPlayerNativeActivity activity = start();
		activity.Buy(2);
		// Drops the unpaid result of Buy(2), so only the two direct callbacks' output is compared.
		out.reset();
		// The new listener still reports type 3, because GoodsType.type_ is static and Buy(2) set
		// it to 2.
		IAPListener listener = new IAPListener(activity, new IAPHandler(activity));
		HashMap<String, String> order = new HashMap<>();
		order.put("LeftDay", "30");
		order.put("OrderId", "O1");
		order.put("Paycode", "");
		order.put("TradeID", "T1");
		order.put("OrderType", "1");
		listener.onBillingFinish(102, order);
		// Code 104 with a null map prints only the reason, without order details.
		listener.onBillingFinish(104, null);
		assertEquals("购买钻石类型3\n订购结果：订购成功,剩余时间 ： 30,OrderID ： O1,tradeID:T1,ORDERTYPE:1\n"
				+ "购买钻石类型3\n订购结果：订购成功\n", printed());
		// Index 1 is the second Unity log, which comes from the 104 call; the argument 2 is the
		// stored goods index.
		assertEquals("BillListener.BillFinishListener(2)", ShadowLog.getLogsForTag("Unity").get(1).msg);
	}

	@Test
	public void queryAndUnsubscribeResults() throws Exception {
		UnityPlayerNativeActivity activity = start();
		IAPListener listener = new IAPListener(activity, new IAPHandler(activity));
		HashMap<String, String> owned = new HashMap<>();
		owned.put("LeftDay", "5");
		owned.put("OrderId", "O2");
		owned.put("Paycode", "P3");
		listener.onQueryFinish(101, owned);
		// A failed query passes a null map; both failure codes print their reason after a label.
		listener.onQueryFinish(Purchase.NOT_PAID, null);
		listener.onUnsubscribeFinish(Purchase.NOT_PAID);
		String reason = Purchase.getReason(Purchase.NOT_PAID);
		assertEquals("查询成功,该商品已购买,剩余时间 ： 5,OrderID ： O2,Paycode:P3\n查询结果：" + reason + "\n退订结果：" + reason + "\n",
				printed());
	}
}
