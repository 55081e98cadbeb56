package app.core.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hasher
{
	// the MD5 digest of the data
	public static byte[] hash(byte[] data)
	{
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (NoSuchAlgorithmException err) {
			throw new IllegalStateException(err.toString());
		}
	}
}
