/*
 * Handles a successful response by copying its body stream into a file. It can report progress to
 * an optional listener. setPath must be called before handleTask runs onHandleTask. A null path
 * throws. Both streams are closed in the finally block.
 */
package com.solravia.android.http_client;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 下载文件任务
 */
public final class DownloadFileTask extends HttpResponseHandleTask {
	private File path;
	private ProgressValue progressValue;

	public DownloadFileTask(HttpResponse response) {
		super(response);
	}

	@Override
	void onHandleTask() {
		if (path == null) {
			throw new NullPointerException("download failed, download path is null");
		}

		InputStream is = getInputStream();
		FileOutputStream fos = null;

		try {
			fos = new FileOutputStream(path);
			// Buffer size follows the content length, so that about 200 reads cover the body.
			byte[] bytes = new byte[getDownloadBufferSize()];
			long allLength = getContentLength();
			long currentLength = 0;
			int length = 0;
			float percent = 0;

			// 发送初始进度值
			if (progressValue != null) {
				progressValue.onProgress(percent, currentLength, allLength);
			}

			// Each chunk is written before progress is reported, so a listener never sees bytes
			// that are not yet in the file.
			while ((length = is.read(bytes)) != -1) {
				fos.write(bytes, 0, length); // 写文件
				// 发送进度值
				if (progressValue != null) {
					// Bytes are counted only when a listener is set; for 500 of 2000 bytes,
					// percent is 25.0.
					currentLength += length;
					percent = ((float) currentLength / allLength) * 100;
					progressValue.onProgress(percent, currentLength, allLength);
				}
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("download failed", e);
		} finally {
			// Close failures are ignored so that they cannot replace an exception thrown from the
			// try block.
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
		}
	}

	private int getDownloadBufferSize() {
		// Examples: a length of 100000 gives 500; 400 gives 2, raised to 5; 10000000 gives 50000,
		// capped at 5120; an unknown length of -1 gives 0, raised to 5.
		int size = (int) (getContentLength() / 200); // 大致分成200份读取
		if (size < 5) {
			return 5;
		}
		if (size > 1024 * 5) {
			return 1024 * 5;
		}
		return size;
	}

	// getter and setter
	public void setPath(File path) {
		this.path = path;
	}

	public void setProgressValue(ProgressValue progressValue) {
		this.progressValue = progressValue;
	}
}
