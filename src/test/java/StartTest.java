import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;

public class StartTest
{
  @Test
  public void firstStartReachesTheTitleWithDefaultScores() throws Exception
  {
    Photo photo = Host.start("memory");

    assertSame(photo.canvas, Host.display().getCurrent());
    assertEquals(Arrays.asList("New Game", "Mainpage", "Instructions", "High Scores", "Sound Off"),
                 Host.commandLabels());
    assertArrayEquals(new String[] {"AAA", "AAA", "AAA", "AAA", "AAA"}, photo.canvas.names);
    assertArrayEquals(new int[] {0, 0, 0, 0, 0}, photo.canvas.scores);
  }
}
