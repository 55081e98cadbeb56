package app.context;

public class ContextException extends Exception
{
	public ContextException(String message)
	{
		super(message);
	}
}
