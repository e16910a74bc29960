package cn.norrorel.app.ui.chat.circle;
public class GroupManager extends android.app.Activity {}
