package com.norvavan.qie.weapon;

/**
 * Missile life cycle: Idle, then Ready, Fly and finally Stop after detonation.
 */
enum NBombState {
    /** 空闲在出生点 */
    Idle,
    /** 瞄准中 */
    Ready,
    /** 飞行出去 */
    Fly,
    /** 停止 */
    Stop
}
