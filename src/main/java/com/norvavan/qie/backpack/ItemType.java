/*
 * Slot kinds that ItemDetailWindow.setContent switches on to pick its layout.
 */
package com.norvavan.qie.backpack;

public enum ItemType {
	Gift,
	Bullet1,
	Bullet2,
	Bullet3,
	Medical1,
	Medical2,
	Prop1,
	Prop2,
	Prop3
}
