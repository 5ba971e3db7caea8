import static org.junit.Assert.assertArrayEquals;

import java.nio.file.Files;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ScoresKeptTest
{
  @Test
  public void closingTheMidletKeepsTheTableForTheNextStart() throws Exception
  {
    // File record stores live under the user's home; a new one makes this a first run.
    System.setProperty("user.home", Files.createTempDirectory("photo").toString());
    Photo first = Host.start("file");
    first.canvas.names[0] = "BOB";
    first.canvas.scores[0] = 120;
    MIDletBridge.getMIDletAccess().destroyApp(true);

    Photo next = Host.start("file");
    assertArrayEquals(new String[] {"BOB", "AAA", "AAA", "AAA", "AAA"}, next.canvas.names);
    assertArrayEquals(new int[] {120, 0, 0, 0, 0}, next.canvas.scores);
  }
}
