package app.hex;

import static org.junit.Assert.*;

import app.core.codec.CodecException;
import org.junit.Test;

public class HexCodecTest
{
	@Test
	public void roundTripKeepsNegativeBytes() throws Exception
	{
		byte[] data = { 0, 1, 127, -128, -1, 0x3c };
		byte[] hex = HexCodec.encode(data);
		assertEquals("00017F80FF3C", new String(hex));
		assertArrayEquals(data, HexCodec.decode(hex));
	}

	@Test
	public void decodesLowerCaseAndPadsOddLength() throws Exception
	{
		assertArrayEquals(new byte[] { (byte) 0xab, (byte) 0xcd }, HexCodec.decodeString("abcd"));
		assertArrayEquals(new byte[] { 0x0a, (byte) 0xbc }, HexCodec.decodeString("ABC"));
	}

	@Test(expected = CodecException.class)
	public void nonHexPairFails() throws Exception
	{
		HexCodec.decodeString("0G");
	}
}
