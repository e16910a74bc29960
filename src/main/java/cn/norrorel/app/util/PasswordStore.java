/*
 * Stores a touch pattern as a string in a private SharedPreferences file. The constructor must run
 * before savePassword or getPassword, because it sets the static preferences those methods use,
 * and constructing again with another key moves every caller to that file. buildPasswordString
 * turns the ordered touched items into one code each and renders them with Arrays.toString.
 */
package cn.norrorel.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.norrorel.app.ui.widgets.WeightedItem;

import java.util.Arrays;
import java.util.List;

/**
 * 密码保存操作
 */
public final class PasswordStore {
	private static Context appContext;
	private static SharedPreferences preferences;
	
	public PasswordStore(Context appContext, String privateKey)
	{
		PasswordStore.appContext = appContext;
		preferences = appContext.getSharedPreferences(privateKey, Context.MODE_PRIVATE);
	}
	
	/**
	 * 将传入的集合转化成一个密码字符串
	 * @param touchCodes
	 * @return Qualified password string
	 */
	public static String buildPasswordString(List touchCodes)
	{
		String passwordString = "";
		String keygen = "";
		if (touchCodes != null)
		{
			int size = touchCodes.size();
			byte[] passwordBytes = new byte[size];

			for (int i = 0; i < size; i++)
			{
				WeightedItem firstTouchedItem = (WeightedItem) touchCodes.get(i);
				// Code is column plus row times three; row 1, column 2 gives 5, so touches (0,0)
				// then (1,2) become "[0, 5]".
				passwordBytes[i] = (byte) (firstTouchedItem.getColumn() + (firstTouchedItem.getRow() * 3));
			}
			keygen = Arrays.toString(passwordBytes);
		}
		passwordString = keygen;
		return passwordString;
	}
	
	/**
	 * 保存密码获得的List集合，调用方法成功之后，会保存到preferences中
	 * @return
	 */
	public static boolean savePassword(List touchCodes)
	{
		boolean result = false;
		SharedPreferences.Editor editor = preferences.edit();

		editor.putString("str_password", buildPasswordString(touchCodes));
		// commit writes synchronously and returns whether the write succeeded.
		result = editor.commit();
		return result;
	}
	
	/**
	 * 获得保存的密码
	 * @return 密码字符串
	 */
	public static String getPassword(){
		return preferences.getString("str_password","");
	}
}
