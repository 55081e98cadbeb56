/*
 * Holds process-wide connection, logger and renderer references behind a lazily created shared
 * instance. Setters write static fields, so a value set through any instance is seen by all of
 * them. A missing connection raises ContextException, while a missing renderer or logger is
 * replaced by a fresh default object on each call.
 */
package app.context;

import com.app.client.component.remote.Connection;
import app.worker.NullRenderer;
import app.worker.Renderer;
import com.app.logging.DefaultLogger;
import com.app.logging.Logger;

import lib.util.log.LogOutput;

public class AppContext
{

	/**
	 * Static, so it is shared by every context and subclass instance even though the setters
	 * assign through this.
	 */
	private static Connection connection;
	private static Logger logger;
	private static Renderer renderer;

	private static AppContext	instance;

	/**
	 * Creates the context on the first call unless setInstance has already installed one.
	 */
	public static AppContext getInstance()
	{
		if (instance == null) setInstance(new AppContext());
		return instance;
	}

	public static void setInstance(AppContext context)
	{
		instance = context;
	}



	public void setConnection(Connection connection)
	{
		this.connection = connection;
	}

	public void setLogger(Logger logger)
	{
		this.logger = logger;
	}

	public void setRenderer(Renderer renderer)
	{
		this.renderer = renderer;
	}




	public Connection getConnection() throws ContextException
	{
		if (connection == null) throw new ContextException(decode(""));
		return connection;
	}

	public Renderer getRenderer()
	{
		if (renderer == null) return new NullRenderer(null);
		return renderer;
	}

	public Logger getLogger()
	{
		if (logger == null) return new DefaultLogger(new LogOutput());
		return logger;
	}
// decodes a string literal masked with a repeating five-value XOR key
private static String decode(String encoded)
{
	char result[] = encoded.toCharArray();
	for(int i = 0; i < result.length; i++)
	{
		int k = i%5;
		int mask = k == 0 ? 0x79 : k == 1 ? 0x77 : k == 2 ? 0x50 : k == 3 ? 0x48 : 0x0f;
		result[i] ^= mask;
	}
	return new String(result).intern();
}

}
