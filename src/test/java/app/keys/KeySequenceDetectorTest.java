package app.keys;

import static org.junit.Assert.*;

import app.core.codec.Hasher;
import app.hex.HexCodec;
import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;
import org.junit.Before;
import org.junit.Test;

public class KeySequenceDetectorTest
{
	private Canvas canvas = new Canvas();
	private Vector codes = new Vector();

	@Before
	public void arm()
	{
		KeySequenceDetector detector = new KeySequenceDetector();
		detector.setTriggerChar('\n');
		detector.setResetChar((char) 27);
		String keys = KeySequenceDetector.charToHex('a') + KeySequenceDetector.charToHex('b')
			+ KeySequenceDetector.charToHex('c');
		detector.setExpectedHex(new String(HexCodec.encode(Hasher.hash(keys.getBytes()))));
		detector.addListener(new KeySequenceListener() {
			public void keySequenceEntered(KeySequenceEvent event)
			{
				codes.addElement(new Integer(event.getCode()));
			}
		});
		canvas.addKeyListener(detector);
	}

	// presses and releases each key as a keyboard does
	private void type(String keys)
	{
		KeyListener[] listeners = canvas.getKeyListeners();
		for (int i = 0; i < keys.length(); i++)
		{
			char c = keys.charAt(i);
			int code = KeyEvent.getExtendedKeyCodeForChar(c);
			for (int j = 0; j < listeners.length; j++)
			{
				listeners[j].keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, code, c));
				listeners[j].keyReleased(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0, 0, code, c));
			}
		}
	}

	@Test
	public void expectedSequenceMatches()
	{
		type("abc\n");
		assertEquals("[1]", codes.toString());
	}

	@Test
	public void wrongSequenceDoesNotMatch()
	{
		type("abd\n");
		assertEquals("[2]", codes.toString());
	}

	@Test
	public void resetKeyClearsWhatWasRecorded()
	{
		type("x\u001babc\n");
		assertEquals("[1]", codes.toString());
	}
}
