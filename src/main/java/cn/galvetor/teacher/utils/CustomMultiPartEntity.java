/*
 * Sends a multipart HTTP body while reporting progress. writeTo wraps the target stream in
 * CountingOutputStream whenever a listener is given. Every byte the parent class writes is then
 * counted, and the running total is passed to the listener after each write.
 */
package cn.galvetor.teacher.utils;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Multipart entity that reports the bytes written so far while it is sent.
 */
@SuppressWarnings("deprecation")
public class CustomMultiPartEntity extends MultipartEntity {

	public static interface ProgressListener {
		/** num: bytes written so far (cumulative). */
		void transferred(long num);
	}

	private final ProgressListener listener;

	public CustomMultiPartEntity(ProgressListener listener) {
		super(HttpMultipartMode.BROWSER_COMPATIBLE);
		this.listener = listener;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		// With no listener, the body goes straight to the stream and no counting happens.
		super.writeTo(listener == null ? outstream : new CountingOutputStream(outstream, listener));
	}

	private static class CountingOutputStream extends FilterOutputStream {

		private final ProgressListener listener;
		private long transferred;

		CountingOutputStream(OutputStream out, ProgressListener listener) {
			super(out);
			this.listener = listener;
		}

		/**
		 * Overridden so a whole chunk passes through in one call. Chunks of 4096 and 100 bytes
		 * report 4096, then 4196.
		 */
		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
			transferred += len;
			listener.transferred(transferred);
		}

		@Override
		public void write(int b) throws IOException {
			// Single-byte writes also add to the same running total.
			out.write(b);
			transferred++;
			listener.transferred(transferred);
		}
	}
}
