/*
 * Reacts to the end of a hide animation on a DialogMenuOption. It sets that option's menu box to
 * GONE, then passes the same option to finishAfterHide. Start and repeat events do nothing.
 */
package cn.norrorel.app.ui.dialog;

import android.view.View;
import android.view.animation.Animation;

final class DialogMenuHideAnimListener implements Animation.AnimationListener {
    final DialogMenuOption option;

    DialogMenuHideAnimListener(DialogMenuOption dialogMenuOption) {
        this.option = dialogMenuOption;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.option.menuBox.setVisibility(View.GONE);
        DialogMenuOption.finishAfterHide(this.option);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
