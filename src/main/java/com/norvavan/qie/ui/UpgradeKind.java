/*
 * A plain enum of three constants with no fields or behaviour.
 */
package com.norvavan.qie.ui;

public enum UpgradeKind {
    None, Upgrade, Package
}
