import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts the MIDlet in MicroEmulator, headless, as the phone's software starts it, and drives it
 * through the calls that the emulator's keys and menus make. Each test class starts it once, in a
 * JVM of its own.
 */
public abstract class Host
{
  static Photo photo;
  static TypingCanvas canvas;

  @BeforeClass
  public static void startInMemory() throws Exception
  {
    photo = start("memory");
    canvas = photo.canvas;
  }

  static Photo start(String rms) throws Exception
  {
    Headless.main(new String[] {"--rms", rms, "--appclassloader", "system", "Photo"});
    final Photo started = (Photo) MIDletBridge.getCurrentMIDlet();
    waitFor("the title", () -> started.canvas.state == TypingCanvas.TITLE);
    return started;
  }

  static DisplayAccess display()
  {
    return MIDletBridge.getMIDletAccess().getDisplayAccess();
  }

  static void command(Command command)
  {
    display().commandAction(command, display().getCurrent());
  }

  /** Presses a key and waits until the event thread has handled it. */
  static void key(int keyCode) throws InterruptedException
  {
    display().keyPressed(keyCode);
    final CountDownLatch handled = new CountDownLatch(1);
    display().getDisplay().callSerially(new Runnable() {
      public void run()
      {
        handled.countDown();
      }
    });
    assertTrue("the event thread handles keys", handled.await(5, TimeUnit.SECONDS));
  }

  /** The keypad digit that carries a letter. */
  static int digitFor(char letter)
  {
    return "22233344455566677778889999".charAt(letter - 'a');
  }

  /** A digit from 2 to 9 that does not carry the next letter of the word. */
  static int wrongDigit() throws Exception
  {
    String word = (String) get(canvas, "currentWord");
    int right = digitFor(word.charAt(((String) get(canvas, "typed")).length()));
    return right == Canvas.KEY_NUM2 ? Canvas.KEY_NUM3 : Canvas.KEY_NUM2;
  }

  /** Types the letters of the current word that are not typed yet. */
  static void typeRest() throws Exception
  {
    String word = (String) get(canvas, "currentWord");
    for (int i = ((String) get(canvas, "typed")).length(); i < word.length(); i++) {
      key(digitFor(word.charAt(i)));
    }
  }

  /** Types the next word and waits for the flash that takes its photo. */
  static void typeWord() throws Exception
  {
    waitForState(8);
    typeRest();
    waitForState(9);
  }

  /** Starts a game at the chosen destination and waits until typing begins. */
  static void newGame() throws Exception
  {
    command(photo.newGameCommand);
    key(canvas.getKeyCode(Canvas.FIRE));
    waitForState(8);
  }

  static List<String> commandLabels()
  {
    List<String> labels = new ArrayList<String>();
    for (Object ui : display().getCurrentUI().getCommandsUI()) {
      labels.add(((CommandUI) ui).getCommand().getLabel());
    }
    return labels;
  }

  static void waitForState(final int state) throws Exception
  {
    waitFor("state " + state, () -> canvas.state == state);
  }

  static void waitFor(String what, BooleanSupplier condition) throws Exception
  {
    for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
      Thread.sleep(20);
    }
    assertTrue("waited for " + what, condition.getAsBoolean());
  }

  static Object get(Object target, String name) throws Exception
  {
    return field(target, name).get(target);
  }

  static void set(Object target, String name, Object value) throws Exception
  {
    field(target, name).set(target, value);
  }

  private static Field field(Object target, String name) throws Exception
  {
    Field field = target.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field;
  }
}
