/*
 * Shows the full details of one part-time job passed in from the list screen, and lets a logged-in
 * user save and call its mobile number. onCreate reads the job from the intent, binds the views,
 * shows the loading state and calls loadDetail, which runs JobDetailLoader on a new thread.
 * JobDetailHandler then fills the text views, or shows the failure text and the refresh layout.
 * Tapping the refresh layout repeats the load when the network is connected. Tapping the mobile
 * number opens a dialog whose confirm button, CallDialogListener, runs AddContactTask and dials;
 * the helper classes read and write the package-private fields directly.
 */
package cn.norrorel.app.ui.tweet.parttime;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.SimplePartimeJob;
import cn.norrorel.app.model.DetailParttimeJob;
import cn.norrorel.app.biz.PartTimeJobBiz;
import cn.norrorel.app.util.CancelDialogListener;
import cn.norrorel.app.util.UiUtils;
import cn.norrorel.app.ui.main.BaseActivity;

public class PartTimeJobDetailActivity extends BaseActivity implements
		View.OnClickListener {

	AppContext appContext = null;
	private PartTimeJobBiz jobApi = null;
	TextView titleView = null;
	TextView addText = null;
	TextView companyNameText = null;
	TextView companyTypeText = null;
	TextView companyScaleText = null;
	TextView companyNeedText = null;
	TextView companyContactText = null;
	TextView contactAddText = null;
	TextView mobileText = null;
	TextView phoneText = null;
	TextView qqText = null;
	TextView dateText = null;
	private TextView backButton = null;
	private TextView pageTitle = null;
	private FrameLayout frameLayout = null;
	LinearLayout refreshLayout = null;
	/**
	 * Gates the logging and stack traces in AddContactTask and JobDetailHandler; it is copied from
	 * AppContext.isFirstRun when the activity is constructed.
	 */
	boolean debug = AppContext.isFirstRun;
	LinearLayout detailLoadingLayout = null;
	LinearLayout loadingLayout = null;
	TextView loadingText = null;
	ProgressBar progressBar = null;
	ScrollView scrollView = null;
	/**
	 * The list item passed in the intent: its job id drives the detail fetch, and it is attached
	 * to the loaded detail.
	 */
	SimplePartimeJob job = null;
	/**
	 * Set by JobDetailHandler when a detail arrives, and null until then.
	 */
	DetailParttimeJob detail = null;
	JobDetailHandler handler = null;

	private void loadDetail() {
		new Thread(new JobDetailLoader(this)).start();
	}

	/**
	 * Each call makes a new AddResultHandler bound to the calling thread's Looper. This must
	 * therefore be called from a thread that has one, such as the main thread that runs dialog
	 * clicks.
	 */
	protected final void saveContact() {
		new Thread(new AddContactTask(this, new AddResultHandler(this))).start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.go_back:
			this.onDestroy();
			break;
		case R.id.ly_detail_refresh:
			// Without a connection the refresh only shows a toast and leaves the failure view in
			// place.
			if (!this.appContext.isNetworkConnected()) {
				UiUtils.showToast(this.appContext, "请检查网络连接");
				return;
			}
			this.scrollView.setVisibility(View.GONE);
			this.detailLoadingLayout.setVisibility(View.VISIBLE);
			this.refreshLayout.setVisibility(View.GONE);
			this.loadingLayout.setVisibility(View.VISIBLE);
			this.progressBar.setVisibility(View.VISIBLE);
			this.loadingText.setVisibility(View.VISIBLE);
			this.loadingText.setText("正在努力加载中");
			this.loadDetail();
			break;
		case R.id.parttime_job_company_mobile_text:
			// The login check runs again in CallDialogListener when the dialog is confirmed.
			if (AppContext.isAccountReady()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("我们建议您:\r\n将此电话号码加入快捷电话簿,以便你今后查找方便");
				builder.setTitle(R.string.app_name);
				builder.setPositiveButton("确定", new CallDialogListener(this));
				builder.setNegativeButton("取消", new CancelDialogListener());
				AlertDialog dialog = builder.create();
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				// The break is inside the if, so the not-logged-in toast below is reached only
				// when no account is ready.
				break;
			}

			UiUtils.showToast(this.appContext, "对不起,您还未登录");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.parttime_job_detail);
		this.appContext = (AppContext) this.getApplication();
		if (this.getIntent() == null) {
			throw new IllegalArgumentException();
		}

		this.job = (SimplePartimeJob) this.getIntent()
				.getSerializableExtra(
						"parttimejobActivity_to_parttimejobdetailActivity");
		// The handler must exist before loadDetail starts the loader, because the loader posts its
		// result to this field.
		this.handler = new JobDetailHandler(this, (byte) 0);
		this.titleView = (TextView) findViewById(R.id.parttime_job_detail_title);
		this.addText = (TextView) findViewById(R.id.parttime_job_add);
		this.companyNameText = (TextView) findViewById(R.id.parttime_job_company_name_text);
		this.companyTypeText = (TextView) findViewById(R.id.parttime_job_company_type_text);
		this.companyScaleText = (TextView) findViewById(R.id.parttime_job_company_scale_text);
		this.companyNeedText = (TextView) findViewById(R.id.parttime_job_company_need_text);
		this.companyContactText = (TextView) findViewById(R.id.parttime_job_company_concat_text);
		this.contactAddText = (TextView) findViewById(R.id.parttime_job_company_concat_add_text);
		this.mobileText = (TextView) findViewById(R.id.parttime_job_company_mobile_text);
		this.phoneText = (TextView) findViewById(R.id.parttime_job_company_phone_text);
		this.qqText = (TextView) findViewById(R.id.parttime_job_company_qq_text);
		this.mobileText.setOnClickListener(this);
		this.scrollView = (ScrollView) findViewById(R.id.main_scroll);
		this.scrollView.setVisibility(View.GONE);
		this.dateText = (TextView) findViewById(R.id.notification_detail_date_time);
		this.loadingLayout = (LinearLayout) findViewById(R.id.loading);
		this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
		this.loadingText = (TextView) findViewById(R.id.text);
		this.loadingLayout.setVisibility(View.VISIBLE);
		this.backButton = (TextView) findViewById(R.id.go_back);
		this.backButton.setOnClickListener(this);
		this.backButton.setText("兼职");
		this.pageTitle = (TextView) findViewById(R.id.detail_title);
		this.pageTitle.setText("兼职详细");
		this.frameLayout = (FrameLayout) findViewById(R.id.frameLayout0);
		this.refreshLayout = (LinearLayout) findViewById(R.id.ly_detail_refresh);
		this.detailLoadingLayout = (LinearLayout) findViewById(R.id.ly_detail_loading);
		this.frameLayout.setVisibility(View.VISIBLE);
		this.refreshLayout.setVisibility(View.GONE);
		this.detailLoadingLayout.setVisibility(View.VISIBLE);
		this.refreshLayout.setOnClickListener(this);
		this.loadingLayout.setVisibility(View.VISIBLE);
		this.progressBar.setVisibility(View.VISIBLE);
		this.loadingText.setVisibility(View.VISIBLE);
		this.loadingText.setText("正在努力加载中");
		this.refreshLayout.setVisibility(View.GONE);
		this.detailLoadingLayout.setVisibility(View.VISIBLE);
		this.loadDetail();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
