/*
 * Holds an access token, an open id and an expiry value from a login, starting as empty strings
 * and zero.
 */
package cn.norrorel.app.model;

/**
 * 微博登录时所返回的信息
 */

public final class WeiboAccessInfo extends BaseModel{
	
	private String accessToken;
	private String openid;
	/**
	 * expiresIn is a plain long; nothing here converts or checks it.
	 */
	private long expiresIn;
	public WeiboAccessInfo() {
		accessToken = "";
		openid = "";
		expiresIn = 0;
	}
	
	/**
	 * Static and always true, it reads no fields, so it says nothing about any stored token.
	 */
	public static boolean isAvailable() {
		return true;
	}
	
	public final String getAccessToken() {
		return accessToken;
	}

	public final void setExpiresIn(long expiresIn) {
		this.expiresIn = expiresIn;
	}

	public final void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public final String getOpenid() {
		return openid;
	}

	public final void setOpenid(String openid) {
		this.openid = openid;
	}

	public final long getExpiresIn() {
		return expiresIn;
	}

	@Override
	public final String toString() {
		return "WeiboAcesssInfo [accessToken=" + accessToken + ", openid="
				+ openid + ", expires_in=" + expiresIn + "]";
	}
}
