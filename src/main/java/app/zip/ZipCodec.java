/*
 * Stores a byte array as the single entry of an in-memory ZIP archive and reads it back. compress
 * writes one entry under a fixed name. decompress reads only the content of the first entry and
 * ignores any entries after it.
 */
package app.zip;

import app.core.codec.Codec;
import app.core.codec.CodecException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipCodec extends Codec
{
	private static String entryName;

	static
	{
		// decode the obfuscated entry name
		char[] chars = "".toCharArray();

		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char c = chars[i];
			int key;
			switch (i % 5) {
			case 0:
				key = 5;
				break;
			case 1:
				key = 13;
				break;
			case 2:
				key = 83;
				break;
			case 3:
				key = 121;
				break;
			default:
				key = 9;
			}
			chars[i] = (char) (key ^ c);
		}
		entryName = new String(chars).intern();
	}


	public byte[] compress(byte[] data)
		throws CodecException
	{
		ByteArrayOutputStream out = null;
		ZipOutputStream zipOut = null;
		try {
			out = new ByteArrayOutputStream();
			zipOut = new ZipOutputStream(out);
			zipOut.putNextEntry(new ZipEntry(entryName));
			// A null data array throws NullPointerException here, outside the IOException handler.
			zipOut.write(data, 0, data.length);
			zipOut.flush();
			// close must run before toByteArray, because closing writes the archive's trailing
			// directory; without it the bytes would be an incomplete archive.
			zipOut.close();
		} catch (IOException e) {
			throw new CodecException(e);
		}
		return out.toByteArray();
	}


	public byte[] decompress(byte[] data)
		throws CodecException
	{
		ByteArrayInputStream in = null;
		ZipInputStream zipIn = null;
		ByteArrayOutputStream out = null;
		int read = 0;
		try
		{
			in = new ByteArrayInputStream(data);
			zipIn = new ZipInputStream(in);
			// The returned entry is not checked, so the loop reads whatever the stream yields for
			// its first entry.
			zipIn.getNextEntry();
			out = new ByteArrayOutputStream();
			byte[] buffer = new byte[128];

			// read returns -1 at the end of the entry, which ends the loop; reads of zero bytes
			// are skipped.
			while (read >= 0) {
				read = zipIn.read(buffer, 0, buffer.length);
				if (read < 1) {
					continue;
				}
				out.write(buffer, 0, read);
			}

			byte[] result = out.toByteArray();
			zipIn.close();
			return result;
		}
		catch (IOException e) {
			try {
				// A failure while closing is ignored, so the caller sees the first IOException
				// wrapped in CodecException.
				zipIn.close();
			} catch (IOException closeError) {
			}
			throw new CodecException(e);
		}
	}
}
