package app.zip;

import static org.junit.Assert.*;

import org.junit.Test;

public class ZipCodecTest
{
	@Test
	public void roundTrip() throws Exception
	{
		ZipCodec codec = new ZipCodec();
		byte[] text = "a text, a text, a text that zips".getBytes("UTF-8");
		byte[] zipped = codec.compress(text);
		assertEquals('P', zipped[0]);
		assertArrayEquals(text, codec.decompress(zipped));
	}
}
