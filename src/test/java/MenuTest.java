/*
 * Checks the title menu: High Scores and Instructions open forms that Back leaves for the canvas,
 * Sound Off and Sound On swap each other in the menu, and Mainpage abandons a running game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class MenuTest
    extends Host
{
  @Test
  public void highScoresAndInstructionsGoBackToTheGame() throws Exception
  {
    command(photo.highScoresCommand);
    waitFor("the table", () -> display().getCurrent() == photo.scoresForm);
    Form table = photo.scoresForm;
    assertEquals(5, table.size());
    // The table has five rows, each in the form rank, name, score; on a first in-memory run the
    // last reads AAA with 0.
    assertEquals("5:      AAA      0\n", ((StringItem) table.get(4)).getText());
    command(photo.backCommand);
    waitFor("the game", () -> display().getCurrent() == canvas);

    command(photo.instructionsCommand);
    waitFor("the instructions", () -> display().getCurrent() == photo.instructionsForm);
    String text = ((StringItem) photo.instructionsForm.get(0)).getText();
    assertTrue(text.startsWith("This is a typing game."));
    command(photo.backCommand);
    waitFor("the game", () -> display().getCurrent() == canvas);
  }

  @Test
  public void soundOffAndOnSwitchTheCameraClick() throws Exception
  {
    command(photo.soundOffCommand);
    // SoundPlayer checks this flag before playing its tone, so Sound Off silences the click.
    assertFalse(canvas.soundPlayer.enabled);
    assertTrue(commandLabels().contains("Sound On"));
    assertFalse(commandLabels().contains("Sound Off"));

    command(photo.soundOnCommand);
    assertTrue(canvas.soundPlayer.enabled);
    assertTrue(commandLabels().contains("Sound Off"));
    assertFalse(commandLabels().contains("Sound On"));
  }

  @Test
  public void mainpageResetsTheGameToTheTitle() throws Exception
  {
    newGame();
    key(wrongDigit());
    command(photo.mainpageCommand);
    assertEquals(TypingCanvas.TITLE, canvas.state);
    assertEquals(4, get(canvas, "lives"));
    assertFalse(commandLabels().contains("Pause"));
    assertFalse(commandLabels().contains("Resume"));
    // One wrong digit left three hearts; Mainpage restores four, and the title holds through this
    // wait, so no frame carries on the old game.
    Thread.sleep(500);
    assertEquals(TypingCanvas.TITLE, canvas.state);
  }
}
