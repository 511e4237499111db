package com.norvavan.qie.level;

/**
 * Stoped is at rest, Drag follows the finger, and Restore eases toward the current page.
 */
enum ScrollState {
	Stoped, //静止
	Drag,  //拖动
	Restore //恢复
}
