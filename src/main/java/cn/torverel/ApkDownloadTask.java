/*
 * Downloads the update package from checker.apkUrl into a fixed file under
 * /sdcard/TorveRel/update, deleting any previous copy first. Each chunk read sets checker.progress
 * to a percentage and posts message 1 to checker.handler, and end of stream posts message 2 to
 * start the install. The loop also stops once checker.cancelled is set, and in that case no
 * message 2 is posted.
 */
package cn.torverel;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ApkDownloadTask implements Runnable
{

	final UpdateChecker checker;
	ApkDownloadTask(UpdateChecker checker){
		this.checker=checker;
	}
	
	@Override
	public void run()
	{
		try
		{
			URL url = new URL(this.checker.apkUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			int length = conn.getContentLength();
			InputStream ins = conn.getInputStream();
			try
			{
			File file = new File("/sdcard/TorveRel/update/");
			Log.d("sala", "file:" + file.exists());
			if (!file.exists())
			{
				file.mkdirs();
			}

			File apkFile = new File("/sdcard/TorveRel/update/gzt.apk");
			apkFile.delete();
			FileOutputStream fos = new FileOutputStream(apkFile);
			try
			{

			int count = 0;
			byte[] buf = new byte[1024];
			do
			{
				int n = ins.read(buf);
				count += Math.max(n, 0);
				// Length is -1 when the server sends none, so progress is left alone then; the
				// float cast avoids integer division, e.g. 51200 of 102400 bytes gives 50.
				if (length > 0)
					this.checker.progress = (int) (((float) count / length) * 100);
				this.checker.handler.sendEmptyMessage(1);
				if (n > 0)
				{
					fos.write(buf, 0, n);
				}
				else
				{
					this.checker.handler.sendEmptyMessage(2);
					break;
				}
			}
			while (!this.checker.cancelled);
			}
			finally
			{
				fos.close();
			}
			}
			finally
			{
				ins.close();
			}
		}
		catch (Exception ex)
		{
			Log.e("sala", "err", ex);
		}

	}

}
