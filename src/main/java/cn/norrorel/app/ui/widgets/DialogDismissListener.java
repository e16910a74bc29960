/*
 * Declares a listener interface that has no methods.
 */
package cn.norrorel.app.ui.widgets;

public interface DialogDismissListener {
}
