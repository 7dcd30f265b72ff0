package agent.output;

import org.jacoco.agent.rt.internal_b6258fc.core.runtime.AgentOptions;

import coverage.CoverageData;

/**
 * {@link Output} 什么都不做的实施。
 */
public class NoOpOutput implements Output {

    /**
     * Every method returns at once, so dump and shutdown need no prior startup.
     */
    @Override
    public final void startup(final AgentOptions options, final CoverageData agent) {
        // Nothing to do
    }

    @Override
    public void shutdown() {
        // Nothing to do
    }

    @Override
    public void dump(final boolean reset) {
        // Nothing to do
    }
}
