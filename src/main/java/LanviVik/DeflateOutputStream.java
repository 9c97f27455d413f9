package LanviVik;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;

/**
 * Output stream that compresses what is written to it as raw DEFLATE (RFC 1951) over
 * java.util.zip.Deflater. A subclass frames the body: writeHeader runs before the first
 * compressed byte and writeTrailer after the last, both only while includeHeader is set.
 * Every write goes through write(byte[], int, int).
 */
public abstract class DeflateOutputStream extends OutputStream
{
   /** Writes bytes to the underlying stream as they are, past the compressor. */
   protected static class RawOutput
   {
      private OutputStream stream;

      RawOutput(OutputStream stream)
      {
         this.stream = stream;
      }

      public void writeRaw(byte[] bytes, int off, int len) throws IOException
      {
         stream.write(bytes, off, len);
      }
   }

   protected RawOutput output;
   private Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
   private byte[] chunk = new byte[4096];
   private boolean includeHeader = true;
   private boolean headerWritten = false;
   private boolean finished = false;

   public DeflateOutputStream(OutputStream stream)
   {
      output = new RawOutput(stream);
   }

   /** Whether writeHeader and writeTrailer frame the body; without them it is raw DEFLATE. */
   public void setIncludeHeader(boolean includeHeader)
   {
      this.includeHeader = includeHeader;
   }

   protected abstract void writeHeader() throws IOException;

   protected abstract void writeTrailer() throws IOException;

   @Override
   public void write(int b) throws IOException
   {
      write(new byte[] {(byte)b}, 0, 1);
   }

   @Override
   public void write(byte[] bytes, int off, int len) throws IOException
   {
      if (finished)
         throw new IOException("Stream finished");
      startBody();
      deflater.setInput(bytes, off, len);
      while (!deflater.needsInput())
         drain();
   }

   /** Ends the body, writes the trailer, then closes the underlying stream. */
   @Override
   public void close() throws IOException
   {
      finish();
      output.stream.close();
   }

   private void finish() throws IOException
   {
      if (finished)
         return;
      startBody();
      deflater.finish();
      while (!deflater.finished())
         drain();
      deflater.end();
      finished = true;
      if (includeHeader)
         writeTrailer();
   }

   private void startBody() throws IOException
   {
      if (!headerWritten)
      {
         headerWritten = true;
         if (includeHeader)
            writeHeader();
      }
   }

   private void drain() throws IOException
   {
      int n = deflater.deflate(chunk, 0, chunk.length, Deflater.NO_FLUSH);
      output.writeRaw(chunk, 0, n);
   }
}
