/*
 * Robolectric tests for the Gkf activity. They cover launching from the launcher, opening a URL
 * through a VIEW intent, and the order-string helpers. They also check how aliPay reports each
 * status to Lua and in a toast; the stub Lua bridge logs each call as "<function id> <value>".
 * MobileSecurePayer.resultStatus is static state shared between tests, so any test that changes it
 * must put "4000" back.
 */
package com.dranoto.gkf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import alipay.MobileSecurePayer;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GkfTest {

	/**
	 * Checks that the launcher intent resolves to Gkf, then drives the activity through its full
	 * setup lifecycle.
	 */
	private static Gkf start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.dranoto.gkf");
		assertEquals(Gkf.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(Gkf.class, launch).setup().get();
	}

	// Pays, runs the main looper and returns what Lua was told.
	private static List<String> aliPay(boolean expected) {
		ShadowLog.reset();
		assertEquals(expected, Gkf.aliPay("out_trade_no=\"1\"", 7));
		// Delivers messages posted during the call, such as the payer's handler message, so their
		// Lua reports are logged before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> lua = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
			lua.add(item.msg);
		}
		return lua;
	}

	@Test
	public void startsFromLauncher() {
		assertSame(start(), Gkf.STATIC_GKF);
	}

	@Test
	public void openUrlStartsView() {
		Gkf gkf = start();
		Gkf.openUrl("http://example.com/a");
		Intent it = shadowOf(gkf).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals(Uri.parse("http://example.com/a"), it.getData());
	}

	@Test
	public void aliPayWithoutAlipayTellsLua1001() {
		start();
		// Without the Alipay package installed, Lua receives 1000 and then 1001, and no toast
		// appears.
		assertEquals(Arrays.asList("7 1000", "7 1001"), aliPay(false));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aliPayReportsEachStatus() {
		Gkf gkf = start();
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.alipay.android.app";
		// Once the package is installed, the helper's detection succeeds, so the stub payer
		// answers with its default "4000".
		shadowOf(gkf.getPackageManager()).installPackage(alipay);
		assertEquals(Arrays.asList("7 1000", "7 4000"), aliPay(true));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		String[][] cases = { { "9000", "支付成功" }, { "8000", "支付结果确认中" }, { "6001", "操作已经取消。" } };
		for (String[] c : cases) {
			MobileSecurePayer.resultStatus = c[0];
			assertEquals(Arrays.asList("7 1000", "7 " + c[0]), aliPay(true));
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
		// Restores the static default so later tests again see an unpaid answer.
		MobileSecurePayer.resultStatus = "4000";
	}

	@Test
	public void ordersInfoAndSignType() {
		assertEquals("partner=\"YOUR_PARTNER_ID\"&seller=\"s@x\"&out_trade_no=\"42\"&subject=\"gem\"&body=\"暂无\"&total_fee=\"0.01\"&notify_url=\"http://n/\"",
				Gkf.GetOrderInfo("s@x", "42", "gem", "0.01", "http://n/"));
		assertEquals("sign_type=\"RSA\"", Gkf.getSignType());
	}

	@Test
	public void outTradeNoStartsWithTime() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
		String before = format.format(new Date());
		String no = Gkf.getOutTradeNo();
		String after = format.format(new Date());
		// "MMddHHmmss" gives 10 characters, so 5 more follow. Checking both timestamps allows for
		// the clock rolling over a second during the call.
		assertEquals(15, no.length());
		assertTrue(no, no.startsWith(before) || no.startsWith(after));
	}
}
