package app.ui.label;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class TextLabelTest
{
	@Test(timeout = 10000)
	public void textIsOneLineMeasuredByItsWidth()
	{
		TextLabel label = new TextLabel("Hello", null, null);
		assertArrayEquals(new String[] { "Hello" }, label.getLines());
		FontMetrics metrics = metrics(label);
		int height = metrics.getLeading() + metrics.getMaxAscent() + metrics.getMaxDescent();
		assertArrayEquals(new Dimension[] { new Dimension(metrics.stringWidth("Hello"), height) },
			label.getSizes(metrics));
	}

	@Test
	public void eachLineHasItsOwnWidth()
	{
		TextLabel label = new TextLabel(new String[] { "one", "a longer line" }, null, null);
		FontMetrics metrics = metrics(label);
		Dimension[] sizes = label.measure(metrics);
		assertEquals(2, sizes.length);
		assertEquals(metrics.stringWidth("one"), sizes[0].width);
		assertEquals(metrics.stringWidth("a longer line"), sizes[1].width);
	}

	@Test
	public void sizesFollowNewTextLinesAndFont()
	{
		TextLabel label = new TextLabel("one", null, null);
		label.getSizes(metrics(label));
		label.setText("a longer line");
		assertEquals(metrics(label).stringWidth("a longer line"), label.getSizes(metrics(label))[0].width);
		label.setLines(new String[] { "one", "two" });
		assertEquals(2, label.getSizes(metrics(label)).length);
		label.setFont(label.getFont().deriveFont(40f));
		assertEquals(metrics(label).stringWidth("one"), label.getSizes(metrics(label))[0].width);
	}

	private static FontMetrics metrics(TextLabel label)
	{
		return new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics().getFontMetrics(label.getFont());
	}
}
