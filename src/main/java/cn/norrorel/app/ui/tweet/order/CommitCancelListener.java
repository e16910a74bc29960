/*
 * A dialog button listener that keeps its OrederCommit but does nothing on click, so the order
 * state is left unchanged.
 */
package cn.norrorel.app.ui.tweet.order;

import android.content.DialogInterface;

final class CommitCancelListener implements DialogInterface.OnClickListener
{
    private final OrederCommit commit;

    CommitCancelListener( final OrederCommit commit )
    {
        this.commit = commit;
    }

    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
    }
}
