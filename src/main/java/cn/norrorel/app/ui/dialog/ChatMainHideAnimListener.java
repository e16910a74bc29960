/*
 * Reacts to the end of a hide animation on a ChatMainOperate. It sets that object's menu box to
 * GONE, then passes the same object to finishAfterHide. Start and repeat events do nothing.
 */
package cn.norrorel.app.ui.dialog;

import android.view.View;
import android.view.animation.Animation;

final class ChatMainHideAnimListener implements Animation.AnimationListener {
    final ChatMainOperate operate;

    ChatMainHideAnimListener(ChatMainOperate chatMainOperate) {
        this.operate = chatMainOperate;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.operate.menuBox.setVisibility(View.GONE);
        ChatMainOperate.finishAfterHide(this.operate);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
