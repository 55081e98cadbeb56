/*
 * Event passed from KeySequenceDetector to its listeners, with the detector as source and an
 * integer code (the detector uses 1 for a match and 2 for a mismatch). toString joins a fixed
 * prefix, the source's text and the code.
 */
package app.keys;

import java.util.EventObject;

public class KeySequenceEvent extends EventObject
{
	private int code;
	private static String prefix;

	static
	{
		// decode the obfuscated prefix
		char[] chars = "".toCharArray();

		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char c = chars[i];
			int key;
			switch (i % 5) {
			case 0:
				key = 31;
				break;
			case 1:
				key = 103;
				break;
			case 2:
				key = 1;
				break;
			case 3:
				key = 53;
				break;
			default:
				key = 109;
			}
			chars[i] = (char) (key ^ c);
		}
		prefix = new String(chars).intern();
	}

	public KeySequenceEvent(Object source, int code)
	{
		super(source);
		this.code = code;
	}

	public String toString()
	{
		return new StringBuffer().append(prefix).append(getSource().toString()).append("").append(this.code).toString();
	}

	public int getCode()
	{
		return this.code;
	}
}
