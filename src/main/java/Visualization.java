/*
 * Shows a borderless full-screen window whose figures move with incoming audio bytes. The class is
 * itself a JFrame, but all drawing goes into the separate frame created by showFrame, which also
 * starts the timer, so it must run before any other drawing method. setB stores the latest byte,
 * and a 50 ms Swing Timer calls actionPerformed, which uses it to shift the shared X, Y and d, add
 * a square panel or remove the oldest one, then repaints. Each figure panel reads the current X
 * and Y when painted, so figures keep moving after they are added.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.WindowConstants;

public class Visualization extends JFrame implements ActionListener {

    /**
     * Default screen size minus 150 each way, set by the constructor and used as the modulus that
     * wraps square positions.
     */
    private static int xAchse;
    private static int yAchse;
    JFrame frame;

    public int Y = 100;
    public int X = 100;
    int d = 200;
    Byte b = (byte) 100;
    /**
     * Latest audio byte from setB; while it is null the timer leaves X and Y unmoved.
     */
    Byte c = null;

    Timer tm;
    /**
     * Squares in insertion order, so index 0 is always the oldest and is removed first.
     */
    private ArrayList<JPanel> panelList = new ArrayList<>();
    private int addition = 0;
    static GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()[0];
    JTextField field = new JTextField("This is my text field");
    private String text = "";

    public Visualization() {
        GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        xAchse = gd.getDisplayMode().getWidth() - 150;
        yAchse = gd.getDisplayMode().getHeight() - 150;
    }

    public void showFrame() {
        frame = new JFrame("Video Sound");
        frame.setBackground(Color.black);
        frame.setSize(xAchse, yAchse);
        // Calls actionPerformed every 50 ms on the Swing event thread.
        tm = new Timer(50, this);
        frame.setExtendedState(MAXIMIZED_BOTH);
        frame.setUndecorated(true);
        device.setFullScreenWindow(frame);
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        drowACircle();
        frame.setVisible(true);
        tm.start();
    }

    public void drowACircle() {
        frame.repaint();

        JPanel pnlCircle = new JPanel() {

            @Override
            public void paintComponent(Graphics g) {

                double rad = Math.toRadians(X);
                int xNew = (int) (900 * Math.sin(rad));
                Color color = new Color(123);
                g.setColor(Color.GRAY);
            }
        };

        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

        frame.add(pnlCircle);
    }

    public JPanel drowNextCircle(int X, int Y, int d) {
        frame.repaint();
        
        JPanel pnlNewCircle = new JPanel() {

            @Override
            
            public void paintComponent(Graphics g) {
                addition++;

                int x, y, d2;
                // Absolute values feed the colour, and % 255 keeps each RGB component within 0 to
                // 254.
                if (X < 0) {
                    x = X * -1;
                } else {
                    x = X;
                }
                if (Y < 0) {
                    y = Y * -1;
                } else {
                    y = Y;
                }
                if (d < 0) {
                    d2 = d * -1;
                } else {
                    d2 = d;
                }
                Color color = new Color((x % 255), (y % 255), (d2 % 255));

                g.setColor(color);
                // The parameters shadow the fields, so Visualization.this selects the live
                // position; the circle is filled only when field X is even, at vertical 800 times
                // the cosine of both X values summed in degrees, e.g. 60 degrees gives 400.
                double rad = Math.toRadians(Visualization.this.X + X);
                int xNew = (int) (800 * Math.cos(rad));
                if (Visualization.this.X % (2) == 0) {

                    g.fillOval(Visualization.this.Y + Y / 2, (xNew), (d2 + d) % 120, (d2 + d) % 120);
                }
            }

        };

        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        frame.add(pnlNewCircle);
        frame.setVisible(true);

        return pnlNewCircle;
    }

    public JPanel drowNext3DViereck(int x, int y, int d) {
        frame.repaint();
        JPanel pnlNew3DViereck = new JPanel() {
            @Override
            public void paintComponent(Graphics g) {
                int x1, y1, d1;
                if (x < 0) {
                    x1 = x * -1;
                } else {
                    x1 = x;
                }
                if (y < 0) {
                    y1 = y * -1;
                } else {
                    y1 = y;
                }
                if (d < 0) {
                    d1 = d * -1;
                } else {
                    d1 = d;
                }
                Color color = new Color((x1 % 255), (y1 % 255), (d1 % 255));
                g.setColor(color);
                double rad = Math.toRadians(X + x);
                int xNew = (int) (xAchse * Math.cos(rad));

                // Positions wrap against the screen bounds; with Y 100, x 153 and xAchse 1770, the
                // outline and first square start at 53 and the second square at 253 plus 126, i.e.
                // 379.
                g.draw3DRect((Y + x - 200) % xAchse, (X + y) % yAchse, d1 + d, d1 + d, true);
                g.fillRect((Y + x - 200) % xAchse, (X + y) % yAchse, d1, d1);
                g.fillRect((Y + x) % xAchse + ((Y + x) % xAchse) / 2, (X + y) % yAchse + ((X + y) % yAchse) / 2, d1, d1);
            }
        };

        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        frame.add(pnlNew3DViereck);
        frame.setVisible(true);

        return pnlNew3DViereck;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Divisor from 10 to 19; Java % keeps the sign of c, so negative bytes move X and Y
        // backwards.
        int random = (int) (Math.random() * 10) + 10;

        addition++;
        if (c != null) {
            if (c > 120 || c < -110) {
                text = c + "";
            }

            // E.g. c 55 and random 12 add 7 to X; past 800 it is pulled back by ten times that,
            // 70.
            X += (Integer.parseInt(c.toString()) % random);
            if (X > 800) {
                X -= ((Integer.parseInt(c.toString()) % random) * 10);
            }

            Y += Integer.parseInt(c.toString()) % 5;
            if (Y > 600) {
                Y -= ((Integer.parseInt(c.toString()) % 5) * 5);
            }

            if (addition > 10000) {
                addition = 0;
            }
            if (c > 100 && c < 110) {
            }
            if (c > 40 && c < 70) {
                // A square is added for c from 41 to 69; c 50, X 100 and addition 3 give x 153, y
                // 2503 and side 100.
                panelList.add(drowNext3DViereck((X + c + addition), (((int) Math.pow(c, 2) + addition)), (50 + c)));
            }
            // remove the oldest figure
            if (((c < -100) || c == 0) && panelList.size() > 0) {
                panelList.get(0).setVisible(false);
                panelList.get(0).removeAll();
                frame.remove(panelList.get(0));
                panelList.remove(0);

            }
        }

        // Negative positions are shifted by 500 rather than clamped, and d is kept non-negative.
        if (X < 0) {
            X = X + 500;

        }
        if (Y < 0) {
            Y = Y + 500;
        }
        if (c != null) {
            d = X + Y - 100;
        }
        if (d < 0) {
            d = -d;
        }
        frame.repaint();

    }

    public void setB(Byte b) {
        this.c = b;
    }

    /**
     * Hides and empties the panel but leaves it in the frame, unlike the timer's removal path.
     */
    public void deleteCircle(JPanel circle) {
        circle.setVisible(false);
        circle.removeAll();
    }

    public double makeRandom() {
        return Math.random();
    }

    /**
     * Displays the text the timer records for bytes above 120 or below -110.
     */
    private void setTextPanel() {
        JPanel panel = new JPanel();
        field = new JTextField();
        panel.setSize(new Dimension(100, 30));
        panel.add(field);
        field.setText(text);
        frame.add(panel);
    }

}
