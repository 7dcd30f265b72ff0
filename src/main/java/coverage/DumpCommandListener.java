package coverage;

import java.io.IOException;

import org.jacoco.agent.rt.internal_b6258fc.core.runtime.IRemoteCommandVisitor;

/** Told of each dump command read from the socket. */
public interface DumpCommandListener extends IRemoteCommandVisitor {

    void disconnect(boolean dump, boolean reset) throws IOException;

    @Override
    default void visitDumpCommand(boolean dump, boolean reset) throws IOException {
        disconnect(dump, reset);
    }
}
