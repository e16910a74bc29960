/*
 * Reacts to the end of a hide animation on a ContactOperate. It sets that object's menu box to
 * GONE, then passes the same object to finishAfterHide. Start and repeat events do nothing.
 */
package cn.norrorel.app.ui.dialog;

import android.view.View;
import android.view.animation.Animation;

final class ContactHideAnimListener implements Animation.AnimationListener {
    final ContactOperate operate;

    ContactHideAnimListener(ContactOperate contactOperate) {
        this.operate = contactOperate;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.operate.menuBox.setVisibility(View.GONE);
        ContactOperate.finishAfterHide(this.operate);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
