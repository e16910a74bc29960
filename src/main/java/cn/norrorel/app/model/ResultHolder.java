/*
 * Holds a chat user result with a state that reads 0 until setReady is called and 1 afterwards.
 */
package cn.norrorel.app.model;

public final class ResultHolder extends BaseModel {

	private int state = 0;
	private ChatUserItem data = null;

	public final ChatUserItem getData() {
		return this.data;
	}
	
	public final void setReady(int state) {
		this.state = 1;
	}

	public final void setData(ChatUserItem data) {
		this.data = data;
	}

	public final int getState() {
		return this.state;
	}

}
