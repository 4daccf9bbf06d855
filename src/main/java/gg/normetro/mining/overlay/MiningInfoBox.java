/*
 * Draws a small box showing the miner's ore count and the time since it started. render builds the
 * two lines, measures each with the current font to size the box around the widest, fills a
 * translucent black background, then draws the text in white and returns that size.
 */
package gg.normetro.mining.overlay;

import com.google.inject.Inject;

import gg.normetro.mining.SquireMiner;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.time.Duration;
import java.time.Instant;

import net.runelite.client.ui.overlay.Overlay;

public class MiningInfoBox extends Overlay
{
    private static final int PADDING = 6;

    private final SquireMiner miner;

    @Inject
    public MiningInfoBox(SquireMiner miner)
    {
        this.miner = miner;
    }

    @Override
    public Dimension render(Graphics2D graphics)
    {
        Duration running = Duration.between(miner.getStarted(), Instant.now());
        String[] lines = {
                "Ores mined: " + miner.getOreCount(),
                String.format("Time running: %02d:%02d:%02d",
                        running.toHours(), running.toMinutesPart(), running.toSecondsPart())
        };

        FontMetrics metrics = graphics.getFontMetrics();
        int width = 0;
        for (String line : lines)
        {
            width = Math.max(width, metrics.stringWidth(line));
        }
        // Width is the widest line plus padding on both sides; height is one font height per line
        // plus padding above and below.
        Dimension size = new Dimension(width + 2 * PADDING, lines.length * metrics.getHeight() + 2 * PADDING);

        graphics.setColor(new Color(0, 0, 0, 160));
        graphics.fillRect(0, 0, size.width, size.height);
        graphics.setColor(Color.WHITE);
        for (int i = 0; i < lines.length; i++)
        {
            // Each baseline sits one ascent below the top of its line, so the text starts inside
            // the top padding rather than above it.
            graphics.drawString(lines[i], PADDING, PADDING + i * metrics.getHeight() + metrics.getAscent());
        }
        return size;
    }
}
