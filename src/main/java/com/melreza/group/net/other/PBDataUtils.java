/*
 * Builds the login frame: command 101 with NetWorkConsts.token as its body, encoded through one
 * shared DataHeader.
 */
package com.melreza.group.net.other;

import com.melreza.group.net.config.NetWorkConsts;

import io.netty.buffer.ByteBuf;

public class PBDataUtils {

	private static final DataHeader dataRegis;
	
	static {
		dataRegis = new DataHeader();
	}
	
	/**
	 * 注册
	 */
	public static ByteBuf register() {
		return dataRegis.encode(101, NetWorkConsts.token);
	}
	

}
