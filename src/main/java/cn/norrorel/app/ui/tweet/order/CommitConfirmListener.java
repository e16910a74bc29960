/*
 * A dialog button listener holding the order parameters captured when it was built. On click it
 * passes them with its OrederCommit to OrederCommit.submitOrder and ignores the dialog and which
 * arguments.
 */
package cn.norrorel.app.ui.tweet.order;

import android.content.DialogInterface;

final class CommitConfirmListener implements DialogInterface.OnClickListener
{
    /**
     * The ids and the count are kept as strings and passed on unchanged.
     */
    private final String userId;
    private final String goodId;
    private final String count;
    private final String addrId;
    private final OrederCommit commit;

    CommitConfirmListener( final OrederCommit commit, final String userId, final String goodId, final String count, final String addrId )
    {
        this.commit = commit;
        this.userId = userId;
        this.goodId = goodId;
        this.count = count;
        this.addrId = addrId;
    }

    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
        OrederCommit.submitOrder( commit, userId, goodId, count, addrId );
    }
}
