package cn.norrorel.app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one nearby-user row (chat_room_item) so recycled rows skip findViewById.
 */
final class NearbyUserHolder {
    final NearbyUserAdapter adapter;
    TextView username = null;
    TextView autograph = null;
    ImageView gender = null;
    ImageView head = null;
    TextView fellow = null;
    TextView oneMajor = null;
    TextView oneGrade = null;
    TextView add = null;
    TextView lastTime = null;

    NearbyUserHolder(NearbyUserAdapter nearbyUserAdapter) {
        adapter = nearbyUserAdapter;
    }
}
