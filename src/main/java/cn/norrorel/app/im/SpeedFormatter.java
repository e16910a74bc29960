/*
 * Formats a transfer rate from a length delta and a time delta. The result has one truncated
 * decimal, in kB/s, or in MB/s once the value reaches 1024.
 */
package cn.norrorel.app.im;

public final class SpeedFormatter {
	public static String formatSpeed(long deltaLength, long deltaTime){
		double mi = 1000.0 / (1024.0);
		String speedStr = "";
		double speed = 0;

		// The long division happens before scaling by 0.9765625. For example, 2048 over 1000 gives
		// 2, and times the factor gives 1.953125, shown as "1.9kB/s". A zero time counts as 1, and
		// two zeros give "".
		speed = (deltaLength / (deltaTime == 0 ? 1 : deltaTime) * mi);
		if((deltaLength == 0) && (deltaTime == 0))
			speedStr = "";
		else if (speed < 1024.0) {
			speedStr = keepOneDecimal("" + speed, 1) + "kB/s";
		} else {
			speed = speed / 1024;
			
			speedStr = keepOneDecimal("" + speed, 1) + "MB/s";
		}
		return speedStr;
	}
	
	private static String keepOneDecimal(String v ,int tol){
		String str  = v;
		if(str.contains(".")){
			String str_temp = str.replace(".", "T");
			String[] str1 = str_temp.split("T");
			if(str1[1].length()>0){
				str = str.substring(0, str.indexOf(".")+tol+1);
			}else{
				str = str.substring(0, str1[1].length()+str.indexOf(".")+1);
			}
			
		}
		return str;
	}
}
