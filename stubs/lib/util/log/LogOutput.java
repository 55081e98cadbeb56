// Stand-in for the outside lib.util library, which can't be had: where logs write.
package lib.util.log;

public class LogOutput
{
	public void write(String line)
	{
		System.err.println(line);
	}
}
