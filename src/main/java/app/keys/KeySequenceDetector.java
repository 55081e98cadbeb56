/*
 * Watches AWT key presses and records each key in pending, as four lower-case hex digits for a
 * character or as an Integer key code otherwise. Pressing the reset key clears the record. After
 * setTrigger, pressing the trigger key sets matched and releasing it clears it. Every press while
 * matched hashes the concatenated record and notifies each listener with code 1 when the hash
 * equals expected, or code 2 otherwise. The expected hash is supplied as hex text and decoded with
 * HexCodec.
 */
package app.keys;

import app.core.codec.Hasher;
import app.hex.HexCodec;
import app.core.util.ByteUtils;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

public class KeySequenceDetector
	implements KeyListener
{
	private static final char[] hexDigits = { '0', '1', '2', '3', 
		'4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	private Vector pending;
	private Vector listeners;
	/**
	 * Set by the first non-null setTrigger; nothing here sets it back to false.
	 */
	private boolean armed;
	/**
	 * True from a press of the trigger key until its release.
	 */
	private boolean matched;
	private Object trigger;
	private Object resetValue;
	/**
	 * Stays null until setExpectedHex; it is compared with the hash of the recorded keys.
	 */
	private byte[] expected = null;
	private static String defaultKey;

	static {
		// decode the obfuscated default reset key
		char[] chars = "".toCharArray();

		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char c = chars[i];
			int key;
			switch (i % 5) {
			case 0:
				key = 126;
				break;
			case 1:
				key = 22;
				break;
			case 2:
				key = 27;
				break;
			case 3:
				key = 71;
				break;
			default:
				key = 62;
			}
			chars[i] = (char) (key ^ c);
		}
		defaultKey = new String(chars).intern();
	}

	public KeySequenceDetector()
	{
		this.pending = new Vector();

		this.listeners = new Vector();
		this.armed = false;
		this.matched = false;

		this.resetValue = defaultKey;
	}

	public void setTrigger(Object trigger) {
		if (trigger != null) {
			this.armed = true;
			this.trigger = trigger;
		}
	}

	public void setTriggerChar(char c) {
		// Produces the same form that keyOf gives character keys, so equals can match; 'a' becomes
		// "0061".
		setTrigger(charToHex(c));
	}

	public void setExpectedHex(String hex) {
		if (hex == null) {
			hex = "";
		}
		try
		{
			// If the text holds non-hex characters, decodeString throws, and expected falls back
			// to a fixed one-byte array.
			this.expected = HexCodec.decodeString(hex); } catch (Exception e) { this.expected = new byte[1]; }
	}

	public void setReset(Object resetValue)
	{
		if (resetValue != null) {
			this.resetValue = resetValue;
		}
		else
			this.resetValue = defaultKey;
	}

	public void setResetChar(char c)
	{
		setReset(charToHex(c));
	}

	public void keyPressed(KeyEvent event) {
		Object key = keyOf(event);
		// matched is set before the recording step, and the trigger key itself is never added to
		// pending.
		if ((this.armed) && (key.equals(this.trigger))) {
			this.matched = true;
		}

		// The clear happens before the recording check, and the reset key is not recorded either.
		if (key.equals(this.resetValue)) {
			this.pending.removeAllElements();
		}

		// neither the reset key nor the trigger key is recorded
		if ((!key.equals(this.resetValue)) && (((this.armed) && (!key.equals(this.trigger))) || (!this.armed)))
		{
			this.pending.addElement(key);
		}
		// Notification comes after recording, so each press made while the trigger is held is
		// checked with that key included.
		if (this.matched)
			notifyListeners();
	}

	public void keyReleased(KeyEvent event)
	{
		Object key = keyOf(event);
		// When no trigger was ever set, trigger is null, equals returns false, and matched stays
		// unchanged.
		if (key.equals(this.trigger))
			this.matched = false;
	}

	public void keyTyped(KeyEvent event)
	{
	}

	private void notifyListeners() {
		KeySequenceEvent sequenceEvent = null;

		if (matchesExpected())
		{
			sequenceEvent = new KeySequenceEvent(this, 1);
		}
		else
		{
			sequenceEvent = new KeySequenceEvent(this, 2);
		}

		// Listeners run in the order they were added, and a listener added twice is called twice.
		for (int i = 0; i < this.listeners.size(); i++) {
			KeySequenceListener listener = (KeySequenceListener)this.listeners.elementAt(i);
			listener.keySequenceEntered(sequenceEvent);
		}
	}

	// compares the hash of the recorded keys with the expected value
	private boolean matchesExpected() {
		boolean result = false;
		int count = this.pending.size();
		StringBuffer buffer = new StringBuffer();
		if (((this.armed) && (this.matched)) || (!this.armed))
		{
			for (int j = 0; j < count; j++) {
				// Entries are joined without separators; "0061" then "0062" gives "00610062", and
				// key codes appear as decimal digits.
				buffer.append(this.pending.elementAt(j).toString());
			}
			result = ByteUtils.areEqual(Hasher.hash(buffer.toString().getBytes()), this.expected);

			// Only a match clears the record; after a mismatch the keys stay, and later presses
			// append to them.
			if (result) this.pending.removeAllElements();
		} else {
			result = false;
		}
		return result;
	}

	public void addListener(KeySequenceListener listener) {
		this.listeners.addElement(listener);
	}

	public static String charToHex(char c)
	{
		// A char is 16 bits, and each of its two bytes becomes two lower-case digits, unlike
		// HexCodec's upper case.
		byte high = (byte)(c >> 8);
		byte low = (byte)(c & 0xFF);
		return new StringBuffer().append(byteToHex(high)).append(byteToHex(low)).toString();
	}

	private static String byteToHex(byte value)
	{
		// value >> 4 sign-extends a negative byte, but & 0xF keeps only the nibble, so (byte) 0xAB
		// gives "ab".
		char[] chars = { hexDigits[(value >> 4 & 0xF)], hexDigits[(value & 0xF)] };
		return new String(chars);
	}

	private static Object keyOf(KeyEvent event)
	{
		Object key = null;
		// Keys with no character, such as arrow keys, are stored as Integer key codes, which never
		// equal a hex string.
		if (event.getKeyChar() != KeyEvent.CHAR_UNDEFINED)
			key = charToHex(event.getKeyChar());
		else {
			key = new Integer(event.getKeyCode());
		}
		return key;
	}
}
