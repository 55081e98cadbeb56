// Stand-in for the outside lib.util library, which can't be had: a thread-safe FIFO queue.
package lib.util.concurrent;

import java.util.Vector;

public class ObjectQueue
{
	private Vector items = new Vector();

	public synchronized void put(Object item)
	{
		items.addElement(item);
	}

	public synchronized int size()
	{
		return items.size();
	}

	// removes and gives the oldest item
	public synchronized Object take() throws QueueException
	{
		if (items.isEmpty())
			throw new QueueException();
		Object item = items.elementAt(0);
		items.removeElementAt(0);
		return item;
	}
}
