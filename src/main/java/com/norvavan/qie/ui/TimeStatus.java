/*
 * Whether an activity is upcoming or running; setContent branches on it.
 */
package com.norvavan.qie.ui;

public enum TimeStatus
{
	NotYetDue,
	RightTime
}
