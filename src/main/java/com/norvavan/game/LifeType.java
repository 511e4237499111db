/*
 * Kinds of life object that LifeObj derives from its id string.
 */
package com.norvavan.game;

public enum LifeType {
	Hero, MonsterShoot, MonsterCollide, MonsterBoss, Star;
}
