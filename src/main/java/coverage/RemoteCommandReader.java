package coverage;

import java.io.IOException;
import java.io.InputStream;

import org.jacoco.agent.rt.internal_b6258fc.core.runtime.RemoteControlReader;

/** Reads the commands that come in over a socket (JaCoCo's RemoteControlReader). */
public class RemoteCommandReader extends RemoteControlReader {

    public RemoteCommandReader(InputStream input) throws IOException {
        super(input);
    }

    public void setListener(DumpCommandListener listener) {
        setRemoteCommandVisitor(listener);
    }

    public boolean readPacket() throws IOException {
        return read();
    }
}
