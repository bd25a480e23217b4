/*
 * Owns one TLS TCP connection to the message server, built on Netty. The constructor only
 * configures the bootstrap. run, or a direct call to doConnect, connects and blocks until the
 * connect succeeds or fails, reporting LINKING first and LINKED_FAIL on failure to
 * IMSocketManager. Each channel gets a pipeline of TLS, length framing and IMMsgServerHandler, and
 * sendRequest writes frames to that channel. close shuts the connection and its event loop
 * threads.
 */
package com.melreza.group.net.network;

import android.util.Log;

import com.melreza.group.net.manager.IMSocketManager;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.ssl.SslHandler;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLParameters;

public class SocketThread extends Thread{

	private static final String TAG = "SocketThread";
	private Bootstrap bootstrap;
	/**
	 * Set when the pipeline is initialised during a connect, so it stays null until a connect
	 * attempt gets that far; close and sendRequest both test it.
	 */
	private Channel channel = null;
	private ChannelFuture channelFuture;
	private String strHost = null;
	private int nPort = 0;
	private EventLoopGroup group;
	
	public SocketThread(String strHost,int nPort){
		this.strHost = strHost;
		this.nPort = nPort;
		init();
	}
	
	private void init(){
		
		group = new NioEventLoopGroup();
        bootstrap = new Bootstrap();
        bootstrap
        .group(group)
        .channel(NioSocketChannel.class)
        .option(ChannelOption.TCP_NODELAY, true)
		.handler(new ChannelInitializer<SocketChannel>() {
			
			@Override
			public void initChannel(SocketChannel ch) throws Exception {
				ChannelPipeline pipeline = ch.pipeline();
				channel = pipeline.channel();
				// TLS first, checking the server's certificate against the host, so the login token never travels in clear.
				SSLEngine engine = SSLContext.getDefault().createSSLEngine(strHost, nPort);
				engine.setUseClientMode(true);
				// TLS 1.2: this Netty's SslHandler stalls on a second TLS 1.3 connection to the same server.
				engine.setEnabledProtocols(new String[]{"TLSv1.2"});
				SSLParameters params = engine.getSSLParameters();
				params.setEndpointIdentificationAlgorithm("HTTPS");
				engine.setSSLParameters(params);
				pipeline.addLast("ssl", new SslHandler(engine));
				// Each frame starts with a 4-byte length that counts the whole frame, itself
				// included, so the adjustment is -4 and nothing is stripped: a length of 30 means
				// 26 more bytes, and the handler receives all 30. A frame longer than 409600 bytes
				// makes the decoder fail.
				pipeline.addLast("decoder", new LengthFieldBasedFrameDecoder(409600, 0, 4, 0 - 4, 0));
				pipeline.addLast(new IMMsgServerHandler());
			}
		});
		
	}
	
	@Override
	public void run(){
		doConnect();
	}
	
	public void doConnect(){
		try {
			IMSocketManager.instance().setSocketState(IMSocketManager.LINKING);
			channelFuture = bootstrap.connect(strHost,nPort).sync();
		} catch (Exception e) {
			group.shutdownGracefully();
			IMSocketManager.instance().setSocketState(IMSocketManager.LINKED_FAIL);
		}
	}
	
	public void close() {

		try {
			// Without a channel the method returns here, so the group keeps running and the socket
			// state is left unchanged.
			if(channel == null)
				return;
			channel.close();
			// The event loop threads end too; a new connection gets a new SocketThread.
			group.shutdownGracefully();
			channelFuture = null;
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.i(TAG, "Thread close");
		}
		IMSocketManager.instance().setSocketState(IMSocketManager.LINKED_FAIL);
	}

	/**
	 * 发送请求
	 * @param byteBuf
	 */
	public void sendRequest(ByteBuf byteBuf) {
		//判空
		if (byteBuf == null)
			return;
		if (channel != null && channel.isWritable()) {
			try {
				channel.writeAndFlush(byteBuf);
			}catch(Exception ex) {
				IMSocketManager.instance().setSocketState(IMSocketManager.LINKED_FAIL);
				Log.e(TAG, "FAIL sendrequest" + ex.getMessage());
			}

		}
	}
	
}
