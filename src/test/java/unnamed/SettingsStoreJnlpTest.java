/*
 * Fakes a JNLP client with dynamic proxies: a ServiceManagerStub whose lookup hands out
 * BasicService and PersistenceService proxies backed by the entries map. SettingsStore is then
 * loaded under a SecurityManager that refuses the user.home property. The test expects the size
 * stored afterwards to reach the next MineSweeper and nothing to land in the home file.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.security.Permission;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.PropertyPermission;

import javax.jnlp.BasicService;
import javax.jnlp.FileContents;
import javax.jnlp.PersistenceService;
import javax.jnlp.ServiceManager;
import javax.jnlp.ServiceManagerStub;
import javax.swing.JTable;

import mineSweeper.MineSweeper;

import org.junit.Test;

/** Under Web Start the home folder is denied; the settings go through the JNLP PersistenceService */
public class SettingsStoreJnlpTest
{
	/** The services a JNLP client hands in, keeping their entries in memory */
	private final Map<URL, ByteArrayOutputStream> entries = new HashMap<URL, ByteArrayOutputStream>();

	private Object service(Class type)
	{
		// One handler serves every proxy: lookup returns a PersistenceService for any name but
		// BasicService, create adds an empty entry and returns the requested size, get returns the
		// entry or FileNotFoundException, and other calls are unsupported.
		return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {type}, new InvocationHandler()
		{
			public Object invoke(Object proxy, Method m, Object[] args) throws Exception
			{
				String name = m.getName();
				if (name.equals("lookup"))
					return service(args[0].equals("javax.jnlp.BasicService") ? BasicService.class : PersistenceService.class);
				if (name.equals("getCodeBase"))
					return new URL("http://localhost/game/");
				if (name.equals("create"))
				{
					entries.put((URL)args[0], new ByteArrayOutputStream());
					return args[1];
				}
				if (name.equals("get"))
					return contents((URL)args[0]);
				throw new UnsupportedOperationException(name);
			}
		});
	}

	private FileContents contents(final URL url) throws FileNotFoundException
	{
		if (!entries.containsKey(url))
			throw new FileNotFoundException(url.toString());
		return (FileContents)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {FileContents.class},
			new InvocationHandler()
			{
				public Object invoke(Object proxy, Method m, Object[] args)
				{
					// getInputStream returns the bytes written so far; any other call, such as
					// getOutputStream, replaces the entry with a fresh stream so each write starts
					// empty.
					if (m.getName().equals("getInputStream"))
						return new ByteArrayInputStream(entries.get(url).toByteArray());
					entries.put(url, new ByteArrayOutputStream());
					return entries.get(url);
				}
			});
	}

	private int columns(MineSweeper app)
	{
		return ((JTable)((Container)app.board.getComponent(0)).getComponent(0)).getColumnCount();
	}

	@Test
	public void settingsAreKeptInThePersistenceService() throws Exception
	{
		File home = new File(System.getProperty("user.home"), ".jMineSweeper.properties");
		home.delete();
		ServiceManager.setServiceManagerStub((ServiceManagerStub)service(ServiceManagerStub.class));
		System.setSecurityManager(new SecurityManager()
		{
			public void checkPermission(Permission p)
			{
				// Only reading the user.home property is refused; every other check passes.
				if (p instanceof PropertyPermission && p.getName().equals("user.home"))
					throw new SecurityException("no file access");
			}
		});
		try
		{
			Class.forName("unnamed.SettingsStore");
		}
		finally
		{
			// The security manager is removed even if loading fails, so the rest of the test and
			// later tests run without it.
			System.setSecurityManager(null);
		}

		MineSweeper first = new MineSweeper();
		assertEquals(16, columns(first));
		first.frame.dispose();
		Properties settings = new Properties();
		settings.setProperty("FieldSize", "30x16x99");
		SettingsStore.storeProperties(settings);
		// The store created exactly one entry and did not write the home file.
		assertEquals(1, entries.size());
		assertFalse(home.exists());

		MineSweeper next = new MineSweeper();
		assertEquals(30, columns(next));
		next.frame.dispose();
	}
}
