/*
 * Stand-in for the listener of China Telecom's game payment SDK, which is not served.
 */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void paySuccess(Map payResult);

	void payFailed(Map payResult, int rescode);

	void payCancel(Map payResult);
}
