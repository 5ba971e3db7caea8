/*
 * Checks the typing game: choosing a destination, typing letters by keypad digit, the flash after
 * each word and the move to the next stage.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class TypingTest
    extends Host
{
  @Test
  public void aDigitAfterTheLastLetterWaitsForTheFlash() throws Exception
  {
    newGame();
    // Paused, no frame moves the game on between the keys.
    command(photo.pauseCommand);
    typeRest();
    // With the word complete, an extra digit costs no heart; the word only moves on at the flash,
    // state 9, once frames run again.
    key(Canvas.KEY_NUM2);
    assertEquals(4, get(canvas, "lives"));

    command(photo.resumeCommand);
    waitForState(9);
  }

  @Test
  public void newGameOffersTheDestinationsThenTheStage() throws Exception
  {
    command(photo.newGameCommand);
    assertEquals(TypingCanvas.BEFOREGAME, canvas.state);
    assertSame(canvas, display().getCurrent());
    int[] keys = {Canvas.UP, Canvas.DOWN, Canvas.DOWN, Canvas.DOWN, Canvas.UP};
    // The pointer stays within 0 to 2: UP at 0 stays 0, DOWN climbs to 2 and stays there, and UP
    // returns to 1.
    int[] pointer = {0, 1, 2, 2, 1};
    for (int i = 0; i < keys.length; i++) {
      key(canvas.getKeyCode(keys[i]));
      assertEquals(pointer[i], get(canvas, "destIndex"));
    }

    key(canvas.getKeyCode(Canvas.FIRE));
    assertEquals(4, canvas.state);
    assertEquals(1, get(canvas, "level"));
    waitForState(8);
  }

  @Test
  public void digitsTypeLettersOrCostHearts() throws Exception
  {
    newGame();
    String word = (String) get(canvas, "currentWord");

    key(wrongDigit());
    assertEquals(3, get(canvas, "lives"));
    // Digit 1 carries no letter, so it costs no heart.
    key(Canvas.KEY_NUM1);
    assertEquals(3, get(canvas, "lives"));
    key(digitFor(word.charAt(0)));
    assertEquals(word.substring(0, 1), get(canvas, "typed"));

    typeRest();
    waitForState(9);
    waitForState(8);
    assertEquals(1, get(canvas, "wordsTyped"));
    assertEquals("", get(canvas, "typed"));
  }

  @Test
  public void aClearedStageAddsTheTimeBonusAndTwoMoreWords() throws Exception
  {
    newGame();
    for (int i = 0; i < 5; i++) {
      typeWord();
    }
    waitForState(7);
    // The score after the stage equals twice the time left, so 120 left gives 240.
    assertEquals(2 * (Integer) get(canvas, "timeLeft"), get(canvas, "score"));

    waitForState(4);
    assertEquals(2, get(canvas, "level"));
    // Stage 2 asks for seven words, with the clock reset to 500.
    assertEquals(7, get(canvas, "targetWords"));
    assertEquals(500, get(canvas, "timeLeft"));
    waitForState(8);
  }
}
