/*
 * Converts bytes to two-character upper-case hex text and back through two lookup tables built
 * once when the class loads. encode maps each byte, shifted into 0..255, through byteToHex. decode
 * first normalizes the input, which left-pads an odd length with '0' and upper-cases a–f, and then
 * looks up each character pair in hexToByte. The static block must fill byteToHex before
 * hexToByte, because the reverse table is built from it.
 */
package app.hex;

import app.core.codec.Codec;
import app.core.codec.CodecException;
import app.core.util.ByteUtils;

import java.util.Hashtable;

public class HexCodec extends Codec
{
	/**
	 * Keys are the 256 upper-case pairs "00".."FF", and each maps to its signed Byte; lower-case
	 * pairs are not keys, which is why decode normalizes first.
	 */
	private static Hashtable hexToByte;
	private static String[] byteToHex;
	private static String errorPrefix;

	static
	{
		// decode the obfuscated error prefix
		char[] chars = "".toCharArray();

		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char c = chars[i];
			int key;
			switch (i % 5) {
			case 0:
				key = 73;
				break;
			case 1:
				key = 4;
				break;
			case 2:
				key = 6;
				break;
			case 3:
				key = 123;
				break;
			default:
				key = 68;
			}
			chars[i] = (char) (key ^ c);
		}
		errorPrefix = new String(chars).intern();
		// Indexed by the unsigned byte value, so there is one slot for each of 0..255.
		byteToHex = new String[256];
		hexToByte = new Hashtable();
		// The order is required: initHexToByte reads the strings that initByteToHex stores.
		initByteToHex();
		initHexToByte();
	}

	public static byte[] encode(byte[] data)
	{
		StringBuffer buffer = new StringBuffer(data.length * 2);
		for (int i = 0; i < data.length; i++)
		{
			int value = data[i];
			// Java bytes are signed, so 0xFF arrives as -1 and becomes 255, which indexes "FF".
			if (value < 0) {
				value += 256;
			}
			buffer.append(byteToHex[value]);
		}
		return buffer.toString().getBytes();
	}

	public static byte[] decode(byte[] data)
		throws CodecException
	{
		data = normalize(data);

		// After normalize the length is even, so the loop's data[j + 1] stays in range; for
		// example "abc" becomes "0ABC" and decodes to the two bytes 0x0A and 0xBC.
		byte[] result = new byte[data.length / 2];
		int i = 0;

		for (int j = 0; j < data.length; j += 2) {
			StringBuffer buffer = new StringBuffer(2);
			buffer.append((char)data[j]);
			buffer.append((char)data[j + 1]);
			// A pair holding any character other than 0-9 or A-F, such as "G1", finds no entry and
			// throws.
			Byte value = (Byte)hexToByte.get(buffer.toString());
			if (value == null)
				throw new CodecException(errorPrefix + buffer.toString() + "");
			result[i] = value.byteValue();
			i++;
		}

		return result;
	}

	public static byte[] decodeString(String text)
		throws CodecException
	{
		return decode(text.getBytes());
	}

	// pads odd-length input and upper-cases the hex letters
	protected static byte[] normalize(byte[] data) {
		byte[] result = null;
		// The padding goes in front, so a lone "F" reads as 0x0F. The even-length branch copies
		// the input so that the upper-casing below does not change the caller's array.
		if (data.length % 2 != 0)
		{
			byte[] padding = "0".getBytes();
			result = ByteUtils.concat(padding, data);
		}
		else {
			result = new byte[data.length];
			System.arraycopy(data, 0, result, 0, data.length);
		}

		// Only a–f are rewritten; other characters pass through unchanged and fail the lookup in
		// decode.
		for (int j = 0; j < result.length; j++)
			switch ((char)result[j])
			{
			case 'a':
				result[j] = 'A';
				break;
			case 'b':
				result[j] = 'B';
				break;
			case 'c':
				result[j] = 'C';
				break;
			case 'd':
				result[j] = 'D';
				break;
			case 'e':
				result[j] = 'E';
				break;
			case 'f':
				result[j] = 'F';
			}
		return result;
	}

	protected static char[] hexDigits() {
		char[] digits = new char[16];
		digits[0] = '0';
		digits[1] = '1';
		digits[2] = '2';
		digits[3] = '3';
		digits[4] = '4';
		digits[5] = '5';
		digits[6] = '6';
		digits[7] = '7';
		digits[8] = '8';
		digits[9] = '9';
		digits[10] = 'A';
		digits[11] = 'B';
		digits[12] = 'C';
		digits[13] = 'D';
		digits[14] = 'E';
		digits[15] = 'F';
		return digits;
	}

	private static void initByteToHex() {
		char[] digits = hexDigits();
		int i = 0;
		// j is the high digit and k the low one, so index i equals 16*j + k; for example 171 gives
		// j=10 and k=11, which is "AB".
		for (int j = 0; j < 16; j++)
			for (int k = 0; k < 16; k++) {
				StringBuffer buffer = new StringBuffer(2);
				buffer.append(digits[j]);
				buffer.append(digits[k]);
				byteToHex[i] = buffer.toString();
				i++;
			}
	}

	private static void initHexToByte()
	{
		for (int i = 0; i < byteToHex.length; i++) {
			byte b = 0;

			// Values 128..255 become -128..-1, so 255 maps to -1, matching Java's signed byte.
			if (i > 127) {
				b = (byte)(i - 256);
			}
			else
				b = (byte)i;
			hexToByte.put(byteToHex[i], new Byte(b));
		}
	}
}
