/*
 * Receives a loaded CsvTable, or null when loading or downloading failed.
 */
package cn.dorravan.addx2d.data;

/**
 * CSV表格回调
 * 
 */
public interface CsvCallback {

	void onFinish(CsvTable table);
}
