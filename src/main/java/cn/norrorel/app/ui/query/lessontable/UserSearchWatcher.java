/*
 * Drives account autocomplete on the login dialog. On each non-empty text change, it wraps the
 * current lessonCache and dayLabels in fresh stores and snapshots them into loaders. It then looks
 * up saved entries for the typed text from dataSource under the AAO source. If any match, it
 * rebuilds dayLabels from the map's keys and installs them as dropdown suggestions on the account
 * field. UserItemClickListener later reads these same activity fields.
 */
package cn.norrorel.app.ui.query.lessontable;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.ArrayAdapter;

import cn.norrorel.app.pattern.memento.ArrayHolder;
import cn.norrorel.app.pattern.memento.KeyValueStore;
import cn.norrorel.app.model.LoginSource;

import java.util.Iterator;
import java.util.Set;

final class UserSearchWatcher implements TextWatcher {
	final MyLessonActivity activity;
	private boolean debug;
	
	private ArrayAdapter suggestionAdapter;
	
	UserSearchWatcher(MyLessonActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(final Editable s) {
		
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
		
		// Empty text, such as after clearing, keeps the previous suggestions and stores.
		if (s == null || s.length() == 0) return;
		
		if (debug) {
			Log.d("MyLessonActivity","onTextChanged{"+ activity.lessonCache + "}");
		}
		
		activity.primaryStore = new KeyValueStore(activity.lessonCache);
		activity.listLoader = new ArrayHolder(
				activity.primaryStore.createSnapshot());
		activity.secondaryStore = new KeyValueStore(activity.dayLabels);
		activity.detailLoader = new ArrayHolder(
				activity.secondaryStore.createSnapshot());
		
		// lessonCache is replaced before the emptiness check. A miss therefore leaves it null or
		// empty while dayLabels keeps the older keys.
		activity.lessonCache = activity.dataSource.findPasswords(
				s.toString(), LoginSource.AAO.toString());
		activity.primaryStore.setState(activity.lessonCache);
		
		if ( activity.lessonCache == null || activity.lessonCache.isEmpty() ){	
			return;
		}
		
		if (debug) {
			Log.i("MyLessonActivity","######onTextChanged######");
		}
		
		Set valuesSet = activity.lessonCache.keySet();
		Iterator userValues = valuesSet.iterator();
		
		activity.dayLabels = null;
		// Keys are copied in the map's iteration order, which is the order the dropdown shows and
		// the index UserItemClickListener uses. For example, 2 keys fill dayLabels[0] and
		// dayLabels[1].
		activity.dayLabels = new String[valuesSet.size()];
		int i = 0;
		while (userValues.hasNext()) {
			activity.dayLabels[i] = ((String) userValues.next());
			i++;
		}
		
		activity.secondaryStore.setState(activity.lessonCache);
		suggestionAdapter = new ArrayAdapter(activity,
				android.R.layout.simple_dropdown_item_1line,
				activity.dayLabels);
		activity.account.setAdapter(suggestionAdapter);
	}
}
