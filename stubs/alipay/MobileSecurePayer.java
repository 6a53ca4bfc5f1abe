// Stand-in for Alipay's payer: it answers unpaid ("4000"); only a test's own call sets another resultStatus.
package alipay;

import android.app.Activity;
import android.os.Handler;

public class MobileSecurePayer {
	public static String resultStatus = "4000";

	public boolean pay(String orderInfo, Handler handler, int what, Activity activity) {
		handler.obtainMessage(what, "resultStatus={" + resultStatus + "};memo={};result={" + orderInfo + "}").sendToTarget();
		return true;
	}
}
