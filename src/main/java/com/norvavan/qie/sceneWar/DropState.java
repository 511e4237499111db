/*
 * Lifecycle of a DropItem: not yet dropped, drifting after drop, and tweening toward the HUD.
 */
package com.norvavan.qie.sceneWar;

public enum DropState {
    OnStar,
    Adrift,
    Flying
}
