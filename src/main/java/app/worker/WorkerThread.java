package app.worker;

import lib.util.concurrent.thread.Stoppable;

public class WorkerThread extends Thread implements Stoppable
{
	private volatile boolean stopped = false;

	public WorkerThread(ThreadGroup group, Runnable target)
	{
		super(group, target);
	}

	public WorkerThread(Runnable target)
	{
		super(target);
	}

	// kept apart from the thread's own flag, which an interrupted sleep clears;
	// ThreadGroup.interrupt comes through here too
	public void interrupt()
	{
		stopped = true;
		super.interrupt();
	}

	public boolean isStopped()
	{
		return stopped;
	}
}
