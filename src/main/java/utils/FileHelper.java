package utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import android.content.Context;

import app.game.group.GameUtils;

/** Reads and writes small private text files of the app. */
public class FileHelper {
	/** The file's text, or "" when it can't be read. */
	public static String readFromFile(Context context, String fileName) {
		try {
			FileInputStream in = context.openFileInput(fileName);
			String text = new String(GameUtils.readBytes(in), "UTF-8");
			in.close();
			return text;
		} catch (Exception e) {
			return "";
		}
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
