// Stand-in for the outside lib.util library, which can't be had.
package lib.util.concurrent.thread;

public interface Stoppable
{
	public boolean isStopped();
}
