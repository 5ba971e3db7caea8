/*
 * Checks that Pause stops the game clock and Resume restarts it, each swapping itself for the
 * other in the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest
    extends Host
{
  @Test
  public void pauseFreezesTheGameAndResumeGoesOn() throws Exception
  {
    newGame();

    command(photo.pauseCommand);
    assertFalse(commandLabels().contains("Pause"));
    assertTrue(commandLabels().contains("Resume"));
    Thread.sleep(300);
    final int frozen = timeLeft();
    // 75 samples 20 ms apart watch the clock for about 1.5 s.
    for (int i = 0; i < 75; i++) {
      Thread.sleep(20);
      assertEquals(frozen, timeLeft());
    }

    command(photo.resumeCommand);
    assertFalse(commandLabels().contains("Resume"));
    assertTrue(commandLabels().contains("Pause"));
    waitFor("the clock to run again", () -> timeLeft() < frozen - 2);
  }

  private static int timeLeft()
  {
    try {
      return (Integer) get(canvas, "timeLeft");
    }
    catch (Exception e) {
      // The exception is wrapped because the waitFor lambda cannot throw a checked exception.
      throw new RuntimeException(e);
    }
  }
}
