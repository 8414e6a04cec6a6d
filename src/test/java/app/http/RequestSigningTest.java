/*
 * Robolectric tests for how requests are signed. BaseRequest's string form and FormRequestEntity's
 * upload body are parsed into key-value maps. The ApiKey field is then checked against an
 * uppercase MD5 of a secret followed by the request's Time value. The upload test also records
 * progress callbacks and compares them with the body's size.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lanvinor.mtdesign.http.model.request.BaseRequest;

import app.util.Md5Util;

@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest {

	/**
	 * Splits on "&" and then on the first "=". It skips pieces with no "=" or an empty key and
	 * does no URL decoding. A repeated key keeps its last value. String.split drops trailing empty
	 * pieces, so a body ending in "&" parses cleanly.
	 */
	private static Map<String, String> parse(String form) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return map;
	}

	/**
	 * MD5 of secret concatenated with time, uppercased in the default locale. This is the value
	 * ApiKey must equal.
	 */
	private static String signed(String secret, String time) {
		return Md5Util.md52(secret + time).toUpperCase(Locale.getDefault());
	}

	@Test
	public void baseRequestSignsItsTimeWithTheSecretKey() {
		Map<String, String> params = parse(new BaseRequest().toString());
		assertEquals(signed(BaseRequest.SECRET_KEY, params.get("Time")), params.get("ApiKey"));
		assertEquals("2.1", params.get("appversion"));
		assertEquals("2.4", params.get("Version"));
		assertEquals("2", params.get("Platform"));
	}

	@Test
	public void uploadBodyIsSignedAndReportsCumulativeProgress() {
		final List<Integer> progress = new ArrayList<Integer>();
		StringBuilder image = new StringBuilder();
		// 300 repetitions of an 8-character chunk gives a 2400-character image field, so the body
		// is well over 1024 bytes.
		for (int i = 0; i < 300; i++) {
			image.append("iVBORw0K");
		}
		FormRequestEntity entity = new FormRequestEntity(new FormRequestEntity.ProgressCallback() {
			public void onProgress(int current, int total) {
				progress.add(current);
			}

			public void onError(Exception e) {
				throw new AssertionError(e);
			}
		}, "save-1", image.toString());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		entity.writeTo(out);

		String body = out.toString();
		// Every pair, including the last, is followed by "&".
		assertTrue(body.endsWith("&"));
		Map<String, String> params = parse(body);
		assertEquals(signed("API_KEY_SALT", params.get("Time")), params.get("ApiKey"));
		assertEquals("save-1", params.get("saveId"));
		assertEquals("50", params.get("flag"));
		assertEquals(image.toString(), params.get("base64"));
		assertEquals(entity.getContentLength(), out.size());
		// The first callback reports 1024 bytes. The last reports the full body length, which also
		// equals getContentLength, so the counts are running totals, not per-chunk sizes.
		assertEquals(Integer.valueOf(1024), progress.get(0));
		assertEquals(Integer.valueOf(out.size()), progress.get(progress.size() - 1));
	}
}
