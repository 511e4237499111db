/*
 * Base of the actor state machine. Each actor keeps its current state in behavior and one cached
 * instance per ActorStateType in stateMap, keyed by the enum name. Hooks such as beHurt,
 * homeStarBeHurt and update do nothing here and are overridden by the states that react;
 * changeState moves between states. Because instances are reused, onEnter must reset whatever each
 * visit needs.
 */
package com.norvavan.qie.actor.state;

import com.norvavan.qie.actor.EnemyBase;

public class ActorState {
    public ActorStateType type;
    public EnemyBase actor;

    public ActorState(ActorStateType type, EnemyBase actor) {
        this.type = type;
        this.actor = actor;
    }

    /**
     * Exits the current state, creates the new state only the first time it is needed, then makes
     * it behavior and enters it. Any exception is printed and swallowed, so the caller sees no
     * failure.
     */
    protected final void changeState(ActorStateType type) {
        try {
            onExit();
            if (!actor.stateMap.containsKey(type.toString())) {
                switch (type) {
                    case Joystick:
                        actor.stateMap.put(type.toString(), new JoystickState(actor));
                        break;

                    case Idle:
                        actor.stateMap.put(type.toString(), new IdleState(actor));
                        break;
                    case EnemyAtk:
                        actor.stateMap.put(type.toString(), new AtkState(actor));
                        break;
                    case EnemyFlyToHeroStar:
                        actor.stateMap.put(type.toString(), new FlyToHeroState(actor));
                        break;
                    case EnemyChase:
                        actor.stateMap.put(type.toString(), new ChaseState(actor));
                        break;
                    case EnemyCollide:
                        actor.stateMap.put(type.toString(), new CollideState(actor));
                        break;
                }
            }
            actor.behavior = actor.stateMap.get(type.toString());
            actor.behavior.onEnter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void beHurt() {
    }

    public void enemyStartToHeroStar() {
        changeState(ActorStateType.EnemyFlyToHeroStar);
    }

    public void homeStarBeHurt() {
    }

    public void initToIdle() {
        changeState(ActorStateType.Idle);
    }

    public void onEnter() {
    }

    public void onExit() {
    }

    /**
     * Joystick control applies only to invincible actors; Hero sets invincible in its constructor.
     */
    public void onJoystickBegin() {
        if (actor.invincible)
            changeState(ActorStateType.Joystick);
    }

    public void onJoystickEnd() {
        if (actor.invincible)
            changeState(ActorStateType.Idle);
    }

    public void update() {
    }
}
