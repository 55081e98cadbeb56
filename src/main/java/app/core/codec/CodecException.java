package app.core.codec;

public class CodecException extends Exception
{
	public CodecException(String message)
	{
		super(message);
	}

	public CodecException(Throwable cause)
	{
		super(cause);
	}
}
