/*
 * Adds no behaviour of its own; only the inherited hooks act, such as onJoystickEnd returning an
 * invincible actor to Idle.
 */
package com.norvavan.qie.actor.state;

import com.norvavan.qie.actor.EnemyBase;

public final class JoystickState extends ActorState {
    public JoystickState(EnemyBase actor) {
        super(ActorStateType.Joystick, actor);
    }
}
