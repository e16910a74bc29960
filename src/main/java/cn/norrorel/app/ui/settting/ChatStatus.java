/*
 * Model for one selectable chat status: a display name, a checked flag that
 * ChatStatusAdapter.selectPosition sets, and the owning ChatSetting.
 */
package cn.norrorel.app.ui.settting;

import cn.norrorel.app.model.BaseModel;

final class ChatStatus extends BaseModel {

    /**
     * The flag argument is ignored, so every status starts unchecked. statusName is set to "" and
     * then overwritten by s, so a null s leaves the name null.
     */
    public ChatStatus(ChatSetting chatsetting, String s, boolean flag) {
        super();
        owner = chatsetting;
        statusName = "";
        checked = false;
        statusName = s;
        checked = false;
    }

    public final String getStatusName() {
        return statusName;
    }

    public final void setChecked(boolean flag) {
        checked = flag;
    }

    /**
     * This text is what selectPosition's debug log prints for statusItems.
     */
    public final String toString() {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("ChatStatus [statusName=");
        stringbuilder.append(statusName);
        stringbuilder.append(", isChecked=");
        stringbuilder.append(checked);
        stringbuilder.append("]");
        return stringbuilder.toString();
    }

    final ChatSetting owner;
    private String statusName;
    boolean checked;
}
