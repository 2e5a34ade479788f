/*
 * Drives a Visualization by hand: each test shows the frame with its timer stopped and feeds
 * single bytes through tick, which sets the byte and fires actionPerformed on the event thread.
 * The tests then check which squares the frame adds, hides or moves, and MySoundTest reuses
 * visiblePanels to count squares.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class VisualizationTest {

    private Visualization visualization;

    @Before
    public void showStoppedFrame() {
        visualization = new Visualization();
        visualization.showFrame();
        // With the timer stopped, actionPerformed runs only when a test calls tick, so panel
        // counts are deterministic.
        visualization.tm.stop();
    }

    @After
    public void closeFrame() {
        visualization.frame.dispose();
    }

    /**
     * Counts only direct content-pane children that are visible JPanels, so hidden squares drop
     * out of the count.
     */
    static long visiblePanels(JFrame frame) {
        return Arrays.stream(frame.getContentPane().getComponents())
                .filter(component -> component instanceof JPanel && component.isVisible()).count();
    }

    private void tick(int value) throws Exception {
        // invokeAndWait runs both steps on the Swing event thread and blocks until they finish, so
        // the assertions that follow see the result.
        SwingUtilities.invokeAndWait(() -> {
            visualization.setB((byte) value);
            visualization.actionPerformed(new ActionEvent(visualization.tm, ActionEvent.ACTION_PERFORMED, null));
        });
    }

    @Test
    public void onlyBytesFrom41To69AddASquare() throws Exception {
        long before = visiblePanels(visualization.frame);
        // 40 and 70 lie just outside the accepted range and must leave the count unchanged.
        tick(40);
        tick(70);
        assertEquals(before, visiblePanels(visualization.frame));
        tick(41);
        tick(69);
        assertEquals(before + 2, visiblePanels(visualization.frame));
    }

    @Test
    public void bytesBelowMinus100OrZeroHideTheOldestSquare() throws Exception {
        tick(50);
        tick(50);
        Component[] components = visualization.frame.getContentPane().getComponents();
        // The two squares just added are taken as the last two children, the earlier one first.
        Component first = components[components.length - 2];
        Component second = components[components.length - 1];
        tick(-100);
        assertTrue(first.isVisible());
        tick(-101);
        assertFalse(first.isVisible());
        assertNull("the hidden square stays in the frame", first.getParent());
        assertTrue(second.isVisible());
        tick(0);
        assertFalse(second.isVisible());
    }

    @Test
    public void negativePositionsWrapBy500() throws Exception {
        visualization.X = 0;
        visualization.Y = 0;
        // Starting from X = 0 and Y = 0, a byte of -101 must give Y = 499, X between 484 and 499,
        // and d = X + Y - 100.
        tick(-101);
        assertTrue("X = " + visualization.X, visualization.X >= 484 && visualization.X <= 499);
        assertEquals(499, visualization.Y);
        assertEquals(visualization.X + visualization.Y - 100, visualization.d);
    }

    @Test
    public void drowNextCircleAddsAPanelAndDeleteCircleHidesIt() throws Exception {
        long before = visiblePanels(visualization.frame);
        JPanel[] circle = new JPanel[1];
        SwingUtilities.invokeAndWait(() -> circle[0] = visualization.drowNextCircle(10, 20, 30));
        assertEquals(before + 1, visiblePanels(visualization.frame));
        SwingUtilities.invokeAndWait(() -> visualization.deleteCircle(circle[0]));
        assertEquals(before, visiblePanels(visualization.frame));
    }
}
