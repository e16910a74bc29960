/*
 * Main-thread receiver for profile-load and head-upload results. Code 6 fills the profile views
 * from activity.userInfo and shows the content. Codes 10, -11 and -12 swap in the loading layout
 * with a failure text, and -11 adds a no-network toast. Code 1 stores and shows the new head
 * image, and 2 and -1 toast an upload failure.
 */
package cn.norrorel.app.ui.settting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.CommonUtils;
import cn.norrorel.app.util.ImageUtils;
import cn.norrorel.app.util.UiUtils;

final class ProfileHandler extends Handler {

    ProfileHandler(ActivityMyProfile activitymyprofile) {
        activity = activitymyprofile;
    }

    public final void handleMessage(Message message) {
        // Dismissed without a null check, so progressDialog must exist before any message arrives,
        // unlike the other handlers here.
        activity.progressDialog.dismiss();
        switch (message.what) {
        // default is listed first but still matches only unlisted codes; those do nothing beyond
        // the dismiss.
        default:
            break;

        case 6: // '\006'
            // With userInfo null, code 6 falls to the break and leaves the loading layout showing.
            if (activity.userInfo != null) {
                try {
                    // startMethod 10 takes the head from the logged-in user and shows userNo.
                    // Value 7 takes the head from userInfo and shows the text Hide. Any other
                    // value leaves head and username untouched.
                    if (activity.startMethod == 10) {
                        if (!TextUtils.isEmpty(AppContext.currentUser.getUserHead())) {
                            ImageView imageview = activity.headImage;
                            String s = AppContext.currentUser.getUserHead();
                            AppContext appcontext1 = activity.appContext;
                            CommonUtils.loadUserHead(imageview, s);
                        }
                        activity.usernameView.setText((new StringBuilder(String.valueOf(activity.userNo))).toString());
                    } else if (activity.startMethod == 7) {
                        if (!TextUtils.isEmpty(activity.userInfo.getUserHead())) {
                            ImageView imageview1 = activity.headImage;
                            String s1 = activity.userInfo.getUserHead();
                            AppContext appcontext2 = activity.appContext;
                            CommonUtils.loadUserHead(imageview1, s1);
                        }
                        activity.usernameView.setText("Hide");
                    }
                    // Appending to an empty StringBuilder turns each value into text, including
                    // numbers such as getAge. A null becomes the text null.
                    activity.nicknameView.setText((new StringBuilder()).append(activity.userInfo.getNickName()).toString());
                    activity.genderView.setText((new StringBuilder()).append(activity.userInfo.getGenderText()).toString());
                    activity.ageView.setText((new StringBuilder()).append(activity.userInfo.getAge()).toString());
                    activity.constellationView.setText((new StringBuilder()).append(activity.userInfo.getConstellation()).toString());
                    activity.birthdayView.setText((new StringBuilder()).append(activity.userInfo.getBirthDate()).toString());
                    activity.tagView.setText((new StringBuilder()).append(activity.userInfo.getSignature()).toString());
                    activity.addressView.setText((new StringBuilder()).append(activity.userInfo.getAddress()).toString());
                    activity.majorView.setText((new StringBuilder()).append(activity.userInfo.getMajor()).toString());
                } catch (Exception exception) {
                	exception.printStackTrace();
                }
                activity.contentScroll.setVisibility(View.VISIBLE);
                activity.loadingLayout.setVisibility(View.GONE);
                return;
            }
            break;

        case 1: // '\001'
        	// message.obj is the saved head path that UploadHeadTask sends. It is kept on the
        	// current user before the image is decoded from it.
        	AppContext.currentUser.localPath = message.obj.toString();
            activity.headImage.setImageBitmap(ImageUtils.decodeFile(message.obj.toString(), null));
            break;

        case 2: // '\002'
            UiUtils.showToast(activity, "上传失败");
            break;

        case -1:
            UiUtils.showToast(activity, "上传失败");
            break;

        // Codes 10, -11 and -12 show the same failure layout with the progress bar hidden; only
        // -11 also toasts.
        case 10: // '\n'
        	activity.contentScroll.setVisibility(View.GONE);
        	activity.loadingLayout.setVisibility(View.VISIBLE);
        	activity.progressBar.setVisibility(View.GONE);
        	activity.loadingText.setVisibility(View.VISIBLE);
        	activity.loadingText.setText("加载用户资料失败");
            break;

        case -11: 
        	activity.contentScroll.setVisibility(View.GONE);
        	activity.loadingLayout.setVisibility(View.VISIBLE);
        	activity.progressBar.setVisibility(View.GONE);
        	activity.loadingText.setVisibility(View.VISIBLE);
        	activity.loadingText.setText("加载用户资料失败");
        	UiUtils.showToast((Context) activity, R.string.no_net_work);
            break;

        case -12:
        	activity.contentScroll.setVisibility(View.GONE);
        	activity.loadingLayout.setVisibility(View.VISIBLE);
        	activity.progressBar.setVisibility(View.GONE);
        	activity.loadingText.setVisibility(View.VISIBLE);
        	activity.loadingText.setText("加载用户资料失败");
            break;
        }
    }

    final ActivityMyProfile activity;
}
