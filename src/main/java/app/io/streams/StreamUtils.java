package app.io.streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;

/**
 * Helper methods for copying input streams.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class StreamUtils
{
	// Chunk size of 4096 chars per read.
	private static final int DEFAULT_BUFFER_SIZE = 0x1000;

	/**
	 * Copy the content of the passed input stream to the passed writer.
	 *
	 * @param input The stream to read from.
	 * @param output The writer to write to.
	 *
	 * @throws IOException in case of I/O errors.
	 */
	public static void copy(final InputStream input, final Writer output)
			throws IOException
	{
		copyStream(input, output, DEFAULT_BUFFER_SIZE);
	}

	/**
	 * Copy stream using custom buffer size.
	 */
	public static void copyStream(
			final InputStream input,
			final Writer output,
			final int bufferSize
	) throws IOException
	{
		// InputStreamReader without a charset decodes with the platform default charset. Neither
		// stream is closed or flushed here.
		copyReader(new InputStreamReader(input), output, bufferSize);
	}

	/**
	 * Copy reader using custom buffer size.
	 */
	public static void copyReader(
			final Reader input,
			final Writer output,
			final int bufferSize
	) throws IOException
	{
		int n;
		final char[] buffer = new char[bufferSize];
		// read returns -1 at end of input. A short read writes only its n chars.
		while (-1 != (n = input.read(buffer)))
		{
			output.write(buffer, 0, n);
		}
	}
}
