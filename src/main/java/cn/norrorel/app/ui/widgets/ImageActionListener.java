/*
 * Declares a listener interface with no methods; the handlers only null-check it.
 */
package cn.norrorel.app.ui.widgets;

public interface ImageActionListener {
}
