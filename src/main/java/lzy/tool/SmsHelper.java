/*
 * Sends in-game purchase requests to one of three billing SDKs, chosen by bSIM, and reports each
 * outcome as a boolean to the registered SmsCallBack. initSIm sets bSIM from the SIM operator
 * code, so it must run before initSDK, send or the lifecycle hooks. getInstance then keeps one
 * shared object, which is also the result listener for the Utils and EgamePay calls. onPause and
 * onResume forward to the SDK of the current operator and always to UMGameAgent.
 */
package lzy.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.alrilix.drio.MainActivity;
import com.umeng.analytics.game.UMGameAgent;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;
import java.util.Map;

public class SmsHelper implements EgamePayListener,
		Utils.UnipayPayResultListener {
	/**
	 * 默认运营商是移动
	 */
	public static byte bSIM = 0;
	static final public byte SIM_YIDONG = 0;
	static final public byte SIM_LIANTONG = 1;
	static final public byte SIM_DIANXIN = 2;
	/**
	 * 计费事件索引
	 */
	static final private String[] SMS_ID = { "001",
			"002",
			"003",
			"004",
			"009",
			"010",
			"011",
			"012",
			"009",
	};

	/**
	 * 移动计费渠道
	 */
	static public final String[] SMS_AND = { "001",
			"002",
			"003",
			"004",
			"016",
			"017",
			"018",
			"019",
			"020",
			"021",
			"011",
			"012",
			"013",
			"014",
			"015"
	};

	/**
	 * 移动计费渠道价格
	 */
	static public final String[] SMS_PRICE = { "200",
			"400",
			"800",
			"800",
			"1000",
			"1000",
			"1000",
			"600",
			"400",
			"800",
			"800",
			"1000",
			"1000",
			"200",
			"200",
			"200",
			"200",
			"200",
			"1000" };
	/**
	 * 联通计费渠道
	 */
	static final private String[] SMS_LIANTONG = { "001",
			"002",
			"003",
			"004",
			"016",
			"017",
			"018",
			"019",
			"020",
			"021",
			"011",
			"012",
			"013",
			"014",
			"015" };

	/**
	 * 电信计费渠道
	 */
	final String[] SMS_DIANXIN = { "TOOL1",
			"TOOL2",
			"TOOL3",
			"TOOL4",
			"TOOL16",
			"TOOL17",
			"TOOL18",
			"TOOL19",
			"TOOL20",
			"TOOL21",
			"TOOL11",
			"TOOL12",
			"TOOL13",
			"TOOL14",
			"TOOL15" };

	public static final String APPID = "YOUR_APP_ID";
	public static final String APPKEY = "YOUR_APP_KEY";
	/**
	 * Receives every purchase result, whichever SDK produced it.
	 */
	SmsCallBack callBack;

	public static SmsHelper instance = null;

	Activity context;

	private SmsHelper(Activity context, SmsCallBack c) {
		callBack = c;
		this.context = context;
	}

	/**
	 * Confirming records the process kill with UMGameAgent before finishing MainActivity;
	 * cancelling does nothing.
	 */
	public static void exit() {
		GameInterface.exit(MainActivity.instance,
				new GameInterface.GameExitCallback() {
					@Override
					public void onConfirmExit() {
						UMGameAgent.onKillProcess(MainActivity.instance);
						MainActivity.instance.finish();
					}

					@Override
					public void onCancelExit() {
					}
				});

	}

	/**
	 * Every call replaces the context and callback, so results go to the most recent caller.
	 */
	public static SmsHelper getInstance(Activity context,
			SmsCallBack c) {
		if (instance == null)
			instance = new SmsHelper(context, c);

		instance.context = context;
		instance.callBack = c;

		return instance;
	}

	/**
	 * Codes that match no branch leave bSIM unchanged; for example, "46001" selects SIM_LIANTONG.
	 */
	public static byte initSIm(Context context) {
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String nativePhoneNumber = null;
		nativePhoneNumber = telManager.getSimOperator();
		if (nativePhoneNumber.equals("46000")
				|| nativePhoneNumber.equals("46002")
				|| nativePhoneNumber.equals("46007")) {
			bSIM = SIM_YIDONG;
		} else if (nativePhoneNumber.equals("46001")
				|| nativePhoneNumber.equals("46006")) {
			bSIM = SIM_LIANTONG;
		} else if (nativePhoneNumber.equals("46003")
				|| nativePhoneNumber.equals("46005")
				|| nativePhoneNumber.equals("46011")) {
			bSIM = SIM_DIANXIN;
		}

		return bSIM;
	}

	public static void moreGame() {
		// Posted to the UI thread so the activity is started from it, carrying APPID, APPKEY and
		// debug off.
		MainActivity.instance.runOnUiThread(new Runnable() {
			public void run() {

				Intent intent = new Intent(MainActivity.instance, Game.class);
				Bundle bundle = new Bundle();
				bundle.putString(Game.KEY_APPID, APPID);
				bundle.putString(Game.KEY_APPKEY, APPKEY);
				bundle.putBoolean(Game.KEY_GAMEDEBUG, false);
				intent.putExtras(bundle);
				MainActivity.instance.startActivity(intent);
			}
		});

	}

	/**
	 * Needs getInstance to have run first, because it uses the shared instance directly.
	 */
	public static void sendSMS(int index, String imsi, String GameName) {
		instance.send(index, imsi, GameName);
	}

	public static void setCallBack(SmsCallBack c) {
		instance.callBack = c;
	}

	@Override
	public void PayResult(String payCode, int resultCode, int resultFlag, String message) {

		callBack.smsReslut(1 == resultCode);
	}

	public void initSDK() {
		// Depends on bSIM, so initSIm must come first. The SIM_YIDONG branch uses
		// MainActivity.instance, and the SIM_DIANXIN branch uses the stored context.
		switch (bSIM) {
		case SIM_YIDONG:
			System.out.println("初始化");
			GameInterface.initializeApp(MainActivity.instance);
			break;
		case SIM_LIANTONG:
			if (Utils.getInstances().isInit()) {

			}
			break;
		case SIM_DIANXIN:
			EgamePay.init(context);
			break;
		}
	}

	public void onPause() {
		switch (bSIM) {
		case SIM_YIDONG:
			break;
		case SIM_LIANTONG:
			Utils.getInstances().onPause(context);
			break;
		case SIM_DIANXIN:
			EgameAgent.onPause(context);
			break;
		}
		UMGameAgent.onPause(context);
	}

	public void onResume() {
		switch (bSIM) {
		case SIM_YIDONG:
			break;
		case SIM_LIANTONG:
			Utils.getInstances().onResume(context);
			break;
		case SIM_DIANXIN:
			EgameAgent.onResume(context);
			break;
		}
		UMGameAgent.onResume(context);
	}

	/**
	 * 用户中止购买时，响应此函数
	 * 
	 * @param payResult
	 */
	@Override
	public void payCancel(Map payResult) {
		callBack.smsReslut(false);
	}

	/**
	 * 购买失败时,响应此函数
	 */
	@Override
	public void payFailed(Map payResult, int rescode) {
		callBack.smsReslut(false);
	}

	/**
	 * 购买成功时,响应此函数
	 */
	@Override
	public void paySuccess(Map payResult) {
		callBack.smsReslut(true);
	}

	/**
	 * index picks the billing code from the current operator's array. For example, index 4 sends
	 * "016" through GameInterface or Utils, or "TOOL16" through EgamePay.
	 */
	public void send(int index, String imsi, String GameName) {

		switch (bSIM) {
		case SIM_YIDONG:
			GameInterface.doBilling(MainActivity.instance, true, true, SMS_AND[index], null,
					new GameInterface.IPayCallback() {
						public void onResult(int resultCode, String billingIndex, Object obj) {
							switch (resultCode) {
							case 1:
								// Even with resultCode 1, an obj whose text is "10" is reported as
								// a failure.
								if ("10".equals(obj.toString())) {
									callBack.smsReslut(false);
								} else {
									callBack.smsReslut(true);
								}
								break;
							default:
								callBack.smsReslut(false);
								break;
							}
						}
					});
			System.out.println("计费");

			break;
		case SIM_LIANTONG:
			Utils.getInstances().pay(context, SMS_LIANTONG[index], this);
			break;
		case SIM_DIANXIN:
			// EgamePay takes the code under the "toolsAlias" key, and this object receives its
			// callbacks.
			Map<String, String> payArgs = new HashMap<String, String>();
			payArgs.put("toolsAlias", SMS_DIANXIN[index]);
			EgamePay.pay(context, payArgs, this);
			break;
		}
	}

}
