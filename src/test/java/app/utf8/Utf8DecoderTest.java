package app.utf8;

import static org.junit.Assert.*;

import app.core.codec.CodecException;
import java.util.Vector;
import org.junit.Test;

public class Utf8DecoderTest
{
	private Utf8Decoder decoder = new Utf8Decoder();

	@Test
	public void decodesOneToFourByteCharacters() throws Exception
	{
		Vector points = decoder.decodeCodePoints("A\u00e9\u20ac\ud83d\ude00".getBytes("UTF-8"));
		Vector expected = new Vector();
		expected.addElement(new Integer(0x41));
		expected.addElement(new Integer(0xe9));
		expected.addElement(new Integer(0x20ac));
		expected.addElement(new Integer(0x1f600));
		assertEquals(expected, points);
	}

	@Test
	public void eachErrorPathFails()
	{
		assertFails(null);
		assertFails(new byte[] { 0x41, (byte) 0x80 });           // stray continuation byte
		assertFails(new byte[] { (byte) 0xf8, (byte) 0x80 });    // lead above 0xF7
		assertFails(new byte[] { (byte) 0xc3, 0x41 });           // bad continuation byte
		assertFails(new byte[] { (byte) 0xe2, (byte) 0x82 });    // truncated sequence
	}

	private void assertFails(byte[] data)
	{
		try {
			decoder.decodeCodePoints(data);
			fail("no CodecException");
		} catch (CodecException expected) {
		}
	}
}
