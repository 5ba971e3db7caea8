import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class TypingTest
{
  static Photo photo;
  static TypingCanvas canvas;

  @BeforeClass
  public static void start() throws Exception
  {
    photo = Host.start("memory");
    canvas = photo.canvas;
  }

  @Test
  public void aDigitAfterTheLastLetterWaitsForTheFlash() throws Exception
  {
    Host.newGame(photo);
    // Paused, no frame moves the game on between the keys.
    Host.command(photo.pauseCommand);
    String word = (String) Host.get(canvas, "currentWord");
    for (int i = 0; i < word.length(); i++) {
      Host.key(Host.digitFor(word.charAt(i)));
    }
    Host.key(Canvas.KEY_NUM2);
    assertEquals(4, Host.get(canvas, "lives"));

    Host.command(photo.resumeCommand);
    Host.waitForState(canvas, 9);
    Host.waitForState(canvas, 8);
    assertNotEquals("", Host.get(canvas, "currentWord"));
    assertEquals("", Host.get(canvas, "typed"));
  }
}
