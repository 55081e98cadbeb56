package app.worker;

public class ProcessException extends Exception
{
	public ProcessException(String message)
	{
		super(message);
	}
}
