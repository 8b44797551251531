/*
 * The three home tabs, in the same order as their pager positions 0, 1 and 2.
 */
package com.dradanix.sf;

public enum HomeTab {
	/** 登记费 */
	RegFee,
	/** 申请费 */
	AppFee,
	/** 日程表 */
	Calendar 
}
