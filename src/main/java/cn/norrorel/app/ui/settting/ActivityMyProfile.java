/*
 * Shows a user profile in one of several modes taken from the "startmethod" extra, and for one's
 * own profile lets each field be edited and submitted. Mode 7 views another user given by "userno"
 * and "username" and loads the data with LoadProfileTask on a new thread. Modes 7 and 8 make every
 * field read-only and start with the loading panel shown. Mode 10, also chosen when the logged-in
 * id equals userNo, fills the views from AppContext.currentUser and writes edits back into that
 * shared object. onActivityResult applies the results of the editor screens, drives the camera,
 * gallery and crop steps for the head image, and starts UploadHeadTask once an image returns.
 */
package cn.norrorel.app.ui.settting;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.api.AppManagers;
import cn.norrorel.app.model.UserBean;
import cn.norrorel.app.ui.chat.circle.UserManager;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.ui.common.ActivityChooseProvince;
import cn.norrorel.app.ui.common.ActivityDeptChoose;
import cn.norrorel.app.ui.dialog.ActivityGenderChoose;
import cn.norrorel.app.ui.dialog.ContactOperate;
import cn.norrorel.app.ui.dialog.DialogMenuOption;
import cn.norrorel.app.ui.widgets.LoadingDialog;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.DateUtil;
import cn.norrorel.app.util.FileUtils;
import cn.norrorel.app.util.JidUtils;
import cn.norrorel.app.util.UiUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ActivityMyProfile extends BaseActivity implements View.OnClickListener
{

    /**
     * Side length of the square head image asked of both the camera crop and the gallery crop;
     * with aspect 1:1 this requests a 200 by 200 result.
     */
    public int       outputSize  = 200;
    /**
     * Read once from AppContext.isFirstRun; in this class it only gates debug logging.
     */
    boolean          debug       = (AppContext.isFirstRun);
    AppContext       appContext  = null;
    SubmitHandler         profileHelper = null;
    private TextView goBackView  = null;
    private TextView titleView   = null;
    ImageView        headImage   = null;
    LoadingDialog    progressDialog = null;
    TextView         usernameView = null;
    TextView         nicknameView = null;
    TextView         genderView  = null;
    TextView         ageView     = null;
    TextView         constellationView = null;
    TextView         birthdayView = null;
    TextView         tagView     = null;
    TextView         addressView = null;
    TextView         majorView = null;
    /**
     * Mode read from the "startmethod" extra: 7 and 8 make the screen read-only, 10 makes it
     * editable, and onCreate may switch 7 to 10.
     */
    int              startMethod = 0;

    // button commit change
    Button commitButton            = null;

    /**
     * Assigned only in mode 7 from the "userno" extra. It names the profile to load, the friend to
     * remove and the user handed to UserManager.
     */
    String           userNo        = null;
    /**
     * Set in onCreate only in mode 10; the submit passes it to UpdateProfileTask.
     */
    Calendar         birthdayCalendar = null;
    // cut sized head image
    private File     cropFile      = null;
    /**
     * Holds the same path string as cropFilePath once prepareHeadImage has run with storage
     * mounted.
     */
    String           headImagePath = null;
    private String   cropFilePath  = null;
    private String   userName      = null;

    // cut head image uri
    private Uri      cropUri       = null;
    LinearLayout     loadingLayout = null;
    ScrollView    	 contentScroll = null;
    ProgressBar      progressBar   = null;
    UserBean         userInfo      = null;
    TextView         loadingText   = null;
    TextView         confirmView   = null;

    // origin original head image uri
    private Uri      originalUri   = null;
    final Handler	 handler = new ProfileHandler(this);
    
    /**
     * Builds fresh file names for one head image. With external storage mounted, it creates the
     * userhead folder if needed and sets originalUri, cropUri, cropFile, cropFilePath and
     * headImagePath from a timestamp. Without mounted storage it only shows a toast and leaves
     * those fields as they were, which is null before any earlier successful call.
     */
    private void prepareHeadImage()
    {

        if (Environment.getExternalStorageState().equals(
            Environment.MEDIA_MOUNTED)){
            File destDir = new File(FileUtils.getRootPath() + "cdutapp/ca/userhead/");
            if (!destDir.exists()){
                destDir.mkdirs();
            }

            final String pattern = "yyyyMMddHHmmss";

            // The pattern yields a 14-digit local timestamp, so names take the form crop_<14
            // digits>.png; two calls within the same second produce the same names.
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            String date = format.format(new Date());

            String originUserImage = "oringin_" + date + ".png";
            String cropUserHeadImage = "crop_" + date + ".png";

            cropFilePath = FileUtils.getRootPath()
                + "cdutapp/ca/userhead/" + cropUserHeadImage;
            cropFile = new File(cropFilePath);
            originalUri = Uri
                .fromFile(new File(FileUtils.getRootPath()
                    + "cdutapp/ca/userhead/", originUserImage));
            cropUri = Uri.fromFile(cropFile);

            headImagePath = FileUtils.getRootPath() + "cdutapp/ca/userhead/"
                + cropUserHeadImage;
        }
        else{
            UiUtils.showToast(this, "无法保存上传的头像，请检查SD卡是否挂载");
        }
    }

    // shows the chosen birthday and stores it in the current user
    protected final void updateBirthday(final Calendar calendar)
    {
        // Calendar months count from 0, so the month is shifted by one before display and storage.
        // For example, a calendar set to March 5 has MONTH 2, stores birth month 3 and asks for
        // the constellation of (3, 5). Age is derived from the birth year alone.
        birthdayView.setText("" + DateUtil.formatDate(calendar.getTime()));
        constellationView.setText(CommonUtils.getConstellation(
            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)));
        ageView.setText(String.valueOf(CommonUtils.getAgeFromBirthYear(calendar.get(Calendar.YEAR))));
        // Year, month and day go straight into the shared current user, so a later submit sends
        // them.
        AppContext.currentUser.setBirthYear(calendar.get(Calendar.YEAR));
        AppContext.currentUser.setBirthMonth(calendar.get(Calendar.MONTH) + 1);
        AppContext.currentUser.setBirthday(calendar.get(Calendar.DATE));
        if (debug)
            Log.d("ActivityMyProfile",
                "Year=" + calendar.get(Calendar.YEAR) + "Month="
                    + calendar.get(Calendar.MONTH) + "Day="
                    + calendar.get(Calendar.DATE));
    }

    @Override
    protected void onActivityResult(final int requestCode,
        final int resultCode,
        final Intent intent)
    {
    	// Result codes select this first action regardless of which request produced them; the
    	// same result then also passes through the requestCode switch below.
    	switch (resultCode)
        {
        	case 34: // taking photos to upload
        	{
        		// Each photo attempt gets new file URIs before the camera starts.
        		prepareHeadImage();
                Uri output = originalUri;
                Intent intentPhoto = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full image to originalUri. Request 1 then sends that file
                // to cropping, which writes cropUri, and request 2 leads to the upload.
                intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, output); // set
                // uri
                // of original image.
                startActivityForResult(intentPhoto, 1);
        		break;
        	}
        	case 35:// upload image from photo library.
        	{
        		prepareHeadImage();
	            // run system content
	            Uri output = cropUri;
	            // The gallery pick asks for a square crop written straight to cropUri, so request
	            // 10 goes to the upload without the separate crop step.
	            Intent intentPhotoLibray = new Intent(Intent.ACTION_PICK);
	            intentPhotoLibray.setType("image/*");
	
	            intentPhotoLibray.putExtra(MediaStore.EXTRA_OUTPUT, output);
	            intentPhotoLibray.putExtra("crop", "true");
	            intentPhotoLibray.putExtra("aspectX", 1);
	            intentPhotoLibray.putExtra("aspectY", 1);
	            intentPhotoLibray.putExtra("outputX", outputSize);
	            intentPhotoLibray.putExtra("outputY", outputSize);
	            startActivityForResult(Intent.createChooser(intentPhotoLibray,
	                "选择图片"), 10);
            	break;
        	}
        	case 36: // edit userName
        	{
        		// Only re-reads the nickname from currentUser; the returned intent is not used
        		// here.
        		nicknameView.setText(AppContext.currentUser.getNickName() + "");
        		break;
        	}
        	case 37: // edit user tag
        	{
        		// Likewise re-reads the signature from currentUser rather than from the intent.
        		tagView.setText(AppContext.currentUser.getSignature() + "");
        		break;
        	}
        	case 38: // edit user address
            {
                // Address and major come back as intent extras; a missing extra leaves both the
                // view and currentUser unchanged.
                String address = intent.getStringExtra("address_data");
                if (address != null)
                {
                	  addressView.setText("" + address);
                	  AppContext.currentUser.setAddress(address);
                }
                
                break;
            }
        	case 41:// edit user college major 
            {
                String major = intent.getStringExtra("major_data");
                if (major != null)
                {
                	  majorView.setText("" + major);
                	  AppContext.currentUser.setMajor(major);
                }
                
                break;
            }
        	
        	case 43:
        	{
        		// Gender is shown as text re-read from currentUser.
        		genderView.setText(AppContext.currentUser.getGenderText());
        		break;
			}
        	default:
        		break;
        }
        
        switch (requestCode)
        {
            case 1: // taking photos
            {
                // A cancelled or failed capture stops here. The crop reads originalUri and writes
                // cropUri, so both must still hold the values set for this same capture.
                if (resultCode != RESULT_OK)
                    break;
                // corp photos
                Uri input = originalUri;
                Uri output = cropUri;
                Intent intentCrop = new Intent("com.android.camera.action.CROP");
                intentCrop.setDataAndType(input, "image/*");

                intentCrop.putExtra(MediaStore.EXTRA_OUTPUT, output);
                intentCrop.putExtra("crop", "true");
                intentCrop.putExtra("aspectX", 1);
                intentCrop.putExtra("aspectY", 1);
                intentCrop.putExtra("outputX", outputSize);
                intentCrop.putExtra("outputY", outputSize);

                startActivityForResult(intentCrop, 2);
                break;

            }
            case 2: // upload cut file
            case 10:
            {
                // The upload starts only when result data arrives and the network is up; otherwise
                // nothing is shown.
                if (intent != null)
                {
                    if (appContext.isNetworkConnected())
                    {
                        if (this.progressDialog == null)
                        {
                            progressDialog = new LoadingDialog(
                                R.string.ca_committing, this);
                            this.progressDialog.setCanceledOnTouchOutside(false);
                        }
                        progressDialog.show();

                        new Thread(new UploadHeadTask(this)).start();

                    }
                }
            }
            case 149: // contact operation
            {
                switch (resultCode)
                {
                    case 0:
                    {
                        // Result 0 returns at once, which skips super and the field reset at the
                        // end.
                        return;
                    }
                    case 51: // to commit.
                    {
                        if (startMethod == 7)
                        {
                            if (!AppContext.isAccountReady()){
                                UiUtils.showToast((Context) this, R.string.no_login);
                                return;
                            }
                            if (!appContext.isNetworkConnected())
                            {
                                UiUtils.showToast((Context) this, R.string.no_net_work);
                                return;
                            }
                            if (!CommonUtils.isBlank(userNo))
                            {
                                // Removes the friend only in mode 7, with a ready account, a
                                // network connection and a non-blank userNo.
                                AppManagers.getDataCache().removeFriend(userNo);
                                break;
                            }

                        }
                        // Every other path under result 51 returns here, so super and the reset
                        // below run only after a friend removal.
                        return;
                    }
                    default:
                }
                break;
            }
            default:
            	break;
        }

        // Reached only when no branch returned; statusText and tagList on the shared application
        // object are then cleared each time.
        super.onActivityResult(requestCode, resultCode, intent);

        appContext.statusText = null;
        appContext.tagList = null;
    }

    @Override
    public void onClick(final View v)
    {

        switch (v.getId())
        {
            case R.id.my_profile_user_head:
            {
                // The head image needs the network before the photo menu even opens.
                if (!appContext.isNetworkConnected())
                {
                    UiUtils.showToast((Context) this, R.string.no_net_work);
                    return;
                }
            	Intent intent = new Intent(this, DialogMenuOption.class);
                intent.putExtra("button1_title", "拍照上传");
                intent.putExtra("button2_title", "从图库中上传");
                // Request 132 has no case in the requestCode switch, so the menu's choice acts
                // only through its result code.
                startActivityForResult(intent, 132);
                break;
            }
        	case R.id.myprofile_birthday_content:
            {
                if (debug)
                    Log.d("ActivityMyProfile",
                        "click myprofile_birthday_content");
                // showDialog creates dialog 4 through onCreateDialog on first use and the activity
                // keeps it, so the picker takes its starting date from currentUser only at that
                // first call.
                showDialog(4);
                break;
            }
            case R.id.myprofile_tag_content: // edit user tag-text
            {
                // This request code and those of the editor screens below have no case of their
                // own; the returned result code (36, 37, 38, 41 or 43) decides what is refreshed.
                Intent intent = new Intent(this, ActivityEditSignature.class);
                startActivityForResult(intent, 138);
                break;
            }
            case R.id.myprofile_nickname_content: // edit nickname
            {
                Intent intent = new Intent(this, ActivityEditUserName.class);
                startActivityForResult(intent, 139);
                break;
            }
            case R.id.myprofile_gender_content:
            {
                Intent intent = new Intent(this, ActivityGenderChoose.class);
                startActivityForResult(intent, 140);
                break;
            }
            case R.id.myprofile_address_content: // user address
            {
                Intent intent = new Intent(this, ActivityChooseProvince.class);
                startActivityForResult(intent, 133);
                break;
            }
            case R.id.myprofile_major_content: // user major
            {
                Intent intent = new Intent(this, ActivityDeptChoose.class);
                startActivityForResult(intent, 136);
                break;
            }
            case R.id.commit_profile:
            {
            	// Only mode 10 writes the views back; a blank field becomes the literal "无" and a
            	// blank age becomes 0.
            	if(startMethod == 10)
            	{
            		if(!appContext.isNetworkConnected())
            		{
            			 UiUtils.showToast(this, "无网络连接,无法提交更改");
            			 return;
            		}
            		if(CommonUtils.isBlank(nicknameView.getText().toString()))
            			AppContext.currentUser.setNickName("无");
            		else
            	    	AppContext.currentUser.setNickName(nicknameView.getText().toString());
                
            		if(CommonUtils.isBlank(tagView.getText().toString()))
            			AppContext.currentUser.setSignature("无");
            		else
            			AppContext.currentUser.setSignature(tagView.getText().toString());
                
            		if(CommonUtils.isBlank(addressView.getText().toString()))
            			AppContext.currentUser.setAddress("无");
            		else
            			AppContext.currentUser.setAddress(addressView.getText().toString());
                
            		if(CommonUtils.isBlank(majorView.getText().toString()))
            			AppContext.currentUser.setMajor("无");
            		else
            			AppContext.currentUser.setMajor(majorView.getText().toString());
            		
            		if(CommonUtils.isBlank(constellationView.getText().toString()))
            			AppContext.currentUser.setConstellation("无");
            		else
            			AppContext.currentUser.setConstellation(constellationView.getText().toString());
            		
            		if(CommonUtils.isBlank(ageView.getText().toString()))
            			AppContext.currentUser.setAge(0);
            		else
            			AppContext.currentUser.setAge(Integer.valueOf(ageView.getText().toString()));
            		
                
            		// The same currentUser object is passed on, so it already holds the values
            		// written above.
            		UserBean userInfo =  AppContext.currentUser;
                	// The calendar built in onCreate from the stored birth fields; updateBirthday
                	// does not write this field.
                	Calendar birthday = birthdayCalendar;
                	if (progressDialog == null)
                	{
                    	progressDialog = new LoadingDialog(R.string.ca_committing,
                        		this);
                    	progressDialog.setCanceledOnTouchOutside(false);
                	}
                	progressDialog.show();

                	new Thread(new UpdateProfileTask(this, userInfo, birthday)).start();
                	break;
            	}
            	else if(startMethod == 7)
            	{
            		if(!AppContext.isAccountReady()){
                        UiUtils.showToast((Context) this, R.string.no_login);
                        return;
                    }
            		
            		// In mode 7 the username view holds "保密", so it is non-empty and the friend
            		// request opens with userNo and the user's name.
            		if (!TextUtils.isEmpty(usernameView.getText()))
                    {
                        // UserManager receives startmethod 1, the viewed user's number as
                        // "username" and the name as "nickname".
                        Bundle bundle = new Bundle();
                        bundle.putInt("startmethod", 1);
                        bundle.putString("username", userNo);
                        bundle.putString("nickname", userName);
                        startActivity(new Intent(this, UserManager.class).putExtras(bundle));
                        break;
                    }
            	}
            	else if(startMethod == 8)
            	{
            		//do nothing.
            		UiUtils.showToast(this, "授权申请");
            	}
            	break;
            }
            case R.id.confirm:
            {
                switch (startMethod)
                {
                    case 7:
                    {
                        // ContactOperate's result returns under request 149, where result 51 leads
                        // to the friend removal.
                        Intent intent = new Intent(this, ContactOperate.class);
                        startActivityForResult(intent, 149);
                        break;
                    }
                }
                break;
            }
            case R.id.go_back: // go back
            {
                onDestroy();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);

        this.appContext = (AppContext) getApplication();

        final Intent intent = getIntent();
        if (intent == null)
        {
            if (debug)
                Log.d("ActivityMyProfile", "You Must Provide Parameter..");
            finish();
        }
        else
        {
            // A missing extra gives 0. A mode other than 7, 8 or 10 gets no title, no field text
            // and no visibility change below, so the layout defaults stay.
            startMethod = intent.getIntExtra("startmethod", 0);
            switch (startMethod)
            {
                case 7:
                {
                    this.userNo = intent.getStringExtra("userno");
                    this.userName = intent.getStringExtra("username");
                    Log.d("ActivityMyProfile", "USERNO[" + this.userNo + "]");
                    break;
                }
                default:
                	break;
            }
            if(AppContext.isAccountReady())
            {
            	// userNo is assigned only in mode 7, so this switches a mode 7 start for one's own
            	// login id into the editable mode 10.
            	if(AppContext.currentUser.getLoginId().equals(this.userNo))
            		startMethod = 10;
            }
        }
        
        profileHelper = new SubmitHandler(this);
        

        this.goBackView = (TextView) this.findViewById(R.id.go_back);
        goBackView.setOnClickListener(this);
        this.titleView = (TextView) this.findViewById(R.id.detail_title);
        this.confirmView = (TextView) this.findViewById(R.id.confirm);
        // The "..." action is shown in every mode, but onClick acts on it only in mode 7.
        confirmView.setText("...");
        confirmView.setOnClickListener(this);
        
        if (this.startMethod == 10)
        {
            titleView.setText("我的资料");
        }
        else if (this.startMethod == 7 || this.startMethod == 8)
        {
            titleView.setText(userName + "的资料");
        }

        this.ageView = (TextView) this.findViewById(R.id.myprofile_age_content);
        headImage = (ImageView) this.findViewById(R.id.my_profile_user_head);
        usernameView = (TextView) this.findViewById(R.id.myprofile_username_content);
        nicknameView = (TextView) this.findViewById(R.id.myprofile_nickname_content);
        genderView = (TextView) this.findViewById(R.id.myprofile_gender_content);
        constellationView = (TextView) this.findViewById(R.id.myprofile_constellation_content);
        birthdayView = (TextView) this.findViewById(R.id.myprofile_birthday_content);
        tagView = (TextView) this.findViewById(R.id.myprofile_tag_content);
        addressView = (TextView) this.findViewById(R.id.myprofile_address_content);
        majorView = (TextView) this.findViewById(R.id.myprofile_major_content);
        this.commitButton = (Button) this.findViewById(R.id.commit_profile);
        this.commitButton.setOnClickListener(this);
        this.headImage.setOnClickListener(this);

        this.contentScroll = (ScrollView) this.findViewById(R.id.main_content);
        // Built here in every mode, so the null checks in the upload and submit paths find it set
        // and reuse this R.string.sending dialog.
        this.progressDialog = new LoadingDialog(R.string.sending, this);
        this.progressDialog.setCanceledOnTouchOutside(false);

        this.birthdayView.setOnClickListener(this);
        this.addressView.setOnClickListener(this);
        this.majorView.setOnClickListener(this);
        this.tagView.setOnClickListener(this);
        this.nicknameView.setOnClickListener(this);
        this.genderView.setOnClickListener(this);

        // loading progress panel
        loadingLayout = (LinearLayout) this.findViewById(R.id.loading);
        this.progressBar = (ProgressBar) this.findViewById(R.id.progressbar);
        this.loadingText = (TextView) this.findViewById(R.id.text);

        if (this.startMethod == 7 || this.startMethod == 8)
        {
            usernameView.setText("保密");
            
            // disables edit information and do not commit.
            this.headImage.setClickable(false);
            this.birthdayView.setClickable(false);
            this.tagView.setClickable(false);
            this.nicknameView.setClickable(false);
            this.genderView.setClickable(false);
            this.addressView.setClickable(false);
            this.majorView.setClickable(false);
            
            // The label depends on the mode, but the button is hidden just below.
            if(this.startMethod == 7)
            	commitButton.setText("加为好友");
            else if(startMethod == 8)
            	commitButton.setText("同意添加");
            
            commitButton.setVisibility(View.GONE);
          	this.commitButton.setOnClickListener(this);
 

            // Modes 7 and 8 start with the loading panel and progress shown and the content
            // hidden; onCreate does not change this later.
            this.loadingLayout.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.VISIBLE);
            this.loadingText.setVisibility(View.VISIBLE);
            this.contentScroll.setVisibility(View.GONE);
        }
        else
            if (startMethod == 10)
            {
            	this.contentScroll.setVisibility(View.VISIBLE);
                this.loadingLayout.setVisibility(View.GONE);
                // contents used when modify your information.
                usernameView.setText(AppContext.currentUser.getLoginId() + "");
                nicknameView.setText("" + AppContext.currentUser.getNickName());
                genderView.setText("" + AppContext.currentUser.getGenderText());
                ageView.setText("" + AppContext.currentUser.getAge());
                constellationView.setText("" + AppContext.currentUser.getConstellation());
                birthdayView.setText("" + AppContext.currentUser.getBirthDate());
                tagView.setText("" + AppContext.currentUser.getSignature());
                addressView.setText("" + AppContext.currentUser.getAddress());
                majorView.setText("" + AppContext.currentUser.getMajor());
                
                // A blank head path shows the bundled default icon instead of loading an image.
                if (!CommonUtils.isBlank(AppContext.currentUser.getUserHead()))
                {
                    cn.norrorel.app.biz.CommonUtils.loadUserHead(this.headImage,
                        AppContext.currentUser.getUserHead());
                }
                else
                {
                    this.headImage.setImageResource(R.drawable.icon_default_user);
                }
                // Starts at the current time. With a ready account the year, month and day are
                // overwritten, so a stored month 3 becomes Calendar.MONTH 2, while the time of day
                // stays current.
                this.birthdayCalendar = Calendar.getInstance();
                if(AppContext.isAccountReady())
                {
                    birthdayCalendar.set(Calendar.YEAR,AppContext.currentUser.getBirthYear());
                    birthdayCalendar.set(Calendar.MONTH,AppContext.currentUser.getBirthMonth() - 1);    // Month, int month
                    birthdayCalendar.set(Calendar.DATE,AppContext.currentUser.birthDay);          // int dayOfMonth
                    
                }
            	
            }

        // load the other user's profile in the background
        if (startMethod == 7)
        {
        	// The load runs off the UI thread with the number from the "userno" extra.
        	String num =  this.userNo;
            new Thread(new LoadProfileTask(this, num)).start();
        }
    }

    @Override
    @Deprecated
    protected Dialog onCreateDialog(final int id)
    {

        Dialog dialog = null;
        switch (id)
        {
            case 4:
            {
                // Without a ready account no picker is built here.
                if(AppContext.isAccountReady())
                {
                    int year =  AppContext.currentUser.getBirthYear();
                    int month = AppContext.currentUser.getBirthMonth();
                    int day = AppContext.currentUser.birthDay;
                    
                    // Out-of-range stored values become 1, so a month of 0 or 13 opens in January
                    // and a day of 0 opens on the 1st; the year is used as it is.
                    if (month < 1 || month > 12) 
                        month = 1;
                    
                    if (day <= 0 || day > 31) 
                        day = 1;
                    // The picker counts months from 0, hence month - 1; BirthdateListener receives
                    // the chosen date.
                    dialog = new DatePickerDialog(this, new BirthdateListener(this), year ,
                        month- 1, day);
                    break;
                }
                // no account ready: falls through to the default dialog
            }
            default:
            {
                // For ids other than 4, and for 4 without a ready account, the base Activity
                // implementation decides, and by default it returns null.
                dialog = super.onCreateDialog(id);
            }
        }
        return dialog;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
