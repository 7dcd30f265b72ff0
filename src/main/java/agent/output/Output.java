/*
 * Contract for coverage sinks: startup receives the options and coverage data, dump writes data
 * with optional reset, and shutdown ends output.
 */
package agent.output;

import java.io.IOException;

import org.jacoco.agent.rt.internal_b6258fc.core.runtime.AgentOptions;

import coverage.CoverageData;

/**
 * 覆盖数据的输出
 */
public interface Output {

    void startup(AgentOptions options, CoverageData agent) throws Exception;

    void shutdown() throws Exception;

    void dump(boolean reset) throws IOException;
}
