/*
 * Reads and writes objects as JSON text in files under a directory path, and starts background
 * JSON downloads through JsonDownloader. readJsonFromSDCard maps a file's text onto a given class,
 * and writeJsonToSDCard serializes any object after creating the directory and the file when they
 * are missing.
 */
package cn.dorravan.addx2d.helper;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public final class JsonFileUtil {

	/**
	 * 下载JSON内容
	 * @param url
	 * @param callback
	 */
	public static void downloadJson(String url, JsonCallback callback){
		// With no network the callback receives null immediately, on the caller's thread.
		if(!AppUtils.IsNetworkOK()){
			if(callback != null){
				callback.onFinish(null);
			}
		} else {
			new JsonDownloader(url, callback).start();
		}
	}
	
	/**
	 * Resolves fileName relative to the dirPath directory.
	 */
	public static boolean exist(String dirPath, String fileName){
		return new File(dirPath, fileName).exists();
	}
	
	public static <T> T readJsonFromSDCard(String dirPath, String fileName, Class<T> returnClass) {
		T result = null;
		StringBuffer sBuffer = new StringBuffer();
		FileInputStream fIn;
		InputStreamReader iReader;
		BufferedReader bReader;
		File file = new File(dirPath, fileName);
		// A missing file returns null, and so does any read error.
		if (file.exists()) {
			try {
				fIn = new FileInputStream(file);
				iReader = new InputStreamReader(fIn);
				bReader = new BufferedReader(iReader);
				String readLine = "";
				while ((readLine = bReader.readLine()) != null) {
					sBuffer.append(readLine);
				}
				bReader.close();
				iReader.close();
				fIn.close();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			// Parsing sits outside the try, so a parse exception reaches the caller instead of
			// giving null.
			result = JSON.parseObject(sBuffer.toString(), returnClass);
		}
		return result;
	}

	public static void writeJsonToSDCard(String dirPath, String fileName, Object o) {
		FileOutputStream fOut;
		OutputStreamWriter oWriter;
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dirPath, fileName);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} 
		try {		
			// FileOutputStream truncates an existing file, so its old contents are fully replaced;
			// errors are printed and not reported to the caller.
			fOut = new FileOutputStream(file);
			oWriter = new OutputStreamWriter(fOut, "UTF-8");
			oWriter.write(JSON.toJSONString(o));
			oWriter.flush();
			oWriter.close();
			fOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
