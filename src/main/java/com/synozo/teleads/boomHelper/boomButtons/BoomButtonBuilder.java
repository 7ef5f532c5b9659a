package com.synozo.teleads.boomHelper.boomButtons;

/**
 * One button of a BoomMenuButton: its text and the screen it opens.
 */
public class BoomButtonBuilder {

    private String normalText;
    private Class<?> screen;

    public BoomButtonBuilder normalText(String normalText) {
        this.normalText = normalText;
        return this;
    }

    public BoomButtonBuilder screen(Class<?> screen) {
        this.screen = screen;
        return this;
    }

    public String getNormalText() {
        return normalText;
    }

    public Class<?> getScreen() {
        return screen;
    }
}
