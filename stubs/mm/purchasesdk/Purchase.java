// Stand-in for the carrier's billing SDK (not served by any registry). It has no billing server:
// init always finishes, and every order answers unpaid.
package mm.purchasesdk;

import android.content.Context;

public class Purchase {

	public static final int INIT_DONE = 100;
	public static final int NOT_PAID = 400;

	private static final Purchase instance = new Purchase();

	public static Purchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		// no billing server to register the app with
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_DONE);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		listener.onBillingFinish(NOT_PAID, null);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_DONE:
			return "初始化完成";
		case NOT_PAID:
			return "未付费";
		case 101:
			return "已购买";
		case 102:
		case 104:
			return "订购成功";
		default:
			return Integer.toString(code);
		}
	}
}
