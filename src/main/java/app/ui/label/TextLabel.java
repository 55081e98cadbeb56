/*
 * Holds one or more lines of text with a font, color and spacing, and measures each line's pixel
 * size for layout. Text given as one string is split into lines on a fixed separator, while a
 * given array is used as is. Line sizes are cached in sizes, which every change to text, lines or
 * font clears so the next getSizes call remeasures. Null arguments to the setters fall back to a
 * single blank line, the default font or black.
 */
package app.ui.label;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Vector;

public class TextLabel implements Layout
{
	private String[] lines = {" "};

	/**
	 * Never null, because setFont replaces null with defaultFont.
	 */
	private Font font = defaultFont;
	private Color color = defaultColor;

	private int spacing;
	/**
	 * Per-line sizes from the last measure call; null marks them stale so getSizes remeasures.
	 */
	private Dimension[] sizes;

	private boolean wrapping;

	private static final Font defaultFont = new Font(decode(""), Font.BOLD, 16);
	private static final Color defaultColor = new Color(0, 0, 0);

	public TextLabel()
	{
		// Null text, font and color fall back in the setters to one blank line in bold 16-point
		// black.
		this((String[]) null, null, null, 0);
	}

	public TextLabel(String text, Font font, Color color)
	{
		this(text, font, color, 0);
	}

	public TextLabel(String text, Font font, Color color, int spacing)
	{
		this.setText(text);
		this.setFont(font);
		this.setColor(color);
		this.setSpacing(spacing);
	}

	public TextLabel(String[] lines, Font font, Color color)
	{
		this(lines, font, color, 0);
	}

	public TextLabel(String[] lines, Font font, Color color, int spacing)
	{
		this.setLines(lines);
		this.setFont(font);
		this.setColor(color);
		this.setSpacing(spacing);
	}

	public String[] getLines()
	{
		return lines;
	}

	public void setText(String text)
	{
		if (text != null)
			lines = splitLines(text);
		else
			lines = splitLines(" ");
		sizes = null;
	}

	public void setLines(String[] lines)
	{
		if (lines != null)
			this.lines = lines;
		else
			this.lines = new String[]{" "};
		sizes = null;
	}

	public Font getFont()
	{
		return font;
	}

	public void setFont(Font font)
	{
		if (font != null)
			this.font = font;
		else
			this.font = defaultFont;
		sizes = null;
	}

	public Color getColor()
	{
		return color;
	}

	public void setColor(Color color)
	{
		// Color does not change line size, so unlike setFont this keeps the cached sizes.
		if (color != null)
			this.color = color;
		else
			this.color = defaultColor;
	}

	public int getSpacing()
	{
		return spacing;
	}

	public void setSpacing(int spacing)
	{
		this.spacing = spacing;
	}

	public void setWrapping(boolean wrapping)
	{
		this.wrapping = wrapping;
	}

	public boolean isWrapping()
	{
		return wrapping;
	}

	private String[] splitLines(String text)
	{
		Vector v = new Vector();
		int lineStart = 0;
		boolean done = false;
		while (!done)
		{
			int lineEnd = text.indexOf(decode(""), lineStart);
			// The length check guards against a zero-length separator, which indexOf would match
			// at lineStart forever without advancing. With separator S, "aSbS" yields {"a", "b",
			// ""}, and text without S yields a single element.
			if ((lineEnd >= 0) && (decode("").length() > 0))
			{
				v.addElement(text.substring(lineStart, lineEnd));
				lineStart = lineEnd + decode("").length();
			}
			else
			{
				v.addElement(text.substring(lineStart, text.length()));
				done = true;
			}
		}
		String[] result = new String[v.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = (String)v.elementAt(i);
		return result;
	}

	/**
	 * Cached sizes are returned whatever metrics are passed, so the metrics should match the
	 * current font.
	 */
	public Dimension[] getSizes(FontMetrics metrics)
	{
		if (sizes == null)
			return measure(metrics);
		return sizes;
	}

	public Dimension[] measure(FontMetrics metrics)
	{
		Vector v = new Vector();

		int lineHeight = 0;
		// All lines share one height: leading 2, max ascent 15 and max descent 4 give 21 pixels.
		if (font != null)
			lineHeight = 
			 metrics.getLeading() + 
			 metrics.getMaxAscent() + 
			 metrics.getMaxDescent();

		for (int i = 0; i < lines.length; i++)
		{
			int w = 0;
			// A null entry passed through setLines measures zero wide but still takes a full line
			// height.
			if ((lines[i] != null) && (font != null))
				w = metrics.stringWidth(lines[i]);
			Dimension dim = new Dimension(w, lineHeight);
			v.addElement(dim);
		}

		Dimension[] result = new Dimension[v.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = (Dimension)v.elementAt(i);

		sizes = result;
		return sizes;
	}

// decodes a string literal masked with a repeating five-value XOR key
private static String decode(String encoded)
{
	char result[] = encoded.toCharArray();
	for(int i = 0; i < result.length; i++)
	{
		int k = i%5;
		int mask = k == 0 ? 0x21 : k == 1 ? 0x4d : k == 2 ? 0x7a : k == 3 ? 0x1d : 0x37;
		result[i] ^= mask;
	}
	return new String(result).intern();
}

}
