/*
 * Applies results from the food detail workers to the FoodDetail screen on the thread that owns
 * this handler. Each msg.what code selects one update: detail data (1 or 121) fills the text
 * views, image and fav button; 11 applies a rating; 122 refreshes the recommendations; 21/123 and
 * 31/124 switch the fav button between its two states; negative codes and 5, 7, 8 and 9 show error
 * toasts or views. It reads and writes the screen's fields directly, and later messages depend on
 * food, recommendList and the fav button tag.
 */
package cn.norrorel.app.ui.tweet.order;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;

import cn.norrorel.app.R;
import cn.norrorel.app.biz.CommonUtils;
import cn.norrorel.app.model.FoodSimple;
import cn.norrorel.app.model.Response;
import cn.norrorel.app.util.UiUtils;

import java.util.List;

final class FoodDetailHandler extends Handler
{
    private final FoodDetail detail;

    FoodDetailHandler( final FoodDetail detail )
    {
        this.detail = detail;
    }

    @Override
    public final void handleMessage( final Message msg )
    {
        switch ( msg.what )
        {
        case 1:
            // Code 1 carries the model object directly in obj; a null obj leaves the screen as it
            // was.
            if ( msg.obj != null )
            {
                // The model class shares its simple name with the screen class, hence the full
                // name. Code 11 calls setters on this field, so it expects a detail message to
                // have been handled first.
                detail.food = (cn.norrorel.app.model.FoodDetail) msg.obj;
                // handle image
                if ( !TextUtils.isEmpty( detail.food.getFoodImg2() ) )
                {
                    CommonUtils.loadImageByType( 3, detail.foodImage, detail.food.getFoodImg2() );
                }
                detail.merchantView.setText( detail.food.getMerchantName() );
                detail.foodNameView.setText( detail.food.getFoodName() );
                // The count and price are shown as the raw values with a unit suffix appended.
                detail.foodCountView.setText( detail.food.getCount() + "\u4efd" );
                detail.foodPriceView.setText( detail.food.getPrice() + "\u5143" );
                detail.descView.setText( detail.food.getFoodIntroduce() );

                detail.contentScroll.setVisibility( View.VISIBLE );
                detail.loadingLayout.setVisibility( View.GONE );

                // Unlike code 121, this path shows the recommendation list whenever the list
                // object exists, without checking whether it is empty.
                if ( detail.recommendList != null )
                {
                    detail.recommendCallback.notifyDataSetChanged();
                    detail.recommendListView.setVisibility( View.VISIBLE );
                }

                // The fav state lives in the button's tag so the 21/31 and 123/124 codes can read
                // and change it. Tag 1 shows the add icon, 2 the cancel icon, and any other value
                // leaves the icon as it was.
                detail.favButton.setTag( detail.food.getIsFav() );
                if ( detail.favButton.getTag() != null )
                {
                    if ( detail.logEnabled )
                    {
                        Log.d( "FoodDetail", "fav tag[" + detail.favButton.getTag().toString() + "]" );
                    }
                    // The tag is parsed through its string form, so getIsFav may return a number
                    // or a numeric string; a non-numeric value throws NumberFormatException here.
                    if ( Integer.valueOf( detail.favButton.getTag().toString() ).intValue() == 1 )
                    {
                        final Drawable top = detail.getResources().getDrawable( R.drawable.ca_icon_add_fav );
                        // setCompoundDrawables draws nothing unless the drawable has bounds, so
                        // the icon is first sized to its intrinsic width and height.
                        top.setBounds( 0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight() );
                        detail.favButton.setCompoundDrawables( null, top, null, null );
                    }
                    else if ( Integer.valueOf( detail.favButton.getTag().toString() ).intValue() == 2 )
                    {
                        final Drawable top = detail.getResources().getDrawable( R.drawable.ca_icon_cancel_fav );
                        top.setBounds( 0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight() );
                        detail.favButton.setCompoundDrawables( null, top, null, null );
                    }

                    // The button becomes visible only after its icon is chosen, then fades in from
                    // 70% to full opacity over 1.5 seconds.
                    final AlphaAnimation animation = new AlphaAnimation( 0.7f, 1.0f );
                    animation.setDuration( 1500 );
                    detail.favButton.setVisibility( View.VISIBLE );
                    detail.favButton.startAnimation( animation );
                }
            }
            break;
        case 11:
            if ( msg.obj != null )
            {
                // The rating result is a comma-separated string whose first two fields become the
                // good and worse marks. For example, "12,3" sets 12 and 3 and shows "12" in the
                // mark view. Fewer than two fields, or fields that are not numbers, throw here.
                final String[] res = msg.obj.toString().split( "," );
                detail.food.setGoodMark( Integer.valueOf( res[0] ).intValue() );
                detail.food.setWorseMark( Integer.valueOf( res[1] ).intValue() );

                detail.markView.setText( res[0] );

                UiUtils.showToast( detail.app, "\u8bc4\u5206\u6210\u529f" );
            }
            break;
        case 21:
        {
            // 收藏
            final Drawable top = detail.getResources().getDrawable( R.drawable.ca_icon_cancel_fav );
            top.setBounds( 0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight() );
            detail.favButton.setCompoundDrawables( null, top, null, null );
            detail.favButton.setTag( 2 );

            UiUtils.showToast( detail.app, "\u641c\u85cf\u6210\u529f" );
        }
            break;
        case 31:
        {
            // 取消收藏
            final Drawable top = detail.getResources().getDrawable( R.drawable.ca_icon_add_fav );
            top.setBounds( 0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight() );
            detail.favButton.setCompoundDrawables( null, top, null, null );
            detail.favButton.setTag( 1 );

            UiUtils.showToast( detail.app, "\u53d6\u6d88\u641c\u85cf\u6210\u529f" );
        }
            break;
        case -11:
            UiUtils.showToast( detail.app, "\u8bc4\u5206\u5931\u8d25" );
            break;
        // Failure codes only show a toast; the fav button and its tag are left as they were.
        case -21:
            UiUtils.showToast( detail.app, "\u641c\u85cf\u5931\u8d25" );
            break;
        case -31:
            UiUtils.showToast( detail.app, "\u53d6\u6d88\u641c\u85cf\u5931\u8d25" );
            break;
        case -122:
            // Code -122 hides only the recommendations; the detail content stays as it is.
            detail.recommendListView.setVisibility( View.GONE );
            break;
        case -123:
            UiUtils.showToast( detail.app, "\u641c\u85cf\u5931\u8d25" );
            break;
        case -124:
            UiUtils.showToast( detail.app, "\u53d6\u6d88\u641c\u85cf\u5931\u8d25" );
            break;
        case -121:
            // Code -121 leaves parseFailedView as the only visible state view and also hides the
            // content scroll.
            detail.loadingLayout.setVisibility( View.GONE );
            detail.noDataView.setVisibility( View.GONE );
            detail.noNetworkView.setVisibility( View.GONE );
            detail.parseFailedView.setVisibility( View.VISIBLE );
            detail.contentScroll.setVisibility( View.GONE );
            break;
        case 121:
            if ( msg.obj != null )
            {
                // Code 121 wraps the detail in a Response. Only errCode 1 counts as success; any
                // other code shows the no-data view.
                final Response r = (Response) msg.obj;
                {
                    if ( detail.logEnabled )
                    {
                        Log.d( "FoodDetail", "CODE_FOOD_GET_FOOD_BY_TYPE_SUCCESS" + "{" + "rowcount=" + r.getStatus() + " code=" + r.getErrCode() + " msg=" + r.getErrMsg()
                                + "}" );
                    }
                }
                if ( r.getErrCode() == 1 )
                {
                    detail.loadingLayout.setVisibility( View.GONE );
                    detail.noDataView.setVisibility( View.GONE );
                    detail.noNetworkView.setVisibility( View.GONE );
                    detail.parseFailedView.setVisibility( View.GONE );

                    // The payload is cast without a null check, so errCode 1 is taken to mean that
                    // data is present.
                    detail.food = (cn.norrorel.app.model.FoodDetail) r.getData();
                    // handle image
                    if ( !cn.norrorel.app.util.CommonUtils.isBlank( detail.food.getFoodImg2() ) )
                    {
                        CommonUtils.loadImageByType( 3, detail.foodImage, detail.food.getFoodImg2() );
                    }

                    detail.merchantView.setText( detail.food.getMerchantName() );
                    detail.foodNameView.setText( detail.food.getFoodName() );
                    detail.foodCountView.setText( detail.food.getCount() + "\u4efd" );
                    detail.foodPriceView.setText( detail.food.getPrice() + "\u5143" );
                    detail.descView.setText( detail.food.getFoodIntroduce() );

                    detail.loadingLayout.setVisibility( View.GONE );
                    detail.contentScroll.setVisibility( View.VISIBLE );
                    // isEmpty is called directly, so recommendList must be non-null here; an empty
                    // list hides the recommendation view.
                    detail.recommendListView.setVisibility( detail.recommendList.isEmpty() ? View.GONE : View.VISIBLE );

                    // This is the same fav-tag handling as code 1: tag 1 gives the add icon, tag 2
                    // the cancel icon, and the button then fades in.
                    detail.favButton.setTag( detail.food.getIsFav() );
                    if ( detail.favButton.getTag() != null )
                    {
                        if ( detail.logEnabled )
                        {
                            Log.d( "FoodDetail", "fav tag[" + detail.favButton.getTag().toString() + "]" );
                        }
                        if ( Integer.valueOf( detail.favButton.getTag().toString() ).intValue() == 1 )
                        {
                            final Drawable top = detail.getResources().getDrawable( R.drawable.ca_icon_add_fav );
                            top.setBounds( 0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight() );
                            detail.favButton.setCompoundDrawables( null, top, null, null );
                        }
                        else if ( Integer.valueOf( detail.favButton.getTag().toString() ).intValue() == 2 )
                        {
                            final Drawable top = detail.getResources().getDrawable( R.drawable.ca_icon_cancel_fav );
                            top.setBounds( 0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight() );
                            detail.favButton.setCompoundDrawables( null, top, null, null );
                        }

                        final AlphaAnimation animation = new AlphaAnimation( 0.7f, 1.0f );
                        animation.setDuration( 1500 );
                        detail.favButton.setVisibility( View.VISIBLE );
                        detail.favButton.startAnimation( animation );
                    }
                }
                else
                {
                    detail.loadingLayout.setVisibility( View.GONE );
                    detail.noDataView.setVisibility( View.VISIBLE );
                    detail.noNetworkView.setVisibility( View.GONE );
                    detail.parseFailedView.setVisibility( View.GONE );
                    detail.contentScroll.setVisibility( View.GONE );
                }
            }
            break;
        case 122:
            if ( msg.obj != null )
            {
                final Response r = (Response) msg.obj;
                {
                    assert r != null;

                    // Unlike the other logs, this one is written whether or not logEnabled is set.
                    Log.d( "FoodDetail", "CODE_FOOD_GET_FOOD_RECOMMAND_SUCCESS" + "{" + "rowcount=" + r.getStatus() + " code=" + r.getErrCode() + " msg=" + r.getErrMsg()
                            + "}" );
                }
                if ( r.getErrCode() == 1 )
                {
                    // The data is cast unchecked to a list of FoodSimple; a null or empty list
                    // keeps the current recommendations.
                    final List<FoodSimple> tmp = (List<FoodSimple>) r.getData();
                    if ( tmp != null && !tmp.isEmpty() )
                    {
                        // The list is refilled in place, not replaced, so RecommendAdapter, which
                        // reads recommendList directly, sees the new items after
                        // notifyDataSetChanged.
                        if ( detail.recommendList != null )
                        {
                            if ( detail.logEnabled )
                            {
                                Log.d( "FoodDetail", "tmp[" + tmp + "]" );
                            }
                            detail.recommendList.clear();
                            detail.recommendList.addAll( tmp );
                            detail.recommendCallback.notifyDataSetChanged();

                            detail.recommendListView.setVisibility( View.VISIBLE );
                        }
                    }

                    // With errCode 1 the recommendation view is shown even when the new list was
                    // empty, so any earlier items stay on screen.
                    detail.recommendListView.setVisibility( View.VISIBLE );
                }
                else
                {
                    detail.recommendListView.setVisibility( View.GONE );
                }
            }
            break;
        case 123:
            // Codes 123 and 124 do the same as 21 and 31, but only when the message carries a
            // non-null obj.
            if ( msg.obj != null )
            {
                // 收藏
                final Drawable top = detail.getResources().getDrawable( R.drawable.ca_icon_cancel_fav );
                top.setBounds( 0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight() );
                detail.favButton.setCompoundDrawables( null, top, null, null );
                detail.favButton.setTag( 2 );

                UiUtils.showToast( detail.app, "\u641c\u85cf\u6210\u529f" );
            }
            break;
        case 124:
            if ( msg.obj != null )
            {
                // 取消收藏
                final Drawable top = detail.getResources().getDrawable( R.drawable.ca_icon_add_fav );
                top.setBounds( 0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight() );
                detail.favButton.setCompoundDrawables( null, top, null, null );
                detail.favButton.setTag( 1 );

                UiUtils.showToast( detail.app, "\u53d6\u6d88\u641c\u85cf\u6210\u529f" );
            }
            break;
        case 5:
        case 7:
        case 8:
        case 9:
        {
            // Codes 5, 7, 8 and 9 reuse the loading layout as an error panel: the progress bar is
            // hidden and the text shows the code.
            detail.loadingLayout.setVisibility( View.VISIBLE );
            detail.progressBar.setVisibility( View.GONE );
            detail.loadingText.setVisibility( View.VISIBLE );
            // The code is formatted with a width of at least two, zero-padded and with grouping,
            // so code 5 appears as "05" inside code[...].
            String errorMsg = "" + String.format( "%1$,02d", msg.what );
            detail.loadingText.setText( "\u62b1\u6b49,\u6570\u636e\u52a0\u8f7d\u5931\u8d25,\u8bf7\u70b9\u51fb\u5237\u65b0\u91cd\u8bd5.code[" + errorMsg + "]" );
        }
            break;
        }
    }
}
