import app.context.AppContext;
import app.context.ServiceRegistry;
import app.core.codec.Hasher;
import app.hex.HexCodec;
import app.keys.KeySequenceDetector;
import app.keys.KeySequenceEvent;
import app.keys.KeySequenceListener;
import app.ui.label.TextLabel;
import app.utf8.Utf8Decoder;
import app.worker.NullRenderer;
import app.worker.TaskWorker;
import app.zip.ZipCodec;
import com.app.client.config.Settings;
import com.app.client.output.ResultSink;
import com.app.data.result.Result;
import com.app.data.result.ResultHandler;
import com.app.event.Packet;
import com.app.request.Request;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;

// Runs each part of the library over the text given as its argument.
public class Example
{
	// a word to upper-case, and its result
	static class Word implements Request, Result
	{
		String text;

		Word(String text)
		{
			this.text = text;
		}

		public ResultSink getSink()
		{
			return null;
		}
	}

	static class UpperCaser extends TaskWorker
	{
		protected Result[] handle(Request[] requests)
		{
			Result[] results = new Result[requests.length];
			for (int i = 0; i < requests.length; i++)
				results[i] = new Word(((Word) requests[i]).text.toUpperCase());
			return results;
		}
	}

	public static void main(String[] args) throws Exception
	{
		String text = args.length > 0 ? args[0] : "some text";
		byte[] bytes = text.getBytes("UTF-8");

		byte[] hex = HexCodec.encode(bytes);
		System.out.println("hex: " + new String(hex) + " -> " + new String(HexCodec.decode(hex), "UTF-8"));

		ZipCodec zip = new ZipCodec();
		byte[] zipped = zip.compress(bytes);
		System.out.println("zip: " + zipped.length + " bytes -> " + new String(zip.decompress(zipped), "UTF-8"));

		System.out.println("code points: " + new Utf8Decoder().decodeCodePoints(bytes));

		TextLabel label = new TextLabel(text, null, null);
		FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics().getFontMetrics(label.getFont());
		Dimension[] sizes = label.getSizes(metrics);
		for (int i = 0; i < sizes.length; i++)
			System.out.println("label line \"" + label.getLines()[i] + "\": " + sizes[i].width + " x " + sizes[i].height);

		Settings settings = new Settings() {};
		ServiceRegistry.getInstance().setConfig(settings);
		System.out.println("settings read back: " + (ServiceRegistry.getInstance().getConfig() == settings));

		KeySequenceDetector detector = new KeySequenceDetector();
		detector.setTriggerChar('\n');
		StringBuffer keys = new StringBuffer();
		for (int i = 0; i < text.length(); i++)
			keys.append(KeySequenceDetector.charToHex(text.charAt(i)));
		detector.setExpectedHex(new String(HexCodec.encode(Hasher.hash(keys.toString().getBytes()))));
		detector.addListener(new KeySequenceListener() {
			public void keySequenceEntered(KeySequenceEvent event)
			{
				System.out.println("key sequence: code " + event.getCode());
			}
		});
		Canvas canvas = new Canvas();
		canvas.addKeyListener(detector);
		String typed = text + "\n";
		KeyListener[] listeners = canvas.getKeyListeners();
		for (int i = 0; i < typed.length(); i++)
		{
			char c = typed.charAt(i);
			int code = KeyEvent.getExtendedKeyCodeForChar(c);
			for (int j = 0; j < listeners.length; j++)
			{
				listeners[j].keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, code, c));
				listeners[j].keyReleased(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0, 0, code, c));
			}
		}

		ThreadGroup workers = new ThreadGroup("workers");
		AppContext.getInstance().setRenderer(new NullRenderer(workers));
		TaskWorker worker = new UpperCaser();
		final String[] words = text.split(" ");
		final int[] received = { 0 };
		for (int i = 0; i < words.length; i++)
		{
			final String word = words[i];
			worker.enqueue(new Packet(new ResultHandler() {
				public void onResult(Result result)
				{
					System.out.println("worker: " + word + " -> " + ((Word) result).text);
					synchronized (received)
					{
						received[0]++;
						received.notifyAll();
					}
				}
			}, new Word(word)));
		}
		synchronized (received)
		{
			while (received[0] < words.length)
				received.wait();
		}
		workers.interrupt();
	}
}
