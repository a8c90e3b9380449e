/*
 * Stand-in of the lottery operator's server, for tests only: the images it serves.
 * Start: java -cp target/test-classes:<android-all jar> standin.StandInServer 8080 (full command in StandInServer).
 * Thai text needs a Thai font on the machine (Debian: fonts-tlwg-loma-ttf), else it prints as boxes.
 */
package standin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import javax.imageio.ImageIO;

/** Placeholder images (one solid shape, its colour from the file name) and printed bills. */
final class Png {
    private Png() {
    }

    /** A filled circle on a clear square, e.g. for img/logo.png, img/b1.png or img/flag_th.png. */
    static byte[] shape(String name) {
        BufferedImage im = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = im.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 256f, 0.6f, 0.85f));
        g.fillOval(4, 4, 88, 88);
        return bytes(im);
    }

    /** Lines of black text on white, width px wide. */
    static byte[] text(List<String> lines, int width) {
        int size = width / 20, step = size * 3 / 2;
        BufferedImage im = new BufferedImage(width, step * (lines.size() + 1), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, im.getWidth(), im.getHeight());
        g.setColor(Color.BLACK);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, size));
        for (int i = 0; i < lines.size(); i++) g.drawString(lines.get(i), size / 2, step * (i + 1));
        return bytes(im);
    }

    private static byte[] bytes(BufferedImage im) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(im, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
