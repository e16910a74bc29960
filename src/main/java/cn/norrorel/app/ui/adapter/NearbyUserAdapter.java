/*
 * Binds NearbyBean users to the rows of a nearby-people list: name, head image, gender icon,
 * signature, distance, last-seen time and three relation badges. getView reuses recycled rows
 * through the NearbyUserHolder kept in their tag and rewrites each field on every bind. It hides
 * the badges first and shows again only those that the user's flags allow. A row whose user is
 * null is returned without rebinding.
 */
package cn.norrorel.app.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.NearbyBean;
import cn.norrorel.app.util.CommonUtils;

import java.util.List;

public final class NearbyUserAdapter extends BaseAdapter {

    private AppContext app = null;
    private LayoutInflater inflater = null;
    /**
     * Must hold only NearbyBean objects, because getItem and getView cast each element.
     */
    private List users = null;
    private int layoutRes = R.layout.chat_near_by;
    private Activity activity = null;
    private NearbyBean currentUser = null;
    private boolean visible = true;
    private final String tag = "cn.norrorel.app.ui.adapter.GradeAdapter";

    public NearbyUserAdapter(Activity activity, LayoutInflater inflater,
                             List list) {
        users = list;
        this.activity = activity;
        app = (AppContext) activity.getApplication();
        this.inflater = inflater;
    }

    public int getCount() {
        return users.size();
    }

    public Object getItem(int position) {
        return ((NearbyBean) users.get(position));
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        View v = view;
        NearbyUserHolder holder = null;
        // Each getView call overwrites this field; it refers only to the user being bound.
        currentUser = (NearbyBean) users.get(position);
        if (view == null) {
            v = inflater.inflate(layoutRes, null);
            holder = new NearbyUserHolder(this);
            holder.username = (TextView) v
                    .findViewById(R.id.chat_room_item_username);// 用户名
            holder.autograph = (TextView) v
                    .findViewById(R.id.chat_room_user_autograph);// 用户签名
            holder.gender = (ImageView) v
                    .findViewById(R.id.chat_room_item_user_gender);// 用户性别
            holder.head = (ImageView) v
                    .findViewById(R.id.chat_room_item_user_head);// 用户头像
            holder.fellow = (TextView) v
                    .findViewById(R.id.chat_room_item_user_relation_fellow);// 同窗
            holder.oneMajor = (TextView) v
                    .findViewById(R.id.chat_room_item_user_realtion_one_major);// 一专业
            holder.oneGrade = (TextView) v
                    .findViewById(R.id.chat_room_item_user_relation_one_grade);// 一班级
            holder.add = (TextView) v.findViewById(R.id.chat_room_user_add);// 附近
            holder.lastTime = (TextView) v
                    .findViewById(R.id.chat_room_user_lasttime);// 最后登录时间

            v.setTag(holder);
        } else {
            holder = (NearbyUserHolder) v.getTag();
        }
        if (currentUser != null) {
            // Falls back to the user id when the nickname is null; an empty nickname is still
            // shown as it is.
            holder.username.setText(currentUser.getNickName() == null ? currentUser
                    .getUserId() : currentUser.getNickName());// 用户名称
            //设置tag 头像和昵称的异步加载
            String userId = currentUser.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                // The tag is the user id, then the literal ca, then the nickname or, when there is
                // none, the id again: id 42 with no nickname gives 42ca42. An empty id leaves the
                // row's previous tag in place.
                holder.head.setTag(userId + "ca" + (currentUser.getNickName() != null ? currentUser.getNickName() : userId));
            }
            // Loads only when a head path is present. The loader is named in full because the
            // imported CommonUtils is cn.norrorel.app.util.CommonUtils.
            if (!CommonUtils.isBlank(currentUser.getUserHead())) {
                //设置头像路径
                cn.norrorel.app.biz.CommonUtils.loadUserHead(holder.head, currentUser.getUserHead());
            } else {
                // Cleared so that a recycled row does not keep the previous user's head image.
                holder.head.setImageDrawable(null);
            }
            //设置性别
            if (currentUser.getGender() == 1)// 1为男
                holder.gender.setImageResource(R.drawable.user_gender_male);
            else
                // 其他为女
                holder.gender.setImageResource(R.drawable.user_gender_female);

            holder.autograph.setText(currentUser.getSignature());// 签名
            // All three badges are hidden before the checks below, so a recycled row never keeps
            // badges from another user.
            holder.fellow.setVisibility(View.GONE);// 同窗
            holder.oneMajor.setVisibility(View.GONE);// 同专业
            holder.oneGrade.setVisibility(View.GONE);// 同班

            // The distance is printed as is with a fixed suffix; for example, 150 becomes 150米内.
            holder.add.setText(currentUser.getDistance() + "米内");

            holder.lastTime.setText(CommonUtils.friendlyTime(currentUser
                    .getLastLocation()));
            // The fellow and class badges show only when their flag equals 1. The major badge
            // shows whenever the major text is not empty, and it displays that text.
            if (currentUser.getFellow() == 1) {
                holder.fellow.setVisibility(View.VISIBLE);// 是同老乡
            }
            if (!TextUtils.isEmpty(currentUser.getOneMajor())) {
                holder.oneMajor.setVisibility(View.VISIBLE);// 是同专业
                holder.oneMajor.setText(currentUser.getOneMajor());
            }

            if (currentUser.getGrade() == 1) {
                holder.oneGrade.setVisibility(View.VISIBLE);// 是同班
            }

        }
        return v;
    }

}
