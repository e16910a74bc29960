/*
 * Lets the user pick a gender. Each tap on a gender row writes the choice straight into the shared
 * AppContext.currentUser, and the visibility of maleImage and femaleImage acts as the checkmark.
 * The confirm button is handled by GenderChooseOkListener. Cancelling through back only sets
 * RESULT_CANCELED and leaves the stored choice in place.
 */
package cn.norrorel.app.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.ui.main.BaseActivity;

public class ActivityGenderChoose extends BaseActivity implements View.OnClickListener {
	
	private RelativeLayout maleLayout = null;
	private ImageView maleImage = null;
	private RelativeLayout femaleLayout = null;
	private ImageView femaleImage = null;
	private Button confirmButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gender_choose);
		confirmButton=(Button) this.findViewById(R.id.gender_choose_confirm);
		confirmButton.setOnClickListener(new GenderChooseOkListener(this));
		this.maleLayout = (RelativeLayout) this.findViewById(R.id.male);
		this.maleImage = (ImageView) this.findViewById(R.id.male_img);
		this.femaleLayout = (RelativeLayout) this
				.findViewById(R.id.femal);
		this.femaleImage = (ImageView) this
				.findViewById(R.id.femal_img);
		this.maleLayout.setOnClickListener(this);
		this.maleImage.setOnClickListener(this);
		this.femaleLayout.setOnClickListener(this);
		this.femaleImage.setOnClickListener(this);
		// The male mark is preselected only when the gender text is exactly "男"; any other value,
		// including an unset gender, preselects the female mark.
		if("男".equals( AppContext.currentUser.getGenderText())){
			this.maleImage.setVisibility(View.VISIBLE);
			this.femaleImage.setVisibility(View.INVISIBLE);
		}else{
			this.maleImage.setVisibility(View.INVISIBLE);
			this.femaleImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Only marks the result as cancelled; a gender already tapped stays stored in
	 * AppContext.currentUser.
	 */
	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED, new Intent());
		onDestroy();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// maleImage and femaleImage are registered for clicks, but their ids match no case below,
		// so tapping them only logs.
		switch (viewId) {
		case R.id.male:
			this.maleImage.setVisibility(View.VISIBLE);
			this.femaleImage.setVisibility(View.INVISIBLE);
			// The gender is stored immediately, as 1 for male and 2 for female, before any
			// confirmation.
			AppContext.currentUser.setGender(1);
			break;
		case R.id.femal:
			this.maleImage.setVisibility(View.INVISIBLE);
			this.femaleImage.setVisibility(View.VISIBLE);
			AppContext.currentUser.setGender(2);
			break;
		case R.id.go_back:
			setResult(RESULT_CANCELED,new Intent());
			onDestroy();
			break;
		}
		Log.d("ActivityGenderChoose", AppContext.currentUser.getGenderText());
	}
}
