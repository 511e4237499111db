package com.norvavan.qie.ui;

/**
 * InputId claims through a checked player ID; the other two drive the countdown.
 */
public enum ConditionType
{
	InputId,//输入ID
	DaysLimit,//多天连续
	WeekLoop//每周循环
}
