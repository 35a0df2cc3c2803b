/*
 * Single callback reporting whether a purchase succeeded; Game implements it.
 */
package lzy.tool;

/**
 * 计费结果回调
 */
public interface SmsCallBack {
	void smsReslut(boolean success);
}
