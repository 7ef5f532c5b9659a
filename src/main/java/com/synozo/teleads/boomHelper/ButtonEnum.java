package com.synozo.teleads.boomHelper;

/**
 * The kind of buttons a BoomMenuButton shows: round buttons with their text below, or wide bars.
 */
public enum ButtonEnum {
    TextOutsideCircle,
    Ham
}
