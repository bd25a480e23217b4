/*
 * Builds and parses the fixed 24-byte header that starts every frame exchanged with the message
 * server. encode fills a new big-endian buffer with the header followed by the body, and stores
 * the computed total length and the command in this instance. decode reads the same fields back,
 * in the same order, from a received frame. The first field is the whole-frame length that the
 * socket's frame decoder uses to split the stream.
 */
package com.melreza.group.net.other;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class DataHeader {

	private static final byte MARK_HIGHT = (byte)0x01;
	private static final byte MARK_LOW = (byte)0xF0;
	/**
	 * This is the sum of the field widths in write order: 4 for length, six single bytes, 2 for
	 * version, 4 for reserved, four single bytes, and 4 for command.
	 */
	private static final byte HEAD_LENGTH = (byte)24;
	//数据包总长度
	private int length = HEAD_LENGTH;
	//数据包标识
	private byte marklow = MARK_LOW;
	private byte markhight = MARK_HIGHT;
	//预留位，暂时不用
	private byte nousinglow = 0;
	private byte nousinghight = 0;
	//client_type
	private byte clienttype = 2;
	//补码位
	private byte empty0 = 0;
	//数据包版本
	private short version = 2000;
	//默认保留位
	private int reserved = 0;
	//数据类型
	private byte datatype = 2;
	//补码位
	private byte empty1 = 0;
	private byte empty2 = 0;
	private byte empty3 = 0;
	//服务命令
	private int command = 100;
	
	@Override
	public String toString() {
		return "DataHeader [length=" + length + ", marklow=" + marklow + ", markhight=" + markhight
				+ ", nousinglow=" + nousinglow + ", nousinghight=" + nousinghight + ", clienttype="
				+ clienttype + ", empty0=" + empty0 + ", version=" + version
				 + ", reserved=" + reserved + ", datatype=" + datatype + ", empty1=" + empty1
				 + ", empty2=" + empty2 + ", empty3=" + empty3 + ", command=" + command + "]";
	}

	
	public DataHeader() {
		super();
	}


	public ByteBuf encode(int command, byte[] data) {
		// Example: a 6-byte body gives 30, which is both the initial capacity of the buffer and
		// the value written first.
		int len = data.length+HEAD_LENGTH;
		ByteBuf buffer = Unpooled.buffer(len);
		// These setters change the instance, so a DataHeader shared between callers keeps the
		// length and command of its last encode.
		setLength(len);
		setCommand(command);
		//数据包头部
		buffer.writeInt(this.length);
		// Byte offsets: marks at 4 and 5 (low first), spare bytes at 6-7, client type at 8,
		// version at 10-11, reserved at 12-15, data type at 16, command at 20-23.
		buffer.writeByte(marklow);
		buffer.writeByte(markhight);
		buffer.writeByte(nousinglow);
		buffer.writeByte(nousinghight);
		buffer.writeByte(clienttype);
		buffer.writeByte(empty0);
		buffer.writeShort(version);
		buffer.writeInt(reserved);
		buffer.writeByte(datatype);
		buffer.writeByte(empty1);
		buffer.writeByte(empty2);
		buffer.writeByte(empty3);
		buffer.writeInt(command);
		//数据打包
		buffer.writeBytes(data);
		
		return buffer;
	}

	/**
	 * 字符串数据封装
	 */
	public ByteBuf encode(int command, String data) {
		int len = data.length()+HEAD_LENGTH;
		ByteBuf buffer = Unpooled.buffer(len);
		setLength(len);
		setCommand(command);
		buffer.writeInt(this.length);
		buffer.writeByte(marklow);
		buffer.writeByte(markhight);
		buffer.writeByte(nousinglow);
		buffer.writeByte(nousinghight);
		buffer.writeByte(clienttype);
		buffer.writeByte(empty0);
		buffer.writeShort(version);
		buffer.writeInt(reserved);
		buffer.writeByte(datatype);
		buffer.writeByte(empty1);
		buffer.writeByte(empty2);
		buffer.writeByte(empty3);
		buffer.writeInt(command);
		// String.getBytes uses the platform default charset.
		buffer.writeBytes(data.getBytes());
		return buffer;
	}
	
	/**
	 * 数据解包
	 * @param buffer
	 */
	public void decode(ByteBuf buffer) {
		if(buffer != null) {
			// Reads exactly the 24 header bytes, leaving the reader index at the body for the
			// caller. If the buffer is shorter, the exception is printed and swallowed; fields
			// read before it keep their new values and the rest keep their old ones.
			try {
				//开始读取数据
				this.length = buffer.readInt();
				this.marklow = buffer.readByte();
				this.markhight = buffer.readByte();
				this.nousinglow = buffer.readByte();
				this.nousinghight = buffer.readByte();
				this.clienttype = buffer.readByte();
				this.empty0 = buffer.readByte();
				this.version = buffer.readShort();
				this.reserved = buffer.readInt();
				this.datatype = buffer.readByte();
				this.empty1 = buffer.readByte();
				this.empty2 = buffer.readByte();
				this.empty3 = buffer.readByte();
				this.command = buffer.readInt();
				//数据已读取完毕
			
			}catch(Exception e) {
				e.printStackTrace();
			}

		}
	}
	public int getLength() {
		return length;
	}
	
	public void setLength(int length) {
		this.length = length;
	}
	
	public byte getMarklow() {
		return marklow;
	}
	
	public void setMarklow(byte marklow) {
		this.marklow = marklow;
	}
	

	public byte getMarkhight() {
		return markhight;
	}

	public void setMarkhight(byte markhight) {
		this.markhight = markhight;
	}


	public byte getClienttype() {
		return clienttype;
	}

	public void setClienttype(byte clienttype) {
		this.clienttype = clienttype;
	}

	public short getVersion() {
		return version;
	}

	public void setVersion(short version) {
		this.version = version;
	}
	
	public byte getDatatype() {
		return datatype;
	}

	public void setDatatype(byte datatype) {
		this.datatype = datatype;
	}

	public int getCommand() {
		return command;
	}
	public void setCommand(int command) {
		this.command = command;
	}

}
