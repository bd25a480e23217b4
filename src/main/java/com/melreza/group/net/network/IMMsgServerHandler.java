/*
 * Receives decoded frames from the message-server connection and hands each one to
 * IMSocketManager.packetDispatch. It also reports connects and disconnects to the same manager. It
 * is the last inbound handler in the pipeline that SocketThread builds, after TLS and length
 * framing.
 */
package com.melreza.group.net.network;

import android.util.Log;

import com.melreza.group.net.manager.IMSocketManager;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;
import io.netty.util.ReferenceCountUtil;

public class IMMsgServerHandler extends ChannelHandlerAdapter{

	private static final String TAG = "IMMsgServerHandler";
	
    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
		// The frame decoder ahead hands over one whole frame, header included; it is released once
		// dispatched.
		try {
			IMSocketManager.instance().packetDispatch((ByteBuf)msg);
		} finally {
			ReferenceCountUtil.release(msg);
		}
    }

	@Override
	public void channelActive(ChannelHandlerContext ctx) {
		IMSocketManager.instance().onMsgServerConnected();
		Log.i(TAG, "================channelActive");
	}

	@Override
	public void channelInactive(ChannelHandlerContext ctx) {
		// An exception from the superclass call is only logged, so the disconnect report and the
		// close below still run.
		try {
			super.channelInactive(ctx);
		}catch(Exception e) {
			Log.i(TAG, "Log.e" + e.getMessage());
		}
		Log.i(TAG, "================channelInactive");
		IMSocketManager.instance().onMsgServerDisConnected();
		ctx.close();
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
		Log.i(TAG, "================exceptionCaught");
		IMSocketManager.instance().onMsgServerDisConnected();
		ctx.close();
	}
	
}
