/*
 * One delayed hit: its damage reaches the owner when remaining reaches zero.
 */
package com.norvavan.game;

final class PendingHurt {
    final LifeObj owner;
    public int damage;
    public float remaining;

    PendingHurt(LifeObj owner) {
        this.owner = owner;
    }
}
