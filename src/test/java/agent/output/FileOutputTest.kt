/*
 * Checks two things: consecutive dumps from an appending output each add the same number of bytes,
 * and a later startup without append truncates the existing file.
 */
package agent.output

import coverage.CoverageData
import java.io.File
import org.jacoco.agent.rt.internal_b6258fc.core.runtime.AgentOptions
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/** Appending dumps follow one another in JaCoCo's exec format; a startup without append empties the file. */
class FileOutputTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun options(file: File, append: Boolean) = AgentOptions().apply { destfile = file.path; this.append = append }

    @Test
    fun appendingDumpsAddUpAndNonAppendingStartupEmpties() {
        // The cov subdirectory does not exist yet, so the output has to create it before anything
        // can be written.
        val file = File(tmp.root, "cov/run.ec")
        val output = FileOutput()
        output.startup(options(file, true), CoverageData())
        output.dump(false)
        val one = file.length()
        output.dump(false)
        // Two identical dumps double the length, which shows the second was appended rather than
        // written over the first.
        assertEquals(2 * one, file.length())
        assertArrayEquals(byteArrayOf(0x01, 0xC0.toByte(), 0xC0.toByte()), file.readBytes().copyOf(3))
        FileOutput().startup(options(file, false), CoverageData())
        assertEquals(0L, file.length())
    }
}
