package app.context;

import static org.junit.Assert.*;

import com.app.client.component.remote.Connection;
import com.app.client.config.Settings;
import com.app.data.storage.Storage;
import com.app.persistence.repository.Repository;
import org.junit.Test;

public class ServiceRegistryTest
{
	private ServiceRegistry registry = ServiceRegistry.getInstance();

	@Test
	public void givesBackWhatWasSet() throws Exception
	{
		Connection connection = new Connection() {};
		Repository repository = new Repository() {};
		Storage storage = new Storage() {};
		Settings settings = new Settings() {};
		registry.setConnection(connection);
		registry.setRepository(repository);
		registry.setStorage(storage);
		registry.setConfig(settings);
		assertSame(connection, registry.getConnection());
		assertSame(connection, AppContext.getInstance().getConnection());
		assertSame(repository, registry.getRepository());
		assertSame(storage, registry.getStorage());
		assertSame(settings, registry.getConfig());
	}

	@Test
	public void missingServicesThrow()
	{
		registry.setRepository(null);
		registry.setStorage(null);
		registry.setConfig(null);
		try {
			registry.getRepository();
			fail("repository");
		} catch (ContextException expected) {
		}
		try {
			registry.getStorage();
			fail("storage");
		} catch (ContextException expected) {
		}
		try {
			registry.getConfig();
			fail("settings");
		} catch (ContextException expected) {
		}
	}
}
