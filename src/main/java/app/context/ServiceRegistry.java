/*
 * Adds repository, storage and settings references to the shared context, kept in static fields
 * like the inherited ones. Each of the three getters throws ContextException until its matching
 * setter has run.
 */
package app.context;

import com.app.client.config.Settings;
import com.app.data.storage.Storage;
import com.app.persistence.repository.Repository;

public class ServiceRegistry extends AppContext
{
	private static Repository	repository;
	private static Storage		storage;
	private static Settings		config;

	/**
	 * Created when the class loads. This getInstance hides AppContext.getInstance rather than
	 * overriding it, and this object is not passed to setInstance here, so which instance a caller
	 * gets depends on the class named in the call.
	 */
	private static ServiceRegistry instance = new ServiceRegistry();

	public void setRepository(Repository repository)
	{
		this.repository = repository;
	}

	public void setStorage(Storage storage)
	{
		this.storage = storage;
	}

	public void setConfig(Settings config)
	{
		this.config = config;
	}

	public static ServiceRegistry getInstance()
	{
		return instance;
	}

	public Repository getRepository() throws ContextException
	{
		if (repository == null) throw new ContextException(decode(""));
		return repository;
	}

	public Storage getStorage() throws ContextException
	{
		if (storage == null) throw new ContextException(decode(""));
		return storage;
	}

	public Settings getConfig() throws ContextException
	{
		if (config == null) throw new ContextException(decode(""));
		return config;
	}
// decodes a string literal masked with a repeating five-value XOR key
private static String decode(String encoded)
{
	char result[] = encoded.toCharArray();
	for(int i = 0; i < result.length; i++)
	{
		int k = i%5;
		int mask = k == 0 ? 0x64 : k == 1 ? 0x49 : k == 2 ? 0x22 : k == 3 ? 0x7a : 0x6e;
		result[i] ^= mask;
	}
	return new String(result).intern();
}

}
