/*
 * Builds a multipart/form-data request body from three maps: raw streams, files and text values.
 * Each entry becomes a part framed with the shared boundary. getDataInputStream joins all parts
 * and the closing boundary into one SequenceInputStream and computes the total byte size at the
 * same time. getSize is therefore only valid after that call.
 */
package com.solravia.android.http_client;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 多类型请求体
 */
public final class MultipartEntity extends PostEntity {
	/**
	 * Each map is keyed by part name; adding the same name twice replaces the earlier entry.
	 */
	private Map<String, String> keyValueMap;
	private Map<String, InputStream> isMap;
	private Map<String, File> fileMap;
	/**
	 * Recomputed on each getDataInputStream call and returned by getSize.
	 */
	private long size;

	public MultipartEntity() {
		keyValueMap = new HashMap<>();
		isMap = new HashMap<>();
		fileMap = new HashMap<>();
	}

	@Override
	InputStream getDataInputStream() {
		// Part order is: all stream parts, then file parts, then text parts, then the closing
		// boundary; within each group the order follows HashMap iteration.
		Vector<InputStream> isVector = new Vector<>();
		String BOUNDARY = HttpClient.BOUNDARY;
		// Closing marker: "--", the boundary, "--" and CRLF.
		byte[] end_data = ("--" + BOUNDARY + "--\r\n").getBytes();
		size = 0; // 每次生成数据流时重新计算大小

		// 组织二进制流
		for (String key : isMap.keySet()) {
			if (key == null) {
				continue;
			}
			InputStream is = isMap.get(key);
			if (is == null) {
				continue;
			}
			// 创建参数
			StringBuilder sb = new StringBuilder();
			sb.append("--").append(BOUNDARY).append("\r\n");
			// Binary parts use the part name as both the field name and the file name.
			sb.append("Content-Disposition: form-data;name=\"" + key + "\";filename=\"" + key + "\"\r\n");
			sb.append("Content-Type: application/octet-stream\r\n\r\n");
			// Headers are encoded with the platform default charset, so the byte count added below
			// matches the bytes sent.
			byte[] data = sb.toString().getBytes();

			ByteArrayInputStream keyBis = new ByteArrayInputStream(data);
			ByteArrayInputStream lineBis = new ByteArrayInputStream("\r\n".getBytes());
			size += keyBis.available();
			try {
				// The stream's length is taken from available() at this moment.
				size += is.available();
			} catch (IOException e) {
				throw new IllegalStateException("处理多类型任务失败", e);
			}
			size += lineBis.available();

			isVector.add(keyBis);
			isVector.add(is);
			isVector.add(lineBis);
		}
		for (String key : fileMap.keySet()) {
			if (key == null) {
				continue;
			}
			File file = fileMap.get(key);
			if (file == null) {
				continue;
			}
			// 创建参数
			StringBuilder sb = new StringBuilder();
			sb.append("--").append(BOUNDARY).append("\r\n");
			sb.append("Content-Disposition: form-data;name=\"" + key + "\";filename=\"" + key + "\"\r\n");
			sb.append("Content-Type: application/octet-stream\r\n\r\n");
			byte[] data = sb.toString().getBytes();

			ByteArrayInputStream keyBis = new ByteArrayInputStream(data);
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				// No request reads the streams gathered so far, so they are closed here.
				for (InputStream opened : isVector) {
					try {
						opened.close();
					} catch (IOException closeError) {
					}
				}
				throw new IllegalArgumentException("处理多任务失败，文件：" + file.getPath() + "不存在", e);
			}
			ByteArrayInputStream lineBis = new ByteArrayInputStream("\r\n".getBytes());
			size += keyBis.available();
			// A file's length is read here, while its bytes are read later when the request is
			// sent.
			size += file.length();
			size += lineBis.available();

			isVector.add(keyBis);
			isVector.add(fis);
			isVector.add(lineBis);
		}
		for (String key : keyValueMap.keySet()) {
			if (key == null) {
				continue;
			}
			String value = keyValueMap.get(key);
			if (value == null) {
				continue;
			}

			// 创建参数
			StringBuilder sb = new StringBuilder();
			sb.append("--").append(BOUNDARY).append("\r\n");
			// Text parts have no file name and no content type, only a blank line and then the
			// value.
			sb.append("Content-Disposition: form-data; name=\"" + key + "\"");
			sb.append("\r\n");
			sb.append("\r\n");
			sb.append(value);
			sb.append("\r\n");
			byte[] data = sb.toString().getBytes();
			ByteArrayInputStream bis = new ByteArrayInputStream(data);
			// Example: a text part "a"="b" adds the bytes of "--" + boundary + CRLF + the
			// Content-Disposition line + CRLF CRLF + "b" + CRLF.
			size += bis.available();
			isVector.add(bis);
		}
		ByteArrayInputStream endBis = new ByteArrayInputStream(end_data);
		size += endBis.available();
		isVector.add(endBis);

		// SequenceInputStream reads the parts in order and closes each one as it runs out.
		return new SequenceInputStream(isVector.elements());
	}

	@Override
	long getSize() {
		return size;
	}

	// getter and setter
	/** 添加模拟键值对 */
	public void addValue(String key, String value) {
		// Null keys or values are ignored.
		if (key == null || value == null) {
			return;
		}
		keyValueMap.put(key, value);
	}

	/** 添加网络流数据 */
	public void addInputStream(String name, InputStream is) {
		if (name == null || is == null) {
			return;
		}
		isMap.put(name, is);
	}

	/** 添加文件 */
	public void addFile(String name, File file) {
		if (name == null || file == null) {
			return;
		}
		fileMap.put(name, file);
	}
}
