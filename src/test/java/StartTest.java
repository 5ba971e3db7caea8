/*
 * Checks the first start: the canvas is current, the title offers five commands in this order, and
 * the score table holds the defaults.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;

public class StartTest
    extends Host
{
  @Test
  public void firstStartReachesTheTitleWithDefaultScores() throws Exception
  {
    assertSame(canvas, display().getCurrent());
    assertEquals(Arrays.asList("New Game", "Mainpage", "Instructions", "High Scores", "Sound Off"),
                 commandLabels());
    assertArrayEquals(new String[] {"AAA", "AAA", "AAA", "AAA", "AAA"}, canvas.names);
    assertArrayEquals(new int[] {0, 0, 0, 0, 0}, canvas.scores);
  }
}
