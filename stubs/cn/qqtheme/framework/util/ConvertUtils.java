// Stand-in for the AndroidPicker library (not served): the two conversions the app uses.
package cn.qqtheme.framework.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ConvertUtils {

	/** dp to whole pixels on this screen. */
	public static int toPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Reads the stream to its end as UTF-8 text and closes it. */
	public static String toString(InputStream is) throws IOException {
		try (InputStream in = is) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}
}
