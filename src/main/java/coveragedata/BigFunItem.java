package coveragedata;

import java.io.IOException;
import java.io.OutputStream;

import org.jacoco.agent.rt.internal_b6258fc.core.data.ExecutionDataWriter;

/** Writes coverage data to a stream in JaCoCo's exec format (JaCoCo's ExecutionDataWriter). */
public class BigFunItem extends ExecutionDataWriter {

    public BigFunItem(OutputStream output) throws IOException {
        super(output);
    }
}
