/*
 * Encodes a ten-byte body under command 1002, then decodes the header from that same buffer. It
 * checks the length and command fields, and that the bytes still readable are exactly the body.
 */
package com.melreza.group.net.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import io.netty.buffer.ByteBuf;
import org.junit.Test;

public class DataHeaderTest {

	@Test
	public void encodedPacketDecodesToItsLengthCommandAndBody() {
		byte[] body = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
		ByteBuf packet = new DataHeader().encode(1002, body);

		DataHeader read = new DataHeader();
		// decode reads from the encoded buffer itself and advances its reader index past the
		// header, which is why the readable rest compared below is the body alone.
		read.decode(packet);

		assertEquals(34, read.getLength());
		assertEquals(1002, read.getCommand());
		byte[] rest = new byte[packet.readableBytes()];
		packet.readBytes(rest);
		assertArrayEquals(body, rest);
	}
}
