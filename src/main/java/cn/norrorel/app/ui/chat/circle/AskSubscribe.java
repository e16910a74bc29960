package cn.norrorel.app.ui.chat.circle;
public class AskSubscribe extends android.app.Activity {}
