/*
 * Weapon kinds. Weapon.fire checks for Rocket to choose where a shot spawns.
 */
package com.norvavan.qie.weapon;

public enum WeaponType {
    Emmagee, Rocket, Roer, Missile, MissileBoss, Bomb
}
