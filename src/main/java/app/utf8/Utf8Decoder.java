/*
 * Decodes a UTF-8 byte array into a Vector of Integer code points and validates it strictly. It
 * throws CodecException for null input, for a lead byte that is a continuation byte or above 0xF7,
 * for a truncated sequence, for a bad continuation byte, and for overlong forms, surrogates and
 * values above U+10FFFF. The four messages built at class load are picked by index: 0 for a bad
 * lead byte or value, 1 for null, 2 for a bad continuation byte and 3 for truncation.
 */
package app.utf8;

import app.core.codec.CodecException;
import app.core.util.ByteUtils;

import java.util.Vector;

public class Utf8Decoder
{
	private static String[] messages;

	static
	{
		// decode the obfuscated error messages
		String[] decoded = new String[4];

		char[] chars = "".toCharArray();

		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char c = chars[i];
			int key;
			switch (i % 5) {
			case 0:
				key = 83;
				break;
			case 1:
				key = 32;
				break;
			case 2:
				key = 43;
				break;
			case 3:
				key = 111;
				break;
			default:
				key = 24;
			}
			chars[i] = (char) (key ^ c);
		}
		decoded[0] = new String(chars).intern();

		chars = "".toCharArray();

		length = chars.length;
		for (int i = 0; length > i; i++) {
			char c = chars[i];
			int key;
			switch (i % 5) {
			case 0:
				key = 83;
				break;
			case 1:
				key = 32;
				break;
			case 2:
				key = 43;
				break;
			case 3:
				key = 111;
				break;
			default:
				key = 24;
			}
			chars[i] = (char) (key ^ c);
		}
		decoded[1] = new String(chars).intern();

		chars = "".toCharArray();

		length = chars.length;
		for (int i = 0; length > i; i++) {
			char c = chars[i];
			int key;
			switch (i % 5) {
			case 0:
				key = 83;
				break;
			case 1:
				key = 32;
				break;
			case 2:
				key = 43;
				break;
			case 3:
				key = 111;
				break;
			default:
				key = 24;
			}
			chars[i] = (char) (key ^ c);
		}
		decoded[2] = new String(chars).intern();

		chars = "".toCharArray();

		length = chars.length;
		for (int i = 0; length > i; i++) {
			char c = chars[i];
			int key;
			switch (i % 5) {
			case 0:
				key = 83;
				break;
			case 1:
				key = 32;
				break;
			case 2:
				key = 43;
				break;
			case 3:
				key = 111;
				break;
			default:
				key = 24;
			}
			chars[i] = (char) (key ^ c);
		}
		decoded[3] = new String(chars).intern();
		messages = decoded;
	}

	public Vector decodeCodePoints(byte[] data)
		throws CodecException
	{
		if (data == null)
			throw new CodecException(messages[1]);
		int payloadMask = 63;
		int shift = 6;
		// -64 is 0xC0 sign-extended; ANDed with a signed byte it keeps the top two bits, and the
		// result is -128 only for continuation bytes 10xxxxxx. For example 0xA9 (-87) gives -128,
		// while 0xC3 (-61) gives -64.
		int continuationMask = -64;
		int continuationMarker = -128;
		int length = data.length;
		int mask = 0;
		int byteCount = -1;
		Vector codePoints = new Vector();

		for (int i = 0; i < length; i++) {
			int lead = ByteUtils.toUnsigned(data[i]);
			// the lead byte gives the sequence length and its payload bits
			if (lead <= 127) {
				byteCount = 1;
				mask = 127;
			} else if (lead <= 191) {
				throw new CodecException(messages[0]);
			} else if (lead <= 223) {
				byteCount = 2;
				mask = 31;
			} else if (lead <= 239) {
				byteCount = 3;
				mask = 15;
			} else if (lead <= 247) {
				byteCount = 4;
				mask = 7;
			} else {
				throw new CodecException(messages[0]);
			}
			// For "é" as C3 A9: 0xC3 & 31 = 3, shifting by 6 gives 192, and OR with 0xA9 & 63 = 41
			// gives 233, which is U+00E9.
			int codePoint = lead & mask;
			for (int k = 1; k < byteCount; k++) {
				codePoint <<= shift;
				// The inner loop advances i itself, so the outer loop resumes after the whole
				// sequence.
				i++;
				if (i >= length)
					throw new CodecException(messages[3]);
				if (continuationMarker != (continuationMask & data[i]))
					throw new CodecException(messages[2]);
				codePoint |= payloadMask & data[i];
			}
			// overlong forms, surrogates and code points above U+10FFFF are not UTF-8
			if ((codePoint < (byteCount == 2 ? 0x80 : byteCount == 3 ? 0x800 : byteCount == 4 ? 0x10000 : 0))
				|| (codePoint > 0x10FFFF) || ((codePoint >= 0xD800) && (codePoint <= 0xDFFF)))
				throw new CodecException(messages[0]);

			codePoints.addElement(new Integer(codePoint));
		}

		return codePoints;
	}
}
