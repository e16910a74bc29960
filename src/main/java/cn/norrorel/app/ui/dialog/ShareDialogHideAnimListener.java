/*
 * Reacts to the end of a hide animation on a ShareDialog. It sets the dialog's menu box to GONE,
 * then passes the same dialog to finishAfterHide. Start and repeat events do nothing.
 */
package cn.norrorel.app.ui.dialog;

import android.view.View;
import android.view.animation.Animation;

final class ShareDialogHideAnimListener implements Animation.AnimationListener {
    final ShareDialog dialog;

    ShareDialogHideAnimListener(ShareDialog shareDialog) {
        this.dialog = shareDialog;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.dialog.menuBox.setVisibility(View.GONE);
        ShareDialog.finishAfterHide(this.dialog);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
