/*
 * Runs the phone typing game as a MIDlet. It builds the menu commands and the instruction and
 * name-entry forms once, then sends every command through commandAction. That method swaps the
 * paired commands (Pause/Resume, Sound On/Off) on the canvas and calls TypingCanvas to pause,
 * reset or change game state. When a finished game beats a stored score, the canvas calls
 * showNameForm; Submit passes the typed name to addHighScore and shows the rebuilt score list.
 * destroyApp saves the scores before exiting.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class Photo extends MIDlet implements CommandListener
{
  Display display = Display.getDisplay(this);
  /**
   * Built when the MIDlet is constructed, and the canvas constructor starts its repaint thread at
   * once. The canvas keeps this MIDlet so it can call showNameForm and clearPauseCommands back.
   */
  TypingCanvas canvas = new TypingCanvas(this);
  /**
   * Kept by this instance, so the once-only setup survives repeated startApp calls.
   */
  private boolean started = false;

  Command backCommand;
  Form instructionsForm;
  Form scoresForm;
  Form nameForm;

  Command newGameCommand;
  Command instructionsCommand;
  Command highScoresCommand;
  Command mainpageCommand;

  Command pauseCommand;
  Command resumeCommand;

  Command soundOnCommand;
  Command soundOffCommand;

  Command submitCommand;
  TextField nameField;

  public void startApp()
  {
    if (started == false) {
      newGameCommand = new Command("New Game",
                                   Command.SCREEN, 2);
      mainpageCommand = new Command("Mainpage",
                                    Command.SCREEN, 3);
      instructionsCommand = new Command("Instructions",
                                        Command.SCREEN, 4);
      highScoresCommand = new Command("High Scores",
                                      Command.SCREEN, 5);

      // Both sound commands share priority 6, and only one of them is on the canvas at a time.
      // Sound Off is added first, and commandAction swaps the two whenever one is chosen.
      soundOnCommand = new Command("Sound On",
                                   Command.SCREEN, 6);
      soundOffCommand = new Command("Sound Off",
                                    Command.SCREEN, 6);

      // Pause and Resume are not added here; resumeGame puts Pause on the canvas when a new game
      // starts.
      pauseCommand = new Command("Pause",
                                 Command.BACK, 1);
      resumeCommand = new Command("Resume",
                                  Command.BACK, 1);

      backCommand = new Command("Back",
                                Command.BACK, 1);
      submitCommand = new Command("Submit",
                                  Command.BACK, 1);

      canvas.addCommand(this.newGameCommand);
      canvas.addCommand(this.mainpageCommand);
      canvas.addCommand(this.instructionsCommand);
      canvas.addCommand(this.highScoresCommand);
      canvas.addCommand(this.soundOffCommand);

      canvas.setCommandListener(this);

      nameForm = new Form("High Scores");
      nameField = new TextField("Enter Your Name :", "", 10,
                                TextField.ANY);
      nameForm.append(this.nameField);
      nameForm.addCommand(submitCommand);
      nameForm.setCommandListener(this);

      instructionsForm = new Form("Instructions");
      instructionsForm.append(
          "This is a typing game. Select a background for photo taking. " +
          "The photographer will tell you to type a English word. You " +
          "need to input the correct word to make the model changes her " +
          "post.  The input method, however, is easier than the normal way " +
          "to input letters on your phone. You only need to press ONCE the " +
          "number key which labeled the requested letter. If you make a " +
          "typo, the life (heart icon on the upper-left corner) will " +
          "decrease.  So get ready to type as many as words to gain your " +
          "popularity!");

      instructionsForm.addCommand(this.backCommand);
      instructionsForm.setCommandListener(this);

      started = true;
    }

    // Runs on every startApp, so returning from a platform pause shows the canvas again.
    display.setCurrent(canvas);
  }

  /**
   * Unpauses the repaint timer and shows Pause instead of Resume, so a game left paused still
   * starts with the timer running.
   */
  public void resumeGame()
  {
    canvas.resumeRepaint();
    canvas.addCommand(this.pauseCommand);
    canvas.removeCommand(this.resumeCommand);

  }

  /**
   * The canvas calls this when a game ends, and Mainpage calls it so the title screen offers
   * neither command.
   */
  public void clearPauseCommands()
  {
    canvas.removeCommand(this.pauseCommand);
    canvas.removeCommand(this.resumeCommand);

  }

  public void showNameForm()
  {
    display.setCurrent(this.nameForm);
  }

  /**
   * Commands are matched by reference against the objects created in startApp.
   */
  public void commandAction(Command c, Displayable d)
  {
    if (c == this.backCommand) {
      display.setCurrent(canvas);
    }
    else if (c == this.pauseCommand) {
      // The canvas changes state only inside paint, which the timer drives, so stopping its
      // repaint requests freezes the game.
      canvas.pauseRepaint();

      canvas.removeCommand(this.pauseCommand);
      canvas.addCommand(this.resumeCommand);
      display.setCurrent(canvas);
    }
    else if (c == this.resumeCommand) {
      canvas.resumeRepaint();

      canvas.removeCommand(this.resumeCommand);
      canvas.addCommand(this.pauseCommand);
      display.setCurrent(canvas);
    }
    else if (c == this.soundOnCommand) {
      canvas.enableSound();

      canvas.removeCommand(this.soundOnCommand);
      canvas.addCommand(this.soundOffCommand);
      display.setCurrent(canvas);
    }
    else if (c == this.soundOffCommand) {
      canvas.disableSound();

      canvas.removeCommand(this.soundOffCommand);
      canvas.addCommand(this.soundOnCommand);
      display.setCurrent(canvas);
    }
    else if (c == this.newGameCommand) {
      resumeGame();
      canvas.startGame();
      canvas.state = TypingCanvas.BEFOREGAME;
      display.setCurrent(canvas);
    }
    else if (c == this.mainpageCommand) {
      // startGame resets the round so that a later start begins clean, but the state is then
      // overridden to the title screen.
      canvas.startGame();
      clearPauseCommands();
      canvas.state = TypingCanvas.TITLE;
      display.setCurrent(canvas);
    }
    else if (c == this.instructionsCommand) {
      showInstructions();
    }
    else if (c == this.highScoresCommand) {
      showScores();
    }
    else if (c == this.submitCommand) {
      // Uses the canvas's last score, which is inserted only if it is strictly greater than one of
      // the five stored scores.
      canvas.addHighScore(this.nameField.getString());
      this.showScores();
      display.setCurrent(scoresForm);
    }
  }

  /**
   * Builds a fresh form on each call so the list matches the canvas arrays, with one line per rank
   * from 1 to 5.
   */
  public void showScores()
  {
    scoresForm = new Form("High Scores");

    for (int i = 0; i < 5; i++) {

      scoresForm.append( (i + 1) + ":      " + canvas.names[i]
                        + "      " + canvas.scores[i] + '\n');
    }
    scoresForm.addCommand(this.backCommand);
    scoresForm.setCommandListener(this);
    display.setCurrent(scoresForm);
  }

  public void showInstructions()
  {
    display.setCurrent(instructionsForm);
  }

  protected void destroyApp(boolean unconditional)
  {
    // saveScores writes the arrays and then closes the record stores, so it has to come last
    // before the MIDlet exits.
    canvas.saveScores();
    display.setCurrent(null);
    this.notifyDestroyed();
  }

  protected void pauseApp()
  {

  }

}
