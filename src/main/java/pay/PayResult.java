package pay;

import android.text.TextUtils;

/**
 * Alipay's answer string, resultStatus={9000};memo={...};result={...} (parts in any order), split
 * into its parts. resultStatus 9000 means paid.
 */
public class PayResult {

	public String resultStatus;
	public String result;
	public String memo;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		resultStatus = valueOf(rawResult, "resultStatus");
		result = valueOf(rawResult, "result");
		memo = valueOf(rawResult, "memo");
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}

	/**
	 * The text between "key={" and the "}" that ends the part, or null when the part is missing.
	 */
	private static String valueOf(String raw, String key) {
		String prefix = key + "={";
		int start;
		if (raw.startsWith(prefix)) {
			start = prefix.length();
		} else {
			int i = raw.indexOf(";" + prefix);
			if (i < 0) {
				return null;
			}
			start = i + 1 + prefix.length();
		}
		int end = raw.indexOf("};", start);
		if (end < 0) {
			end = raw.lastIndexOf('}');
			if (end < start) {
				return null;
			}
		}
		return raw.substring(start, end);
	}
}
