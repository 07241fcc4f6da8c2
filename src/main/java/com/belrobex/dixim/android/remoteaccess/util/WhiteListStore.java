/*
 * Keeps a device white list as CSV in the app's private whiteList directory. getWhiteList either
 * parses a newly supplied CSV string and overwrites the cached file with it, or, when no string is
 * given, reads the cached file back. Both paths use parseReader, which turns each record of
 * alternating key/value cells into a WhiteListInfo. printList only logs a list's contents.
 */
package com.belrobex.dixim.android.remoteaccess.util;

import android.content.Context;
import android.util.Log;

import com.belrobex.dixim.android.remoteaccess.WhiteListInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVRecord;
import org.apache.commons.csv.QuoteMode;

public class WhiteListStore {

	private static File getCacheFile(Context context) {
		// getDir creates the private directory if needed, so the file's parent exists before any
		// write.
		File dir = context.getApplicationContext().getDir("whiteList", Context.MODE_PRIVATE);
		File file = new File(dir, "whiteList.csv");
		return file;
	}
	
	private static List parseReader(Reader r) {
		List whiteList = new ArrayList();
		CSVParser parser = null;
		try {
			parser = new CSVParser(r,
					CSVFormat.DEFAULT
					);
			Iterator<CSVRecord> it = parser.getRecords().iterator();
String manufacturer = null;
String modelName = null;
String modelNumber = null;
CSVRecord csvRecord = null;
while (it.hasNext()) {
	csvRecord = it.next();
	// These are reset for each record so that values from the previous record never carry over.
	manufacturer = null;
	modelName = null;
	modelNumber = null;
	// 各レコードはキーと値が交互に並んでいる
	for (int i = 0; i < csvRecord.size(); i = i+ 2) {
		String key = csvRecord.get(i);
		if ("manufacturer".equals(key)) {
			manufacturer = csvRecord.get(i+1);
		} else if ("modelName".equals(key)) {
			modelName = csvRecord.get(i+1);
		} else if ("modelNumber".equals(key)) {
			modelNumber = csvRecord.get(i+1);
		}
	}
	WhiteListInfo whiteListInfo = new WhiteListInfo(manufacturer, modelName, modelNumber);
	whiteList.add(whiteListInfo);
}

		} catch (IOException e) {
			// On a read error the stack trace is printed and an empty list is returned, not null.
			e.printStackTrace();
		} finally {
			if (parser != null) {
			try {
				parser.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			}
		}
		return whiteList;
	}
	
	/**
	 * WhiteListをStringを元にListで返す。
	 */
	private static List parseString(String list) {
		if (list == null) {
			Log.e(WhiteListStore.class.getSimpleName(), "list = " + list);
			return null;
		}
		StringReader sr = new StringReader(list);
		return parseReader(sr);
	}
	
	/**
	 * WhiteListを保存データ(csvファイル)よりListで返す
	 */
	private static List loadList(Context context) {
		File file = getCacheFile(context);
		try {
			FileReader fr;
			fr = new FileReader(file);
			return parseReader(fr);
		} catch (FileNotFoundException e) {
			Log.i("****", "no cache file.");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null both when no cache file exists yet and on any other failure, so callers
		// must handle null.
		return null;
	}
	
	/**
	 * WhiteListのStringを保存（csvファイル）
	 */
	private static void saveList(Context context, String newList) {
		List dataList = parseString(newList);
		// A null or empty parse result leaves the existing cache file untouched.
		if (dataList == null || dataList.size() <= 0) {
			return;
		}
		File file = getCacheFile(context);
		CSVPrinter pw = null;
		try {
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "utf-8"));
			pw = CSVFormat.DEFAULT.withQuoteMode(QuoteMode.MINIMAL).print(bw);
			Iterator it = dataList.iterator();
			while (it.hasNext()) {
				WhiteListInfo info = (WhiteListInfo)it.next();
				// The file is later read back by parseReader, so toArray must produce the same
				// alternating key/value cells for the cache to reload.
				String [] data = info.toArray();
				pw.printRecord(data);
			}
			pw.flush();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (pw != null) {
				try {
					pw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static List getWhiteList(Context context, String newList) {
		List dataList;
		// A null or empty string means nothing new was received. A non-empty string is parsed here
		// and parsed again inside saveList.
		if (newList == null || newList.equals("")) {
			dataList = loadList(context);
		} else {
			dataList = parseString(newList);
			saveList(context, newList);
		}
		return dataList;
	}
	
	public static void printList(List list) {
		if (list != null && list.size() > 0) {
			Log.i("***", "=== in");
			Iterator<WhiteListInfo> it = list.iterator();
			String print;
			int i = 1;
			while(it.hasNext()) {
				WhiteListInfo info = it.next();
				print = "";
				if (info.getManufacturer() != null ) {
					print = print + "manufacturer:" + info.getManufacturer() + ",";
				}
				if (info.getModelName() != null) {
					print = print + "modelName:" + info.getModelName() + ",";
				}
				if (info.getModelNumber() != null) {
					print = print + "modelNumber:" + info.getModelNumber() + ",";
				}
				Log.i("***", "[" + i + "] " + print);
				i++;
			}
			Log.i("***", "=== out");
		} else {
			Log.i("***", "!!!! no WhiteList !!!!");
		}
	}
}
