/*
 * Persists a Properties object either in a file in the user's home directory or, when that path
 * cannot be built, in JNLP persistent storage keyed by a URL under the codebase. Both load and
 * store report I/O errors by printing them, and a missing file or entry leaves the properties
 * unchanged. In JNLP mode openJnlpOutput uses the URL that openJnlpInput sets, so properties must
 * be loaded before they are stored.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Properties;

import javax.jnlp.BasicService;
import javax.jnlp.FileContents;
import javax.jnlp.PersistenceService;
import javax.jnlp.ServiceManager;

/**
 * Saves and loads the properties from a real filesystem or from the
 * PersistenceService of JNLP
 */
public class SettingsStore
{
	private static boolean jnlpMode = false;
	private static String filePath = "";
	private static URL jnlpUrl;
	static
	{
		// If building the path fails, for instance when a security manager denies reading
		// user.home, settings go through JNLP instead.
		try
		{
			File f = new File(System.getProperty("user.home"),
				".jMineSweeper.properties");
			filePath = f.getAbsolutePath();
		}
		catch (Exception e)
		{
			// no access to the filesystem --> use JNLP
			jnlpMode = true;
		}
	}


	public static OutputStream openJnlpOutput()
	{
		PersistenceService ps = null;
		BasicService bs = null;
		try
		{
			ps = (PersistenceService)ServiceManager.lookup(
				"javax.jnlp.PersistenceService");
			bs = (BasicService)ServiceManager.lookup(
				"javax.jnlp.BasicService");
		}
		catch (Exception e)
		{}
		// failing lookups just mean that we are not in JNLP mode

		if (ps != null && bs != null)
		{
			try
			{
				FileContents fc = null;
				// create the entry if it does not exist yet
				try
				{
					fc = ps.get(jnlpUrl);
				}
				catch (Exception e)
				{};
				if (fc == null)
					ps.create(jnlpUrl, 1000);
				fc = ps.get(jnlpUrl);

				// True asks to overwrite the stored contents rather than append.
				return fc.getOutputStream(true);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}

	private static InputStream openJnlpInput()
	{
		PersistenceService ps = null;
		BasicService bs = null;
		try
		{
			ps = (PersistenceService)ServiceManager.lookup(
				"javax.jnlp.PersistenceService");
			bs = (BasicService)ServiceManager.lookup(
				"javax.jnlp.BasicService");
		}
		catch (Exception e)
		{}
		// failing lookups just mean that we are not in JNLP mode
		if (ps != null && bs != null)
		{
			try
			{
				// Builds the key URL from the codebase plus the file name; openJnlpOutput relies
				// on this field being set.
				jnlpUrl = new URL(new StringBuffer().append(
					bs.getCodeBase().toString()).append(
					".jMineSweeper.properties").toString());
				FileContents fc = ps.get(jnlpUrl);
				return fc.getInputStream();
			}
			catch (Exception e)
			{
			}
		}
		return null;
	}

	public static void loadProperties(Properties prop)
	{
		InputStream in = null;
		try
		{
			if (!jnlpMode)
			{
				File f = new File(filePath);
				if (f.exists())
					in = new FileInputStream(f);
			}
			else
			{
				in = openJnlpInput();
			}
			if (in != null)
			{
				prop.load(in);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (in != null)
					in.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	public static void storeProperties(Properties prop)
	{
		OutputStream out = null;
		try
		{
			if (!jnlpMode)
			{
				// Overwrites any existing file; failure to open it is caught below as an
				// IOException.
				out = new FileOutputStream(filePath);
			}
			else
			{
				out = openJnlpOutput();
			}

			if (out != null)
				prop.store(out, "Property file of jMineSweeper (c) 2003 www.author.example");

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (out != null)
					out.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
}
