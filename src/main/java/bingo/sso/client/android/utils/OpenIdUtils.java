/*
 * Turns an SSO provider response stream, read as UTF-8, into a map of string keys and values.
 * parseResult reads "key:value" lines and is what the ticket issuers, the token refresher and the
 * logout handler use. parseResponse splits each line on commas and strips braces and surrounding
 * quotes for a flat JSON-like body. I/O errors in either method become SingleSignOnException.
 */
package bingo.sso.client.android.utils;

import android.util.Log;

import bingo.sso.client.android.SingleSignOnException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于将基于openId的会话管理器返回的应答字符流按照openId的格式进行解析的工具类
 *
 */
public class OpenIdUtils {

	@SuppressWarnings("unchecked")
	public static Map parseResult(InputStream response) {
		try {
			Map retMap = new HashMap();
			String line = null;
			InputStreamReader inputStreamReader = new InputStreamReader(
					response, "UTF-8");
			BufferedReader reader = new BufferedReader(inputStreamReader);
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				// Splits at the first colon only, so "ex.token:a:b" gives key "ex.token" and value
				// "a:b". Whitespace after the colon is kept, so "mode: ok" yields " ok". Lines
				// without a colon are skipped, and a repeated key keeps its last value.
				int pos = line.indexOf(':');
				if (pos != -1) {
					String key = line.substring(0, pos);
					String value = line.substring(pos + 1);
					// 值可能是token或票据, 只记录key
					Log.d("ssoauth", "key: "+ key);
					retMap.put(key, value);
				}
			}
			return retMap;
		} catch (IOException e) {
			throw new SingleSignOnException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public static Map parseResponse(InputStream response) {
		try {
			Map retMap = new HashMap();
			String line = null;
			InputStreamReader inputStreamReader = new InputStreamReader(
					response, "UTF-8");
			BufferedReader reader = new BufferedReader(inputStreamReader);
			while ((line = reader.readLine()) != null) {
				int pos = 0;
				line = line.trim();
				// Pieces are split on every comma regardless of quotes. For example,
				// {"a":"1","b":"2"} gives a=1 and b=2, but a value holding a comma is cut at that
				// comma.
				String[] result = line.split(",");
				for (int i = 0; i < result.length; i++) {
					pos = result[i].indexOf(':');
					if(result[i].contains(":") && pos != -1){
						// Only '{' is stripped from keys and '}' from values, which removes the
						// outer object's delimiters. Quotes are then dropped only when a key or
						// value both starts and ends with one.
						String key = result[i].substring(0, pos).replace("{", "").trim();     
						String value = result[i].substring(pos + 1).replace("}","").trim();    
						
						// 针对key类似： "xxx" 的处理
						if (key.startsWith("\""))
							if(key.endsWith("\""))
								key = key.substring(1, key.length() - 1);

						// 针对value类似：  "xxx"  的处理
						if (value.startsWith("\""))
							if(value.endsWith("\""))
								value = value.substring(1, value.length() - 1);
						retMap.put(key, value);
						}
				}
			}
			return retMap;
		} catch (IOException e) {
			throw new SingleSignOnException(e);
		}
	}
	
}
