package coverage;

import org.jacoco.agent.rt.internal_b6258fc.core.data.IExecutionDataVisitor;
import org.jacoco.agent.rt.internal_b6258fc.core.data.ISessionInfoVisitor;
import org.jacoco.agent.rt.internal_b6258fc.core.runtime.RuntimeData;

/** The coverage data that the agent outputs write (JaCoCo's RuntimeData, under the name they use). */
public class CoverageData extends RuntimeData {

    public void dump(IExecutionDataVisitor executionVisitor, ISessionInfoVisitor sessionVisitor, boolean reset) {
        collect(executionVisitor, sessionVisitor, reset);
    }

    public void onDisconnect() {
        reset();
    }
}
