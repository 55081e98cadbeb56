// Stand-in for the outside lib.util library, which can't be had: a named log.
package lib.util.log;

public class Log
{
	private String name;
	private LogOutput output;

	public Log(String name, LogOutput output)
	{
		this.name = name;
		this.output = output;
	}

	public void report(String message)
	{
		output.write(name + ": " + message);
	}

	public void reportFailure(String message, Throwable failure)
	{
		report(message + ": " + failure);
	}
}
