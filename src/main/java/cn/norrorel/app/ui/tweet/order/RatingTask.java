/*
 * A worker that sends a score for one food id through FoodBiz.getFoodTypeName and posts to
 * detail.detailCallback. It sends 11 with the returned string, -11 when that string is null or
 * empty, and -1 when an exception is thrown.
 */
package cn.norrorel.app.ui.tweet.order;

import android.os.Message;
import android.text.TextUtils;

import cn.norrorel.app.biz.FoodBiz;

/** Submits a food rating in the background and reports the result to the detail handler. */
final class RatingTask implements Runnable
{
    private final FoodDetail detail;
    private final long foodId;
    private final int score;

    RatingTask( final FoodDetail detail, final long foodId, final int score )
    {
        this.detail = detail;
        this.foodId = foodId;
        this.score = score;
    }

    @Override
    public final void run()
    {
        try
        {
            final String result = FoodBiz.getFoodTypeName( foodId, score );
            if ( TextUtils.isEmpty( result ) )
            {
                detail.detailCallback.sendEmptyMessage( -11 );
            }
            else
            {
                final Message msg = detail.detailCallback.obtainMessage();
                msg.what = 11;
                // The string is passed on unparsed; FoodDetailHandler splits it on commas and
                // reads the first two fields as the good and worse marks.
                msg.obj = result;
                detail.detailCallback.sendMessage( msg );
            }
        }
        catch ( final Exception e )
        {
            if ( detail.logEnabled )
            {
                e.printStackTrace();
            }
            detail.detailCallback.sendEmptyMessage( -1 );
        }
    }
}
