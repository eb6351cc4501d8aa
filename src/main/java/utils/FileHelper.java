package utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import android.content.Context;

/** Reads and writes small private text files of the app. */
public class FileHelper {
	/** The file's text, or "" when it can't be read. */
	public static String readFromFile(Context context, String fileName) {
		StringBuffer str = new StringBuffer();
		try {
			FileInputStream in = context.openFileInput(fileName);
			InputStreamReader reader = new InputStreamReader(in, "UTF-8");
			int token;
			while ((token = reader.read()) != -1) {
				str.append((char) token);
			}
			reader.close();
		} catch (Exception e) {
			return "";
		}
		return str.toString();
	}

	public static void writeToFile(String data, Context context, String fileName) {
		try {
			FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			out.write(data.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
		}
	}
}
