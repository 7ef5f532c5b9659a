package com.synozo.teleads.boomHelper.boomButtons;

/**
 * How the buttons are laid out when the menu opens: a square of 9 or a column of 3.
 */
public enum ButtonPlaceEnum {
    SC_9_1,
    HAM_3
}
