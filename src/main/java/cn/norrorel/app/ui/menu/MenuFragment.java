/*
 * Fills the sliding menu from the array_sliding_menu strings and starts a screen by class name
 * when a row is tapped. The tapped position indexes SCREENS directly, so the string array and
 * SCREENS must list the screens in the same order. A row beyond the end of SCREENS throws
 * ArrayIndexOutOfBoundsException.
 */
package cn.norrorel.app.ui.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.util.UiUtils;

/**
 * The sliding menu behind the main screen: the entries to the user's profile and the settings
 * screens, which nothing else on the main screen opens. Row i opens SCREENS[i].
 */
public class MenuFragment extends Fragment implements AdapterView.OnItemClickListener {

	/** Screens under cn.norrorel.app.ui, in the order of array_sliding_menu. */
	private static final String[] SCREENS = { "settting.ActivityMyProfile",
			"settting.ActivityCommonSetting", "settting.ChatSetting", "settting.AssitFunction",
			"settting.ActivityFeedBack", "settting.ActivityAboutUs", "query.grade.ActivityUpdateGradePassword",
			"updatepassword.UpdatePasswordDialog" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = (ListView) inflater.inflate(R.layout.menu_list, container, false);
		list.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.menu_list_item,
				getResources().getStringArray(R.array.array_sliding_menu)));
		list.setOnItemClickListener(this);
		return list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The class is named as text, so a wrong name shows only when startActivity throws
		// ActivityNotFoundException.
		Intent intent = new Intent().setClassName(getActivity(), "cn.norrorel.app.ui." + SCREENS[position]);
		// The own profile (startmethod 10), the common settings (the user's own) and both passwords
		// belong to a logged-in user.
		if ((position == 0 || position == 1 || position >= 6) && !AppContext.isAccountReady()) {
			UiUtils.showToast(getActivity(), R.string.no_login);
			return;
		}
		// Only the profile row gets an extra; the rest start with none.
		if (position == 0) {
			intent.putExtra("startmethod", 10);
		}
		startActivity(intent);
		// Must follow startActivity for the new screen to slide in from the right.
		getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
