package app.worker;

import static org.junit.Assert.*;

import app.context.AppContext;
import com.app.client.output.ResultSink;
import com.app.data.result.Result;
import com.app.data.result.ResultHandler;
import com.app.event.Listener;
import com.app.event.Packet;
import com.app.request.Request;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TaskWorkerTest
{
	private ThreadGroup group = new ThreadGroup("workers");
	private Echo worker;
	private Thread thread;

	// gives each request a result that is its own sink
	static class Echo extends TaskWorker
	{
		Vector batchSizes = new Vector();
		boolean failing;

		public int getBatchSize()
		{
			return 2;
		}

		public long getIdleDelay()
		{
			return 100;
		}

		protected Result[] handle(Request[] requests) throws ProcessException
		{
			batchSizes.addElement(new Integer(requests.length));
			if (failing)
				throw new ProcessException("failing");
			Result[] results = new Result[requests.length];
			for (int i = 0; i < requests.length; i++)
				results[i] = new Echoed(requests[i]);
			return results;
		}
	}

	static class Echoed implements Result, ResultSink
	{
		Request request;
		Vector attached = new Vector();

		Echoed(Request request)
		{
			this.request = request;
		}

		public ResultSink getSink()
		{
			return this;
		}

		public void attach(Listener listener)
		{
			attached.addElement(listener);
		}
	}

	static class Handler implements ResultHandler
	{
		private Vector results = new Vector();

		public synchronized void onResult(Result result)
		{
			results.addElement(result == null ? (Object) "none" : result);
			notifyAll();
		}

		synchronized Object await() throws InterruptedException
		{
			long end = System.currentTimeMillis() + 5000;
			while (results.isEmpty() && System.currentTimeMillis() < end)
				wait(100);
			assertEquals(1, results.size());
			return results.elementAt(0);
		}
	}

	// packets are queued while the worker sleeps, so that it takes them all at once
	@Before
	public void start() throws InterruptedException
	{
		AppContext.getInstance().setRenderer(new NullRenderer(group));
		worker = new Echo();
		Thread[] threads = new Thread[4];
		assertEquals(1, group.enumerate(threads));
		thread = threads[0];
		for (int i = 0; (i < 1000) && (thread.getState() != Thread.State.TIMED_WAITING); i++)
			Thread.sleep(5);
	}

	@After
	public void stop() throws InterruptedException
	{
		group.interrupt();
		thread.join(5000);
		assertFalse(thread.isAlive());
	}

	private Handler[] send(Request[] requests)
	{
		Handler[] handlers = new Handler[requests.length];
		for (int i = 0; i < requests.length; i++)
		{
			handlers[i] = new Handler();
			worker.enqueue(new Packet(handlers[i], requests[i]));
		}
		return handlers;
	}

	private static Request[] requests(int count)
	{
		Request[] requests = new Request[count];
		for (int i = 0; i < count; i++)
			requests[i] = new Request() {};
		return requests;
	}

	@Test
	public void eachHandlerGetsItsOwnResultInBatches() throws Exception
	{
		Listener listener = new Listener() {};
		worker.addListener(listener);
		Request[] requests = requests(5);
		Handler[] handlers = send(requests);
		for (int i = 0; i < requests.length; i++)
		{
			Echoed result = (Echoed) handlers[i].await();
			assertSame(requests[i], result.request);
			assertTrue(result.attached.contains(listener));
		}
		assertEquals("[2, 2, 1]", worker.batchSizes.toString());
	}

	@Test
	public void packetWithoutRequestGetsNoResult() throws Exception
	{
		Request[] requests = requests(3);
		requests[1] = null;
		Handler[] handlers = send(requests);
		assertSame(requests[0], ((Echoed) handlers[0].await()).request);
		assertEquals("none", handlers[1].await());
		assertSame(requests[2], ((Echoed) handlers[2].await()).request);
	}

	@Test
	public void failedHandlingGivesEveryHandlerNoResult() throws Exception
	{
		worker.failing = true;
		Handler[] handlers = send(requests(3));
		for (int i = 0; i < handlers.length; i++)
			assertEquals("none", handlers[i].await());
	}

	@Test
	public void interruptingTheRenderersGroupEndsTheWorker() throws Exception
	{
		assertTrue(thread instanceof WorkerThread);
		group.interrupt();
		thread.join(5000);
		assertFalse(thread.isAlive());
	}
}
