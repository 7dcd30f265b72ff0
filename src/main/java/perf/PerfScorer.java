package perf;

/**
 * Contract for scoring a device's GPU and CPU from strings.
 */
public interface PerfScorer {
    double getGpuScore(String render);
    double getCpuScore(String cpu);
}
