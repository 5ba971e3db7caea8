/*
 * Drives games to their end and checks the score table. The last heart lost gives state 5, a clock
 * run-out gives 6 then 5, and both pass through 7 to the title; a ranking score also opens the
 * name form, whose submit enters the name.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class GameEndTest
    extends Host
{
  @Test
  public void theLastHeartLostLeadsToTheNameFormWhenTheScoreRanks() throws Exception
  {
    newGame();
    set(canvas, "score", 100);
    // newGame leaves four hearts, so four wrong digits take the last one; a score of 100 beats
    // every default zero, so it ranks.
    for (int i = 0; i < 4; i++) {
      key(wrongDigit());
    }
    assertEquals(5, canvas.state);
    assertFalse(commandLabels().contains("Pause"));

    waitForState(7);
    // The name form shows while the canvas is already back at TITLE.
    waitFor("the name form", () -> display().getCurrent() == photo.nameForm);
    assertEquals(TypingCanvas.TITLE, canvas.state);
  }

  @Test
  public void theClockRunOutLeadsThroughTimeUpToTheTitle() throws Exception
  {
    newGame();
    set(canvas, "timeLeft", 1);
    waitForState(6);
    waitForState(5);
    assertFalse(commandLabels().contains("Pause"));
    waitForState(7);
    waitForState(TypingCanvas.TITLE);
    // A score of 0 ranks nowhere, so no name form opens.
    Thread.sleep(500);
    assertSame(canvas, display().getCurrent());
  }

  @Test
  public void submitEntersTheNameAtItsRank() throws Exception
  {
    submit("BOB", 50);
    assertEquals("1:      BOB      50\n",
                 ((StringItem) ((Form) display().getCurrent()).get(0)).getText());
    // CAT ties BOB at 50 and lands below him; DOG's 0 beats no row, so the last three rows stay
    // AAA.
    submit("CAT", 50);
    submit("DOG", 0);
    assertArrayEquals(new String[] {"BOB", "CAT", "AAA", "AAA", "AAA"}, canvas.names);
    assertArrayEquals(new int[] {50, 50, 0, 0, 0}, canvas.scores);
  }

  private static void submit(String name, int score) throws Exception
  {
    set(canvas, "score", score);
    photo.showNameForm();
    waitFor("the name form", () -> display().getCurrent() == photo.nameForm);
    photo.nameField.setString(name);
    command(photo.submitCommand);
    waitFor("the table", () -> display().getCurrent() == photo.scoresForm);
  }
}
