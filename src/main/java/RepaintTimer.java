import javax.microedition.lcdui.Canvas;

public class RepaintTimer
    implements Runnable
{
  Canvas canvas;
  volatile int paused = 0; // 1 while paused, 0 otherwise; set from the event thread
  /**
   * TypingCanvas counts its delays in frames of about this length.
   */
  int delayMs = 200;
  public RepaintTimer(Canvas canvas)
  {
    this.canvas = canvas;
  }

  public void run()
  {
    while (true) {
      if (paused != 0) { //if paused...
        continue; //return to the top of the loop
      }

      try {
        // Any exception from sleep, such as an interrupt, ends the loop and with it the thread.
        Thread.sleep(delayMs);
      }
      catch (Exception e) {
        break;
      }

      // Call to repaint, which will result in a call to paint
      // ...the right way to indicate that the canvas should be updated,
      // since paint() is handled by a separate, internal thread.
      // rather than directly calling paint().
      canvas.repaint(0, 0, 176, 144);
    }
  }

}
