/*
 * Loads comma-separated text into an in-memory table from app assets, from a file path or from any
 * reader. Every constructor funnels into parse, which fills rows in file order and fills rowsByKey
 * with the first row seen for each first-column value. Lookups by row index or by first-column key
 * read those two structures, and writeCsvToSDCard joins rows back into text. downloadCsv hands the
 * HTTP fetch to CsvDownloadThread. Fields are split on bare commas with no quoting, so a comma
 * inside a value splits it.
 */
package cn.dorravan.addx2d.data;

import cn.obverel.core.Director;
import cn.dorravan.addx2d.helper.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * CSV表格
 * 
 */
public final class CsvTable {

	/**
	 * Used only in the lookup error messages; null when the table is built from a reader.
	 */
	public String fileName;

	/**
	 * 整个表格数据，包括title（第一行）
	 */
	public ArrayList<String[]> rows = new ArrayList<String[]>();

	/**
	 * 以第一列为键的行数据
	 */
	public HashMap<String, String[]> rowsByKey = new HashMap<String, String[]>();

	/**
	 * 从assets文件构造CSV表格
	 */
	public CsvTable(String fileName) {
		this.fileName = fileName;
		try {
			InputStreamReader isr = new InputStreamReader(Director.instance.getAssets().open(fileName), "UTF-8");
			parse(isr);
			isr.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 从SDCard构造CSV表格
	 */
	public CsvTable(String path, String fileName) {
		this.fileName = fileName;
		try {
			File file = new File(path, fileName);
			// A missing file leaves rows and rowsByKey empty rather than throwing; this reader
			// uses the platform default charset, unlike the UTF-8 asset constructor.
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				InputStreamReader isr = new InputStreamReader(fis);

				parse(isr);
				fis.close();
				isr.close();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从输入流构造CSV表格
	 */
	public CsvTable(InputStreamReader isr) {
		parse(isr);
	}

	/**
	 * 分析表格
	 */
	private void parse(InputStreamReader isr) {
		try {
			BufferedReader br = new BufferedReader(isr);
			String line;
			ArrayList<String> lines = new ArrayList<String>();
			while ((line = br.readLine()) != null) {
				lines.add(line.trim());
			}
			br.close();
			int lineCount = lines.size();
			for (int i = 0; i < lineCount; i++) {
				String rowText = lines.get(i);
				rowText = rowText.trim();
				// Limit -1 keeps trailing empty fields, so "a,b," gives three values; split always
				// yields at least one value, so a blank line becomes a row keyed by the empty
				// string.
				String[] values = rowText.split(",", -1);
				if (values.length > 0) {
					rows.add(values);
					String key = values[0];
					// On duplicate keys the earliest row wins; later rows with the same key stay
					// reachable only through rows.
					if (!rowsByKey.containsKey(key)) {
						rowsByKey.put(key, values);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下载CSV表格
	 */
	public static void downloadCsv(String url, CsvCallback callback) {
		// When offline, the callback runs at once on the caller's thread with null; otherwise it
		// runs later on the download thread.
		if (!AppUtils.IsNetworkOK()) {
			if (callback != null)
				callback.onFinish(null);
			return;
		}
		new CsvDownloadThread(url, callback).start();
	}

	/**
	 * 文件是否存在
	 */
	public static boolean exist(String path, String fileName) {
		return (new File(path, fileName)).exists();
	}

	/**
	 * 通过行、列值获取字符串值
	 */
	public final String getDataByIndex(int iRow, int iCol) {
		// Out-of-range indexes return a message string rather than null or an exception.
		String data = null;
		// The column bound is checked against the first row and the row itself; negative indexes
		// are not checked.
		if (rows.size() <= 0) {
			data = fileName + " iRow:" + iRow + "超出范围";
		} else if (iRow >= rows.size()) {
			data = fileName + " iRow:" + iRow + "超出范围";
		} else if (iCol >= rows.get(0).length || iCol >= rows.get(iRow).length) {
			data = fileName + " iCol:" + iCol + "超出范围";
		} else {
			data = rows.get(iRow)[iCol].trim();
		}
		return data;
	}

	/**
	 * 通过第一列字符串、列值获取字符串值
	 */
	public final String getDataByKey(String colFirstStr, int iCol) {
		String data = null;
		if (colFirstStr == null) {
			data = fileName + "colFirstStr为null";
		} else {
			// The key is trimmed here, while getValuesByKey looks it up exactly as given.
			String key = colFirstStr.trim();
			if (rows.size() <= 0) {
				data = fileName + "没有数据源";
			} else if (!rowsByKey.containsKey(key)) {
				data = fileName + " Key " + key + " 不存在";
			} else if (iCol >= rowsByKey.get(key).length) {
				data = fileName + " iCol:" + iCol + "超出范围";
			} else {
				data = rowsByKey.get(key)[iCol].trim();
			}
		}
		return data;
	}

	/**
	 * 通过行值获取行数据
	 */
	public final String[] getValuesByIndex(int iRow) {
		// Unlike getDataByIndex, a bad index throws IndexOutOfBoundsException, and the array
		// returned is the stored row itself.
		return rows.get(iRow);
	}

	/**
	 * 通过第一列值获取行数据
	 */
	public final String[] getValuesByKey(String key) {
		return rowsByKey.get(key);
	}

	/**
	 * 写文件到SD卡
	 */
	public final void writeCsvToSDCard(String path, String fileName) {
		File fPath = new File(path);
		if (!fPath.exists()) {
			fPath.mkdirs();
		}

		File file = new File(path, fileName);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			// FileOutputStream without append truncates, so the file is replaced; each row is
			// written as its values joined by commas plus a trailing newline, always in UTF-8.
			FileOutputStream fos = new FileOutputStream(file);
			OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
			String output = "";
			int rowsLen = rows.size();
			for (int row = 0; row < rowsLen; row++) {
				String[] rowDat = rows.get(row);
				int len = rowDat.length;
				for (int col = 0; col < len; col++) {
					output += rowDat[col];

					if (col < len - 1) {
						output += ",";
					} else {
						output += "\n";
					}
				}
			}
			osw.write(output);
			osw.flush();
			osw.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
