// Stand-in for the Umeng share SDK (not served by a registry): only the members this app calls.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int BG_SHAPE_CIRCULAR = 1;

    public String titleText = "";
    public String cancelButtonText = "";
    public int titleTextColor;
    public int cancelButtonTextColor;
    public int shareboardBackgroundColor;
    public int menuItemBackgroundColor;
    /**
     * ShareAction.open in this stub reads neither the shape nor the indicator flag, unlike Umeng's
     * board, where they round the item backgrounds and show a page indicator.
     */
    public int menuItemBackgroundShape;
    public boolean indicatorVisibility = true;

    public void setTitleText(String text) {
        titleText = text;
    }

    public void setCancelButtonText(String text) {
        cancelButtonText = text;
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
    }

    public void setCancelButtonTextColor(int color) {
        cancelButtonTextColor = color;
    }

    public void setShareboardBackgroundColor(int color) {
        shareboardBackgroundColor = color;
    }

    public void setMenuItemBackgroundColor(int color) {
        menuItemBackgroundColor = color;
    }

    public void setMenuItemBackgroundShape(int shape) {
        menuItemBackgroundShape = shape;
    }

    public void setIndicatorVisibility(boolean visible) {
        indicatorVisibility = visible;
    }
}
