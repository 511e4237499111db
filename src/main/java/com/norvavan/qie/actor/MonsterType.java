/*
 * Three monster classes, chosen from the id suffix in Monster.
 */
package com.norvavan.qie.actor;

public enum MonsterType {

	Solder1,

	Solder2,

	Boss,

}
