package cn.norrorel.app.model;

/**
 * 表情元素类，包含表情文字字符串及图片名称
 */
public final class Emotions extends BaseModel {

	private String phrase = null;
	private String imageName = null;

	/**
	 * 构造方法
	 * 
	 * @param phrase
	 *            表情的文字表达
	 * @param imageName
	 *            图片名字
	 */
	public Emotions(String phrase, String imageName) {
		// No setters exist, so phrase and imageName stay as given here; null is not rejected.
		this.phrase = phrase;
		this.imageName = imageName;
	}

	/**
	 * 返回表情的文字字符串
	 * 
	 * @return String
	 */
	public final String getPhrase() {
		return phrase;
	}

	/**
	 * 返回表情对应图片的名字
	 * 
	 * @return String
	 */
	public final String getImageName() {
		return imageName;
	}

	/**
	 * 返回表情元素的字符串表达
	 */
	public final String toString() {
		return "Emotions [phrase=" + phrase + ", imageName=" + imageName + "]";
	}
}
