import javax.microedition.media.Manager;

/**
 * Plays the camera's click through the MIDP media API; Sound Off and Sound On set enabled.
 */
public class SoundPlayer
{
  boolean enabled = true;

  public void replayIfPlaying()
  {
    if (!enabled) {
      return;
    }

    try {
      // A short high tone needs no sound file: note 96, 50 ms, full volume.
      Manager.playTone(96, 50, 100);
    }
    catch (Exception e) {
      System.out.println("play sound error.");
    }
  }
}
