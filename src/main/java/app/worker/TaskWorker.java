/*
 * Base for background services that take queued request packets, hand them in batches to a
 * subclass's handle method, and return each result to the packet's handler. Construction starts a
 * dedicated WorkerThread that loops in run, draining what the queue holds and then sleeping
 * getIdleDelay milliseconds until the thread is stopped. processBatch turns packets into parallel
 * request and handler arrays, and dispatch calls processRequests for each batch. processRequests
 * delivers each result, so registered listeners are attached to its output sink before the
 * handlers see it.
 */
package app.worker;

import app.context.AppContext;
import com.app.client.output.ResultSink;
import com.app.request.Request;
import com.app.event.Event;
import com.app.event.Listener;
import com.app.event.Packet;
import com.app.event.Service;
import com.app.data.result.Result;
import com.app.data.result.ResultHandler;

import lib.util.concurrent.ObjectQueue;
import lib.util.concurrent.QueueException;
import lib.util.concurrent.thread.Stoppable;
import lib.util.log.Log;

import java.util.Vector;

public abstract class TaskWorker implements Runnable, Service
{

	private WorkerThread worker;
	/**
	 * Static, so it is shared by all subclasses and named after the class of the first worker
	 * constructed.
	 */
	private static Log logger;
	private Vector listeners;
	private ObjectQueue queue;
	private boolean	running;

	public TaskWorker()
	{
		super();
		// Workers join the renderer's thread group when the renderer provides one.
		ThreadGroup workerGroup = AppContext.getInstance().getRenderer().getThreadGroup();
		running = false;
		if (logger == null)
			logger = AppContext.getInstance().getLogger().getLog(
				this.getClass().getName());
		listeners = new Vector();
		queue = new ObjectQueue();
		if (workerGroup != null)
			worker = new WorkerThread(workerGroup, this);
		else worker = new WorkerThread(this);
		worker.start();
	}



	/**
	 * Upper bound on requests per handle call; 600 queued valid packets are dispatched as batches
	 * of 256, 256 and 88.
	 */
	public int getBatchSize()
	{
		return 256;
	}

	/**
	 * Milliseconds that run sleeps between queue drains.
	 */
	public long getIdleDelay()
	{
		return 500;
	}



	public Result[] processRequests(Request[] requests) 
		throws 
			ProcessException
	{
		if (requests == null)
			return null;

		// A results array shorter or longer than requests is only reported. Each non-null result
		// is still delivered, and dispatch gives handlers beyond its end a null result.
		Result[] results = handle(requests);
		if (results == null)
		{
			logger.report(decode(""));
			return null;
		}
		else if (results.length != requests.length)
			logger.report(decode("") 
			 + requests.length 
			 + decode("") 
			 + results.length);

		for (int i = 0; i < results.length; i++)
		{
			if (results[i] != null)
				deliver(results[i]);
			else logger.report(decode("") + i);
		}
		return results;
	}

	protected abstract Result[] handle(
		Request[] requests) throws ProcessException;



	public void addListener(Listener listener)
	{
		if (listener != null)
			listeners.addElement(listener);
	}

	/**
	 * Attaches every listener registered so far to the result's sink, so listeners added later do
	 * not reach results already delivered.
	 */
	protected void deliver(Result result)
	{
		if (result != null)
		{
			ResultSink dest = result.getSink();
			if (dest != null)
			{
				for (int i = 0; i < listeners.size(); i++)
				{
					Listener listener = (Listener)listeners.elementAt(i);
					dest.attach(listener);
				}
			}
		}
	}



	public void enqueue(Event event)
	{
		if (event != null)
		{
			try {
				// Events that are not Packets are dropped silently.
				queue.put((Packet)event);
			} catch (ClassCastException err) {
			}
		}
	}

	protected void processBatch()
	{
		// Only the packets present now are taken; ones arriving during this pass wait for the next
		// loop.
		int size = queue.size();
		if (size <= 0) return;
		Request[] processing = new Request[size];
		ResultHandler[] handlers = new ResultHandler[size];

		Packet packet = null;
		int skipped = 0;
		for (int i = 0; i < size; i++)
		{
			packet = null;
			try {
				packet = (Packet)queue.take();
			} catch(QueueException err) {
			} catch(ClassCastException err) {
			}
			if (packet != null)
			{
				// Writing at i-skipped compacts valid entries to the front, so the first
				// size-skipped slots hold the kept packets in queue order.
				handlers[i-skipped] = 
				 (ResultHandler)packet.getSource();
				processing[i-skipped] = packet.getRequest();
			}
			// entries lacking a handler or a request are dropped; the slot is reused
			if ((handlers[i-skipped] == null) || 
			 (processing[i-skipped] == null))
			{
				// A handler whose request is missing is still answered with null, so every handler
				// found gets a response.
				if (handlers[i-skipped] != null)
					handlers[i-skipped].onResult(null);
				skipped++;
				logger.report(decode(""));
			}
		}
		if (skipped > 0)
		{
			size -= skipped;
			if (size > 0)
			{
				// Copies the compacted prefix so that batches never include skipped slots.
				ResultHandler[] shrunkHandlers = 
				new ResultHandler[size];
				Request[] shrunkRequests = new Request[size];
				for (int i = 0; i < size; i++)
				{
					shrunkHandlers[i] = 
					handlers[i];
					shrunkRequests[i] = processing[i];
				}
				handlers = shrunkHandlers;
				processing = shrunkRequests;
			}
		}

		int batchSize;
		for (int i = 0; i < size; i+= batchSize)
		{
			batchSize = Math.min(getBatchSize(), 
				size - i);
			Request[] batchedRequests = new Request[batchSize];
			for (int j = 0; j < batchSize; j++)
				batchedRequests[j] = processing[j+i];
			ResultHandler[] batchedHandlers = 
			new ResultHandler[batchSize];
			for (int j = 0; j < batchSize; j++)
				batchedHandlers[j] = handlers[j+i];

			dispatch(batchedRequests, batchedHandlers);
		}
	}

	protected void dispatch(Request[] requests, 
		ResultHandler[] handlers)
	{
		Result[] results = null;
		try {
			// If handle throws, the failure is logged and every handler in this batch receives
			// null.
			results = processRequests(requests);
		} catch (ProcessException err) {
			logger.reportFailure(decode(""), err);
		}
		if (results != null)
		{
			for (int i = 0; i < handlers.length; i++)
			{
				if (i < results.length)
					handlers[i].onResult(results[i]);
				else handlers[i].onResult(null);
			}
		}
		else for (int i = 0; i < handlers.length; i++)
			handlers[i].onResult(null);
	}



	public void run()
	{
		Thread currentThread = Thread.currentThread();
		// Only a WorkerThread may run the loop, and only one at a time, so a direct call to run
		// from another thread returns immediately.
		if (!running && currentThread instanceof WorkerThread)
		{
			running = true;
			Stoppable stopper = (WorkerThread)currentThread;
			while (!stopper.isStopped())
			{
				processBatch();
				if (!stopper.isStopped())
				{
					try {
					 Thread.sleep(getIdleDelay());
					} catch (InterruptedException err) {
					}
				}
			}
			running = false;
		}
	}
// decodes a string literal masked with a repeating five-value XOR key
private static String decode(String encoded)
{
	char result[] = encoded.toCharArray();
	for(int i = 0; i < result.length; i++)
	{
		int k = i%5;
		int mask = k == 0 ? 0x14 : k == 1 ? 0x49 : k == 2 ? 0x5d : k == 3 ? 0x56 : 0x55;
		result[i] ^= mask;
	}
	return new String(result).intern();
}

}
