/*
 * An adapter over FoodDetail's recommendList that reads the list directly on every call, so the
 * list must stay non-null, and changes show after notifyDataSetChanged. Each row shows a
 * FoodSimple's image and name; the id is the position.
 */
package cn.norrorel.app.ui.tweet.order;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.biz.CommonUtils;

final class RecommendAdapter extends BaseAdapter
{
    private final FoodDetail detail;

    RecommendAdapter( final FoodDetail detail )
    {
        this.detail = detail;
    }

    @Override
    public final int getCount()
    {
        return detail.recommendList.size();
    }

    @Override
    public final Object getItem( final int pos )
    {
        return detail.recommendList.get( pos );
    }

    @Override
    public final long getItemId( final int pos )
    {
        return pos;
    }

    @Override
    public final View getView( final int pos, final View convert, final ViewGroup viewgroup )
    {
        RecommendHolder holder = null;
        View view = null;
        // Rows are inflated only when no convert view is supplied; the RecommendHolder stored in
        // the tag lets reused rows skip the view lookups.
        if ( convert == null )
        {
            view = detail.getLayoutInflater().inflate( R.layout.ca_food_recommand_item, null );
            holder = new RecommendHolder( this );
            holder.image = (ImageView) view.findViewById( R.id.recommand_img );
            holder.title = (TextView) view.findViewById( R.id.recommand_text );
            view.setTag( holder );
        }
        else
        {
            view = convert;
            holder = (RecommendHolder) view.getTag();
        }

        // An item with no image URL skips loading, so a recycled row keeps the picture of the item
        // it showed before.
        if ( !TextUtils.isEmpty( detail.recommendList.get( pos ).getFoodImg() ) )
        {
            CommonUtils.loadImageByType( 3, holder.image, detail.recommendList.get( pos ).getFoodImg() );
        }
        holder.title.setText( detail.recommendList.get( pos ).getFoodName() );

        return view;
    }
}
