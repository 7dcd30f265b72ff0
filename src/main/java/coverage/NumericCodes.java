package coverage;

import java.io.IOException;
import java.io.OutputStream;

import org.jacoco.agent.rt.internal_b6258fc.core.runtime.RemoteControlWriter;

/** Writes coverage data and command answers to a socket (JaCoCo's RemoteControlWriter). */
public class NumericCodes extends RemoteControlWriter {

    public NumericCodes(OutputStream output) throws IOException {
        super(output);
    }
}
