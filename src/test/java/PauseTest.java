import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest
{
  @Test
  public void pauseFreezesTheGameAndResumeGoesOn() throws Exception
  {
    final Photo photo = Host.start("memory");
    Host.newGame(photo);

    Host.command(photo.pauseCommand);
    assertFalse(Host.commandLabels().contains("Pause"));
    assertTrue(Host.commandLabels().contains("Resume"));
    Thread.sleep(300);
    final int frozen = timeLeft(photo);
    for (int i = 0; i < 75; i++) {
      Thread.sleep(20);
      assertEquals(frozen, timeLeft(photo));
    }

    Host.command(photo.resumeCommand);
    assertFalse(Host.commandLabels().contains("Resume"));
    assertTrue(Host.commandLabels().contains("Pause"));
    Host.waitFor("the clock to run again", () -> timeLeft(photo) < frozen - 2);
  }

  private static int timeLeft(Photo photo)
  {
    try {
      return (Integer) Host.get(photo.canvas, "timeLeft");
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
