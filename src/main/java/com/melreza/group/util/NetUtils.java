/*
 * Reads an InputStream to the end, either as bytes or as a String decoded from those bytes.
 */
package com.melreza.group.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 提取的一个网络工具类包含基本常用的工具
 *
 */

public class NetUtils {

	/**
	 * 读取一个 inS 流,转换为byte[]
	 * @param is
	 * @return
	 */
	public static byte[] readBytes(InputStream is){
		System.out.println("(2)is数据是否传过来"+is);
		try {
			byte[] buffer = new byte[1024];
			ByteArrayOutputStream boas = new ByteArrayOutputStream();
			int len = 0;
			// read returns -1 at end of stream. Only len bytes are written, because the last chunk
			// may fill just part of the 1024-byte buffer.
			while ((len = is.read(buffer)) != -1) {
				boas.write(buffer, 0 ,len);
			}
			boas.close();
			System.out.println("(3)boas是否有数据");
			return boas.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String readString(InputStream is){
		// new String(byte[]) decodes with the platform's default charset.
		return new String(readBytes(is));
	}
	
}
