/*
 * Writes the agent's coverage execution data to a local file. startup keeps the CoverageData,
 * resolves the destination to an absolute path, creates missing parent folders and opens the file
 * once. Each dump then opens a fresh stream under an exclusive file lock, writes through
 * ExecutionDataWriter and closes it. shutdown does nothing.
 */
package agent.output;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.OverlappingFileLockException;

import org.jacoco.agent.rt.internal_b6258fc.core.runtime.AgentOptions;

import org.jacoco.agent.rt.internal_b6258fc.core.data.ExecutionDataWriter;
import coverage.CoverageData;

/**
 * 把Jacoco覆盖率数据写入本地文件
 * {@link Output} 的实现，将覆盖数据写入磁盘上的文件。
 */
public class FileOutput implements Output{

    public static final int MAX_LOCK_RETRIES = 30;
    public static final long LOCK_RETRY_DELAY_MS = 100L;
    //输出文件
    public File file;
    //是否追加写入
    public boolean append;
    //覆盖率数据
    public CoverageData agent;

    @Override
    public void shutdown() throws IOException {
    }

    @Override
    public void dump(final boolean reset) throws IOException {
        OutputStream out = this.openLockedStream();
        try {
            ExecutionDataWriter visitor = new ExecutionDataWriter(out);
            // The same writer receives both the session info and the execution data, and reset is
            // handed to CoverageData.dump unchanged.
            this.agent.dump(visitor, visitor, reset);
        } finally {
            // Closing the stream also closes its channel, which releases the lock taken in
            // openLockedStream, even when the dump throws.
            out.close();
        }

    }

    //新建文件输出
    @Override
    public final void startup(final AgentOptions options, final CoverageData agent) throws IOException {
        this.agent = agent;
        this.file = (new File(options.getDestfile())).getAbsoluteFile();
        this.append = options.getAppend();
        File folder = this.file.getParentFile();
        if (folder != null) {
            folder.mkdirs();
        }

        // Opening once at startup creates the file, or empties it when append is false, so path or
        // lock errors appear before the first dump.
        this.openLockedStream().close();
    }

    //获取文件的锁
    public final OutputStream openLockedStream() throws IOException {
        // With append false every open truncates the file, so each dump replaces the previous
        // contents instead of adding to them.
        FileOutputStream out = new FileOutputStream(this.file, this.append);
        FileChannel channel = out.getChannel();
        int retry = 0;

        while(true) {
            try {
                //App调用文件的锁
                channel.lock();
                return out;
            } catch (OverlappingFileLockException e) {
                // The overlap arises when this JVM already holds a lock on the file, such as a
                // dump on another thread; retry is checked before it is incremented, so the lock
                // is tried up to 32 times with 31 waits of 100 ms, about 3.1 seconds, before the
                // exception is rethrown.
                if (retry++ > 30) {
                    out.close();
                    throw e;
                }

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException interrupted) {
                    out.close();
                    throw new InterruptedIOException();
                }
            } catch (IOException e) {
                out.close();
                throw e;
            }
        }
    }
}
