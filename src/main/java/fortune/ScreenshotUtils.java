package fortune;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Captures a screen for sharing and saves it where MenuActivity.onDestroy clears it. */
public class ScreenshotUtils {
	public static Bitmap captureView(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The FortuneName folder on external storage, made when missing. */
	public static File getSaveDirectory(Context context) {
		File folder = new File(Environment.getExternalStorageDirectory(), "FortuneName");
		folder.mkdirs();
		return folder;
	}

	/** Writes bitmap as a JPEG named fileName in folder; null when it cannot be written. */
	public static File saveImage(Bitmap bitmap, String fileName, File folder) {
		File file = new File(folder, fileName);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
