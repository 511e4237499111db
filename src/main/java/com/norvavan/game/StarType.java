/*
 * Star variants that LifeObj picks from the first character of a star id.
 */
package com.norvavan.game;

public enum StarType {
	HeroStar, MonsterStar, SmallStar;
}
