/*
 * A worker, run off the UI thread, that builds order data from the captured user, good, count and
 * address ids and sends it through FoodBiz.getFoodCount. It maps the outcome to a code posted on
 * commit.commitHelper: 1 when the call returns 1, 0 for any other return value, and -1 when an
 * exception is thrown.
 */
package cn.norrorel.app.ui.tweet.order;

import cn.norrorel.app.biz.FoodBiz;

/** Submits an order in the background and reports the result to the commit handler. */
final class CommitOrderTask implements Runnable
{
    private final String userId;
    private final String goodId;
    private final String count;
    private final String addrId;
    private final OrederCommit commit;

    CommitOrderTask( final OrederCommit commit, final String userId, final String goodId, final String count, final String addrId )
    {
        this.commit = commit;
        this.userId = userId;
        this.goodId = goodId;
        this.count = count;
        this.addrId = addrId;
    }

    @Override
    public final void run()
    {
        try
        {
            final int res = FoodBiz.getFoodCount( OrederCommit.buildOrderData( commit, userId, goodId, count, addrId ) );
            if ( 1 == res )
            {
                commit.commitHelper.sendEmptyMessage( 1 );
            }
            else
            {
                commit.commitHelper.sendEmptyMessage( 0 );
            }
        }
        catch ( final Exception e )
        {
            // The stack trace prints only in debug mode, but -1 is always sent, so the waiting
            // handler always gets a reply.
            if ( commit.debug )
            {
                e.printStackTrace();
            }
            commit.commitHelper.sendEmptyMessage( -1 );
        }
    }
}
