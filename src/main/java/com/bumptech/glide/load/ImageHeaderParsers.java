/*
 * Asks a list of image header parsers, in list order, for an image's orientation or type. It
 * returns the first answer that is not unknown, or unknown when none gives one or the list is
 * empty. Each public method wraps one source (a rewindable file descriptor, an InputStream or a
 * ByteBuffer) in a reader object that runs one parser and restores the source for the next. The
 * two private loops keep no shared state; each reader captures its own source and array pool.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/**
 * Utility class to get information about an image from a list of {@link
 * com.bumptech.glide.load.ImageHeaderParser}s.
 */
@SuppressWarnings("WeakerAccess")
public abstract class ImageHeaderParsers
{
	public static int getOrientation(
			List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder,
			final ArrayPool byteArrayPool
	) throws IOException
	{
		// Each parser gets its own buffered stream over a freshly rewound descriptor, so one
		// parser's reads cannot shift where the next one starts.
		return getOrientationInternal(parsers, new OrientationReader()
		{
			@Override
			public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException
			{
				InputStream is = null;
				try
				{
					is = new RecyclableBufferedInputStream(
							new FileInputStream(rewinder
									.rewindAndGet()
									.getFileDescriptor()),
							byteArrayPool
					);
					return parser.getOrientation(is, byteArrayPool);
				} finally
				{
					if (is != null)
					{
						try
						{
							// Close failures are ignored so they cannot replace the parser's
							// result or exception.
							is.close();
						} catch (IOException e)
						{
							// Do nothing.
						}
					}
					// Rewinds again after closing so the next parser, or the caller, finds the
					// descriptor at its start.
					rewinder.rewindAndGet();
				}
			}
		});
	}

	public static int getOrientation(
			List<ImageHeaderParser> parsers, InputStream is,
			final ArrayPool byteArrayPool
	) throws IOException
	{
		if (is == null)
		{
			return ImageHeaderParser.UNKNOWN_ORIENTATION;
		}

		// Streams without mark support are wrapped in a pooled buffered stream so the mark and
		// reset below work.
		if (!is.markSupported())
		{
			is = new RecyclableBufferedInputStream(is, byteArrayPool);
		}
		// Marks the start with a read limit of 5 * 1024 * 1024 = 5,242,880 bytes; under the
		// InputStream contract, a parser reading past that may leave the mark invalid for reset.
		is.mark(5 * 1024 * 1024);
		final InputStream bis = is;
		return getOrientationInternal(parsers, new OrientationReader()
		{
			@Override
			public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException
			{
				try
				{
					return parser.getOrientation(bis, byteArrayPool);
				} finally
				{
					// Reset runs in finally so the next parser starts at the mark even if this one
					// throws.
					bis.reset();
				}
			}
		});
	}

	public static int getOrientation(
			List<ImageHeaderParser> parsers, final ByteBuffer buffer,
			final ArrayPool byteArrayPool
	) throws IOException
	{
		if (buffer == null)
		{
			return ImageHeaderParser.UNKNOWN_ORIENTATION;
		}
		return getOrientationInternal(parsers, new OrientationReader()
		{
			@Override
			public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException
			{
				// The same buffer goes to every parser with no rewind step in between.
				return parser.getOrientation(buffer, byteArrayPool);
			}
		});
	}

	private static int getOrientationInternal(List<ImageHeaderParser> parsers,
	                     OrientationReader parser) throws IOException
	{
		int result;
		// Stops at the first known answer: with three parsers where the second returns a known
		// value, the third is never called and its source is left untouched.
		int size = parsers.size();

		for (int i = 0; i < size; i++)
		{
			ImageHeaderParser imageHeaderParser = parsers.get(i);
			result = parser.getOrientationAndRewind(imageHeaderParser);

			if (result != ImageHeaderParser.UNKNOWN_ORIENTATION)
			{
				return result;
			}
		}

		return ImageHeaderParser.UNKNOWN_ORIENTATION;
	}

	/**
	 * Same per-parser descriptor handling as getOrientation, but for the image type.
	 */
	public static ImageHeaderParser.ImageType getType(
			List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder,
			final ArrayPool byteArrayPool
	) throws IOException
	{
		return getTypeInternal(parsers, new TypeReader()
		{
			@Override
			public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException
			{
				InputStream is = null;
				try
				{
					is = new RecyclableBufferedInputStream(
							new FileInputStream(rewinder
									.rewindAndGet()
									.getFileDescriptor()),
							byteArrayPool
					);
					return parser.getType(is);
				} finally
				{
					if (is != null)
					{
						try
						{
							is.close();
						} catch (IOException e)
						{
							/*
							 * Do nothing.
							 */
						}
					}
					rewinder.rewindAndGet();
				}
			}
		});
	}

	public static ImageHeaderParser.ImageType getType(
			List<ImageHeaderParser> parsers, InputStream is,
			final ArrayPool byteArrayPool
	) throws IOException
	{
		if (is == null)
		{
			return ImageHeaderParser.ImageType.UNKNOWN;
		}

		if (!is.markSupported())
		{
			is = new RecyclableBufferedInputStream(is, byteArrayPool);
		}
		// Same 5,242,880-byte mark as the orientation stream variant; the reset after each parser
		// relies on it.
		is.mark(5 * 1024 * 1024);
		final InputStream bis = is;
		return getTypeInternal(parsers, new TypeReader()
		{
			@Override
			public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException
			{
				try
				{
					return parser.getType(bis);
				} finally
				{
					bis.reset();
				}
			}
		});
	}

	public static ImageHeaderParser.ImageType getType(
			List<ImageHeaderParser> parsers,
			final ByteBuffer buffer
	) throws IOException
	{
		if (buffer == null)
		{
			return ImageHeaderParser.ImageType.UNKNOWN;
		}
		// Unlike the other variants this one takes no array pool, since getType(ByteBuffer) is
		// called without one.
		return getTypeInternal(parsers, new TypeReader()
		{
			@Override
			public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException
			{
				return parser.getType(buffer);
			}
		});
	}

	private static ImageHeaderParser.ImageType getTypeInternal(
			List<ImageHeaderParser> parsers,
			TypeReader parser
	) throws IOException
	{
		int size = parsers.size();

		for (int i = 0; i < size; i++)
		{
			ImageHeaderParser.ImageType result = parser.getTypeAndRewind(parsers.get(i));
			if (result != ImageHeaderParser.ImageType.UNKNOWN)
			{
				return result;
			}
		}

		return ImageHeaderParser.ImageType.UNKNOWN;
	}

	/**
	 * TypeReader and OrientationReader adapt each source to one parser call, so one loop serves the file, stream and
	 * buffer variants.
	 */
	private interface TypeReader
	{
		ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException;
	}

	private interface OrientationReader
	{
		int getOrientationAndRewind(ImageHeaderParser parser) throws IOException;
	}
}
