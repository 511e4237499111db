/*
 * Names of the actor states; changeState uses each name as its stateMap key.
 */
package com.norvavan.qie.actor.state;

public enum ActorStateType {
    Joystick, Idle, EnemyAtk, EnemyFlyToHeroStar, EnemyChase, EnemyCollide;
}
