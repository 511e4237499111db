/*
 * Two flight stages of the homing missile: launch, then pursuit.
 */
package com.norvavan.qie.weapon;

public enum HomingPhase {
    /** 飞行到预定目标 */
    Phase1,
    /** 追踪目标 */
    Phase2
}
