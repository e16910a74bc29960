package cn.norrorel.app.ui.settting;

/**
 * Pairs a display name with an int value; neither can change after construction, since there are
 * no setters.
 */
final class OptionItem {

    public OptionItem(MessageObtainSetting messageobtainsetting, String s, int i) {
        activity = messageobtainsetting;
        name = null;
        value = 0;
        name = s;
        value = i;
    }

    public final String getName() {
        return name;
    }

    public final int getValue() {
        return value;
    }

    final MessageObtainSetting activity;
    private String name;
    private int value;
}
