/*
 * Runs the whole program against a prepared microphone file, then polls for three things: the
 * captured byte on the live window, a square added by a timer tick, and main returning.
 */
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;

public class MySoundTest {

    /**
     * Polls every 50 ms and fails the test once 10 seconds pass without the condition holding.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            Thread.sleep(50);
        }
    }

    @Test
    public void capturedBytesReachTheWindowAndAddSquares() throws Exception {
        byte[] samples = new byte[16_000];
        Arrays.fill(samples, (byte) 50);
        // The path comes from the MIC_FILE environment variable, and its parent directories are
        // created so the write works on a fresh build.
        Path mic = Path.of(System.getenv("MIC_FILE"));
        Files.createDirectories(mic.getParent());
        Files.write(mic, samples);

        Thread program = new Thread(() -> MySound.main(new String[0]));
        // Daemon, so a main that never returns cannot keep the test JVM alive.
        program.setDaemon(true);
        program.start();

        waitFor("the captured byte 50 on a running \"Video Sound\" window", () -> {
            Visualization window = MySound.visualization;
            return window != null && window.frame != null && window.tm != null
                    && "Video Sound".equals(window.frame.getTitle()) && window.frame.isShowing()
                    && window.tm.isRunning() && Byte.valueOf((byte) 50).equals(window.c);
        });
        waitFor("a square added by a tick",
                () -> VisualizationTest.visiblePanels(MySound.visualization.frame) > 1);
        waitFor("main to return once capture runs on its own thread", () -> !program.isAlive());
    }
}
