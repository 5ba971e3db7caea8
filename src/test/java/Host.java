import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts the MIDlet in MicroEmulator, headless, as the phone's software starts it, and drives it
 * through the calls that the emulator's keys and menus make. Photo.started is static, so each test
 * class starts it once, in a JVM of its own.
 */
class Host
{
  static Photo start(String rms) throws Exception
  {
    Headless.main(new String[] {"--rms", rms, "--appclassloader", "system", "Photo"});
    Photo photo = (Photo) MIDletBridge.getCurrentMIDlet();
    waitForState(photo.canvas, TypingCanvas.TITLE);
    return photo;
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

  /** Types the current word and waits for the flash that takes its photo. */
  static void typeWord(TypingCanvas canvas) throws Exception
  {
    String word = (String) get(canvas, "currentWord");
    for (int i = 0; i < word.length(); i++) {
      key(digitFor(word.charAt(i)));
    }
    waitForState(canvas, 9);
  }

  /** Starts a game on the beach and waits until typing begins. */
  static void newGame(Photo photo) throws Exception
  {
    command(photo.newGameCommand);
    key(photo.canvas.getKeyCode(Canvas.FIRE));
    waitForState(photo.canvas, 8);
  }

  static List<String> commandLabels()
  {
    List<String> labels = new ArrayList<String>();
    for (Object ui : display().getCurrentUI().getCommandsUI()) {
      labels.add(((CommandUI) ui).getCommand().getLabel());
    }
    return labels;
  }

  static void waitForState(final TypingCanvas canvas, final int state) throws Exception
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
    Field field = target.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(target);
  }

  static void set(Object target, String name, Object value) throws Exception
  {
    Field field = target.getClass().getDeclaredField(name);
    field.setAccessible(true);
    field.set(target, value);
  }
}
