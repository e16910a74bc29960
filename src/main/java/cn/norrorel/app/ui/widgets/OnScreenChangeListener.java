/*
 * ScrollLayout calls onScreenChanged with the clamped index of its new screen.
 */
package cn.norrorel.app.ui.widgets;

public interface OnScreenChangeListener {
    void onScreenChanged(int screen);
}
