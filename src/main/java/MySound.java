/*
 * Captures microphone audio and feeds it, byte by byte, to a Visualization window. main shows the
 * window, requests an 8 kHz 16-bit mono capture line and starts CaptureThread. CaptureThread opens
 * the line, allocates the shared buffer b and starts two endless loops: one keeps refilling b from
 * the line, and Ausgabe walks b, handing each byte to the visualization and asking for a repaint.
 * The line, format, window and buffer are static fields shared by all these threads. The
 * conversion helpers turn little-endian byte pairs into integer and float samples.
 */
import java.io.BufferedWriter;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;

public class MySound {

    public static TargetDataLine lineT;
    public static AudioFormat format;
    public static Visualization visualization;

    public static void main(String[] args) {

        visualization = new Visualization();
        visualization.showFrame();
        // 8000 samples per second, 16-bit signed, one channel, little-endian, so each sample is
        // two bytes with the low byte first, the order byteToShort reads.
        format = new AudioFormat(8000.0f, 16, 1, true, false);
        DataLine.Info infoT = new DataLine.Info(TargetDataLine.class, format);
        // The check only prints a message; execution continues either way.
        if (!AudioSystem.isLineSupported(infoT)) {
            System.out.println("************Error 1 *******************");
        }
        try {
            lineT = AudioSystem.getTargetDataLine(format);
            System.out.println(AudioSystem.getTargetDataLine(format));
            Mixer.Info[] mixerinfo = AudioSystem.getMixerInfo();
            for (Mixer.Info info : mixerinfo) {
                Mixer m = AudioSystem.getMixer(info);
               m.getTargetLineInfo();
            }
            System.out.println(lineT.getLineInfo());

            new CaptureThread().start();
            System.out.println(lineT.getLineInfo().toString());
        } catch (LineUnavailableException ex) {
            System.out.println("*********************************Error************************************");
        }
    }

    /**
     * Capture buffer shared by the reader loop, which overwrites it, and Ausgabe, which scans it;
     * it is null until CaptureThread allocates it.
     */
    public static byte[] b;

    static class CaptureThread extends Thread {

        public void run() {
            System.out.println("start");
            try {
                lineT.open(format);
                lineT.start();
                // Sized to the line's internal buffer and allocated before Ausgabe starts, because
                // Ausgabe iterates over b at once.
                b = new byte[lineT.getBufferSize()];
                new Ausgabe().start();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int index = 0;
                        while (true) {
                            lineT.read(b, 0, b.length);
                            try {
                                for (index = 0; index < b.length; index++) {
                                }
                            } catch (Exception e) {

                                System.out.println(e);
                                index = 0;
                            }
                        }

                    }
                }).start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static class Ausgabe extends Thread {

        int i = 0;
        BufferedWriter bw;

        @Override
        public void run() {

            while (true) {
                try {

                    // Low and high bytes of each sample alike are passed as separate values, and
                    // the visualization keeps only the latest one for its timer.
                    for (byte bval : b) {
                        visualization.setB(bval);
                        visualization.repaint();
                    }

                } catch (Exception e) {
                    System.out.println(e);
                }
            }
        }
    }

    /**
     * Each byte pair becomes one value; masking both bytes gives 0 to 65535, e.g. bytes 0x34, 0x12
     * give 0x1234 = 4660, and an odd trailing byte is dropped.
     */
    private int[] byteToShort(byte[] rawdata) {
        int[] converted = new int[rawdata.length / 2];
        for (int i = 0; i < converted.length; i++) {
            int lo = rawdata[i * 2];
            int hi = rawdata[i * 2 + 1];
            converted[i] = (hi & 0xFF) << 8 | (lo & 0xFF);
        }
        return (converted);
    }

    private float[] byteToFloat(byte[] audio) {
        return (shortToFloat(byteToShort(audio)));
    }

    /**
     * Dividing by 32768 maps inputs of 0 to 65535 to 0.0 up to just under 2.0; 16384 gives 0.5.
     */
    private float[] shortToFloat(int[] rawdata) {
        float[] converted = new float[rawdata.length];
        for (int i = 0; i < converted.length; i++) {
            converted[i] = (float) (rawdata[i]) / (float) 32768;
        }
        return (converted);
    }

}
