/*
 * Badge kinds for shop cells; CSV code "1" selects Recommend, other nonzero codes Hot.
 */
package com.norvavan.qie.e.shop;

public enum BadgeType {
    Recommend,
    Hot;
}
