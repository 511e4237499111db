/*
 * Event kinds that EventManager uses as keys for registering and sending events.
 */
package cn.dorravan.addx2d.helper;

public enum EventType {
	OnHeroStarBeHurt

}
