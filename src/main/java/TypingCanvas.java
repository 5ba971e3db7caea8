/*
 * Draws and runs the typing game as a state machine that advances inside paint. The repaint thread
 * started in the constructor requests a frame roughly every 200 ms while unpaused. Each paint
 * draws the current state and may move to the next one, while keyPressed handles destination
 * choice and typing. The states are 0 splash, 12 and 1 image loading, 2 title, 3 destination
 * choice, 4 stage banner, 8 typing, 9 photo flash, 7 results, 6 time up and 5 game over. Each
 * level needs targetWords words within 500 ticks, and leftover time becomes score.
 */
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class TypingCanvas
    extends Canvas
{
  /**
   * Holds one of the numeric state codes handled in paint and keyPressed; only TITLE and
   * BEFOREGAME have named constants.
   */
  int state = 0;
  RepaintTimer repaintTimer;
  Thread timerThread;
  private MIDlet midlet;

  Random random;

  private Image background;
  /**
   * The chosen destination: 0 beach, 1 concourse, 2 temple. keyPressed keeps it within 0 to 2.
   */
  private int destIndex = 0;
  private Image[] destinationImages = new Image[3];
  private Image destinationBanner;
  private Image pointerImage;
  private Image[] modelMotions = new Image[8];
  private Image[] shadows = new Image[2];
  private Image stageImage, stageClearImage, gameOverImage, timeUpImage;
  private int level = 1;
  /**
   * Starts at 4. drawHud draws one heart per life, and reaching 0 ends the game.
   */
  private int lives = 4;
  private Image[] digits = new Image[10];
  private Image resultImage, popularImage, timeUsedImage;
  private Image timeIcon, charmIcon;
  private Image[] hearts = new Image[4];
  private Image[] cameraImages = new Image[2];
  private Image[] talkClouds = new Image[2];
  private Image flashImage;
  /**
   * Index into modelMotions, from 0 to 7; motions 6 and 7 are drawn with the second shadow image.
   */
  private int currentMotion = 2;
  private Image[] letterImages = new Image[26];
  /**
   * Maps each lowercase letter, as a one-character string, to the keypad key that carries it, so
   * one press accepts a letter.
   */
  Hashtable keyTable = new Hashtable();
  private String currentWord = "";
  private int wordLength = 0;
  /**
   * The correctly typed prefix of currentWord; charIndex is its length and the position of the
   * next expected letter.
   */
  private String typed = "";
  private int charIndex = 0;
  /**
   * The number of words needed to clear the level: 5 on level 1, then two more on each following
   * level.
   */
  private int targetWords = 5;
  private int wordsTyped = 0;
  /**
   * Ticks left in the level, set to 500 per level and lowered by one on each paint in the typing
   * state.
   */
  private int timeLeft = 0;
  private int score = 0;
  /**
   * Set when the game ends by time up or lost lives, so the result screen returns to the title
   * instead of starting the next level.
   */
  private boolean finished = false;
  private int frameCounter = 0;
  /**
   * Random offsets from 0 to 39, redrawn on every title frame to move the three circles.
   */
  private int bounce1 = 0, bounce2 = 0, bounce3 = 0;
  private Image poweredByImage;
  private Image titleImage;

  /**
   * The shadow is drawn at photographerY + 20. setPhotoY sets 90 for every motion, so the value is
   * 90 from the first image load on.
   */
  int photographerY = 100;

  /**
   * The stage banner shows until frameCounter exceeds this value, which takes 10 frames.
   */
  final static private int STAGESHOWDELAY = 9;
  final static int BEFOREGAME = 3;
  final static int TITLE = 2;

  /**
   * Every word must use only lowercase a to z, because drawWord turns each letter into an image
   * index and keyMatches looks it up in keyTable.
   */
  private String[] words = {
      "happy", "smile", "beach", "phone", "dream", "green", "great", "apple",
      "sense", "lucky", "beauty", "pretty", "effect", "advice", "regard", "aboard",
      "reply", "anger", "bility", "health", "create", "story", "extend", "known",
      "zebra", "audio", "years", "stand", "human", "grass", "banana", "press",
      "money", "yellow", "access", "tiger", "sharp", "dancer", "matter", "ground",
      "sugar", "accept", "noodle", "karate", "waist", "agree", "science", "graph",
      "youth", "image", };
  /**
   * Opened when the canvas is built; loadScores replaces the two arrays below with the store's
   * copies.
   */
  ScoreStore store = new ScoreStore();
  String[] names = new String[5];
  int[] scores = new int[5];

  private void loadScores()
  {
    this.names = this.store.getNames();
    this.scores = this.store.getScores();
  }

  void saveScores()
  {
    this.store.saveAll(scores, names);
    this.store.close();
  }

  /**
   * Inserts at the first rank whose score the current score strictly beats, and setting i to 1000
   * ends the loop after one insert. With scores 50, 40, 30, 20, 10 and a score of 35, index 2 is
   * chosen, 30 and 20 move down and 10 drops off.
   */
  public void addHighScore(String name)
  {
    for (int i = 0; i < 5; i++)
    {
      if (score > scores[i])
      {
        insertScore(score, name, i);
        i = 1000;
      }
    }
  }

  private void insertScore(int theScore, String name, int i)
  {
    // Shifts from the bottom up so each entry is copied before it is overwritten; the fifth entry
    // is lost.
    for (int j = 4; j > i; j--)
    {
      names[j] = names[j - 1];
      scores[j] = scores[j - 1];
    }
    names[i] = name;
    scores[i] = theScore;
  }

  /**
   * Uses the same strict test as addHighScore; after a finished game it decides whether to ask for
   * a name.
   */
  private boolean isHighScore(int theScore)
  {
    for (int i = 0; i < 5; i++)
    {
      if (theScore > scores[i])
      {
        return true;
      }
    }
    return false;
  }

  private void setPhotoY(int motion) {
    switch(motion) {
      case(6): case(7): {
        photographerY = 90;
        break;
      }
      default: {
        photographerY = 90;
      }
    }
  }

  /**
   * An index outside 0 to 2 leaves the current background. This runs on every destination-choice
   * frame, so the image is reloaded each time.
   */
  private void loadBackground(int index) {
    try {
     switch (index) {
     case 0:
       background = Image.createImage("/bg/beach.png");
       break;
     case 1:
       background = Image.createImage("/bg/concourse.png");
       break;
     case 2:
       background = Image.createImage("/bg/temple.png");
       break;
     }
    }
    catch (Exception e) {
      System.out.println("load BG error.");
    }
  }

  public void resumeRepaint()
  {
    // The timer thread reads this flag and stops requesting repaints while it is nonzero.
    repaintTimer.paused = 0;
  }

  public void pauseRepaint()
  {
    repaintTimer.paused = 1;
  }

  public void disableSound()
  {
    this.soundPlayer.enabled = false;
  }

  public void enableSound()
  {
    this.soundPlayer.enabled = true;
  }

  SoundPlayer soundPlayer = new SoundPlayer();

  /**
   * The timer thread starts before the game images load; the first paint, in state 0, needs only
   * the splash image loaded here into background.
   */
  public TypingCanvas(MIDlet midlet)
  {
    this.midlet = midlet;
    this.random = new Random();

    repaintTimer = new RepaintTimer(this);
    timerThread = new Thread(repaintTimer);
    timerThread.start();

    this.initKeyMap();

    try {
       background = Image.createImage("/mbounce.png");
      }
      catch (Exception e) {
        System.out.println("load mbounce error.");
      }
  }

  private void loadIntroImages()
  {
    // Loading the scores here means the arrays hold the stored table before the title screen
    // appears.
    loadScores();

    // All the loads share one try block, so a failure leaves every later image null.
    try
    {
      shadows[1] = Image.createImage("/shadow02.png");
      shadows[0] = Image.createImage("/shadow01.png");
      cameraImages[0] = Image.createImage("/photographer/camera01.png");
      cameraImages[1] = Image.createImage("/photographer/camera02.png");
      poweredByImage = Image.createImage("/frontpage/poweredBy.png");
      titleImage = Image.createImage("/frontpage/title.png");

      for (int i = 0; i < 8; i++) {
        modelMotions[i] = Image.createImage("/model/motion0" + (i + 1) + ".png");
      }
      setPhotoY(2);
      for (int i = 0; i < 10; i++) {
        digits[i] = Image.createImage("/time/" + i + ".png");
      }
    }
    catch (Exception e) {
      System.out.println("load image error.");
    }
  }

  private void loadStageImages()
  {
    try
    {
      this.destinationBanner = Image.createImage("/Destination/Destination.png");
      // Beach is the starting background until a destination is chosen and loadBackground replaces
      // it.
      background = Image.createImage("/bg/beach.png");
      this.destinationImages[0] = Image.createImage("/Destination/beach.png");
      this.destinationImages[1] = Image.createImage("/Destination/concourse.png");
      this.destinationImages[2] = Image.createImage("/Destination/temple.png");
      this.pointerImage = Image.createImage("/Destination/pointer.png");

      this.stageImage = Image.createImage("/words/stage.png");
      this.stageClearImage = Image.createImage("/words/stageClear.png");
      this.gameOverImage = Image.createImage("/words/gameOver.png");
      this.timeUpImage = Image.createImage("/words/timeUp.png");

      this.resultImage = Image.createImage("/addingPt/result.png");
      this.timeUsedImage = Image.createImage("/addingPt/timeUsed.png");
      this.popularImage = Image.createImage("/addingPt/popular.png");

      this.charmIcon = Image.createImage("/lifeBar/charm.png");
      for (int i = 0; i < 4; i++) {
        this.hearts[i] = Image.createImage("/lifeBar/heart0" + (i + 1) + ".png");
      }

      this.timeIcon = Image.createImage("/time/timeIcon.png");

      for (int i = 0; i < 2; i++) {
        this.talkClouds[i] = Image.createImage(
            "/photographer/talkCloud0" + (i + 1) + ".png");
      }

      this.flashImage = Image.createImage("/photographer/flash.png");

      // Letter image files are numbered 1 to 26, so file 1 lands at index 0, which is
      // letterIndex('a').
      for (int i = 1; i <= 26; i++) {
        this.letterImages[i - 1] = Image.createImage(
            "/letters/" + i + ".png");
      }
    }
    catch (Exception e)
    {
      System.out.print(e);
    }
  }

  /**
   * The remainder of a negative int is negative, so abs maps it into 0 to bound - 1; for example,
   * -7 % 5 is -2, which gives 2.
   */
  private int randomInt(int bound)
  {
    return Math.abs(random.nextInt() % bound);
  }

  /**
   * The hearts sit at slightly different offsets to form a stacked life bar next to the charm
   * icon.
   */
  private void drawHud(Graphics g)
  {
    g.drawImage(this.charmIcon, 1, 1, Graphics.TOP | Graphics.LEFT);

    for (int i = 0; i < this.lives; i++) {
      switch (i) {
        case 0:
          g.drawImage(hearts[i], 40, 22, Graphics.TOP | Graphics.LEFT);
          break;
        case 1:
          g.drawImage(hearts[i], 41, 17, Graphics.TOP | Graphics.LEFT);
          break;
        case 2:
          g.drawImage(hearts[i], 40, 11, Graphics.TOP | Graphics.LEFT);
          break;
        case 3:
          g.drawImage(hearts[i], 39, 5, Graphics.TOP | Graphics.LEFT);
      }
    }

    g.drawImage(this.timeIcon, 173, 3, Graphics.TOP | Graphics.RIGHT);

    // Digits come least significant first, and digit i is drawn at 173 - i * 11. So 427 puts 7 at
    // x 173, 2 at x 162 and 4 at x 151.
    int[] dig = splitDigits(this.timeLeft, 3);
    for (int i = 2; i >= 0; i--) {
      g.drawImage(digits[dig[i]], 173 - i * 11, 3, Graphics.TOP | Graphics.RIGHT);
    }

  }

  /**
   * A state change made here takes effect on the next paint, so each transition costs one frame.
   */
  public void paint(Graphics g)
  {
    switch (state) {
      case 0:
        {
          g.setColor(255, 255, 255);
          g.fillRect(0, 0, 176, 144);
          g.setColor(0, 0, 0);
          g.drawImage(background, 88, 40, Graphics.TOP | Graphics.HCENTER);
          g.drawString("Loading.....", 88, 75, Graphics.TOP | Graphics.HCENTER);
          // Moving on to state 12 lets this splash frame reach the screen before the slow image
          // loading starts.
          this.state = 12; // Next Time
        }
        break;

      case 12:
        {
          // Nothing is drawn in this state or in state 1 while the images load.
          loadIntroImages();
          this.state = 1;
        }
        break;

      case 1:
        {
          loadStageImages();
          this.state = TITLE;
          this.frameCounter = 0;
        }
        break;

      case TITLE:
        {
          // New random offsets on each frame make the circles jump rather than glide.
          bounce1 = this.randomInt(40);
          bounce2 = this.randomInt(40);
          bounce3 = this.randomInt(40);

          g.setColor(76, 0, 255);
          g.fillRect(0, 0, 176, 144);
          g.setColor(255, 131, 192);
          g.fillArc( -10 + bounce1, 82 + bounce2, 36, 36, 0, 360);
          g.setColor(0, 0, 0);
          g.drawArc( -10 + bounce1, 82 + bounce2, 36, 36, 0, 360);
          g.setColor(131, 190, 255);
          g.fillArc(60 + bounce3, 40 + bounce1, 30, 30, 0, 360);
          g.setColor(0, 0, 0);
          g.drawArc(60 + bounce3, 40 + bounce1, 30, 30, 0, 360);
          g.setColor(149, 255, 131);
          g.fillArc(22 + bounce2, 51 + bounce3, 20, 20, 0, 360);
          g.setColor(0, 0, 0);
          g.drawArc(22 + bounce2, 51 + bounce3, 20, 20, 0, 360);
          g.drawImage(titleImage, 88, 8, Graphics.TOP | Graphics.HCENTER);
          g.drawImage(poweredByImage, 88, 143, Graphics.BOTTOM | Graphics.HCENTER);

          g.drawImage(shadows[0], 139, 115, Graphics.TOP | Graphics.RIGHT);
          g.drawImage(modelMotions[currentMotion], 157, 57, Graphics.TOP |
                      Graphics.RIGHT);
        }
        break;

      case BEFOREGAME:
        {
          this.loadBackground(destIndex);
          g.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
          // The pointer's bottom-right corner sits at (132, 70) for index 0, (97, 100) for index 1
          // and (132, 130) for index 2. This puts it beside each destination image, whose bottoms
          // lie at 75, 105 and 135.
          if (this.destIndex == 2)
            g.drawImage(this.pointerImage, 132, 70 + this.destIndex * 30,
                        Graphics.BOTTOM | Graphics.RIGHT);
          else
            g.drawImage(this.pointerImage, 132 - this.destIndex * 35,
                        70 + this.destIndex * 30,
                        Graphics.BOTTOM | Graphics.RIGHT);
          g.drawImage(this.destinationImages[0], 174, 75,
                      Graphics.BOTTOM | Graphics.RIGHT);
          g.drawImage(this.destinationImages[1], 174, 105,
                      Graphics.BOTTOM | Graphics.RIGHT);
          g.drawImage(this.destinationImages[2], 174, 135,
                      Graphics.BOTTOM | Graphics.RIGHT);
          g.drawImage(this.destinationBanner, 2, 2, Graphics.TOP | Graphics.LEFT);

        }
        break;

      case 4:
        {

          frameCounter++;
          g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
          g.drawImage(stageImage, 88, 40, Graphics.TOP | Graphics.HCENTER);
          // The level is drawn as two digits, so levels above 99 show only their last two.
          int[] dig = splitDigits(level, 2);
          for (int i = 1; i >= 0; i--) {
            g.drawImage(digits[dig[i]], 125 - i * 11, 54,
                        Graphics.TOP | Graphics.RIGHT);
          }
          // After the banner, the typing state begins with a fresh frame count.
          if (this.frameCounter > STAGESHOWDELAY)
          {
            state = 8;
            frameCounter = 0;
            setPhotoY(currentMotion);
          }
        }
        break;

      case 5:
        {
          frameCounter++;

          g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
          g.drawImage(gameOverImage, 88, 40, Graphics.TOP | Graphics.HCENTER);

          // Game over shows for 8 frames, then the result screen follows.
          if (frameCounter > 7)
          {
            state = 7;
            frameCounter = 0;
          }
        }
        break;

      case 6:
        {
          frameCounter++;

          g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
          g.drawImage(timeUpImage, 88, 40, Graphics.TOP | Graphics.HCENTER);

          // Time up shows for 11 frames, then passes through game over to the result screen.
          if (frameCounter > 10)
          {
            ( (Photo) midlet).clearPauseCommands();
            state = 5;
            timeLeft = 0;
            frameCounter = 0;
          }
        }
        break;

      case 7:
        {

          frameCounter++;

          g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
          g.drawImage(resultImage, 88, 4, Graphics.TOP | Graphics.HCENTER);
          if (!finished) {
            g.drawImage(timeUsedImage, 18, 55, Graphics.TOP | Graphics.LEFT);
            // Time used is 500 minus the ticks left; 73 left shows as 427.
            int[] dig = splitDigits(500 - timeLeft, 3);
            for (int i = 2; i >= 0; i--) {
              g.drawImage(digits[dig[i]], 157 - i * 11, 55,
                          Graphics.TOP | Graphics.RIGHT);
            }
          }
          g.drawImage(popularImage, 18, 95, Graphics.TOP | Graphics.LEFT);
          // The score shows as five digits; a larger score shows only its last five.
          int[] dig = splitDigits(score, 5);
          for (int i = 4; i >= 0; i--) {
            g.drawImage(digits[dig[i]], 157 - i * 11, 95, Graphics.TOP |
                        Graphics.RIGHT);
          }

          if (!finished) {
            // Between levels, the result stays for 21 frames, then nextLevel raises the level and
            // the stage banner follows.
            if (frameCounter > 20)
            {
              state = 4;
              nextLevel();
              frameCounter = 0;
            }
          }
          else {
            // After a finished game, the title returns after 11 frames, and the name form appears
            // only when the score qualifies.
            if (frameCounter > 10)
            {
              try {
                setPhotoY(2);
              } catch (Exception e) {
              }
              state = TITLE;
              frameCounter = 0;
              if (isHighScore(score))
              {
                ( (Photo) midlet).showNameForm();
              }

            }
          }

        }

        break;

      case 8:
        {
          // One tick is spent per typing frame, before the word and time checks run.
          timeLeft--;
        // ----------DRAW IMAGES-----------------------
          g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);

          this.drawHud(g);

          if ((currentMotion == 6) || (currentMotion == 7)) {
            g.drawImage(shadows[1], 135, photographerY + 20, Graphics.TOP | Graphics.RIGHT);
          }
          else {
            g.drawImage(shadows[0], 135, photographerY + 20, Graphics.TOP | Graphics.RIGHT);
          }
          g.drawImage(modelMotions[currentMotion], 80, 55, Graphics.TOP | Graphics.LEFT);

          g.drawImage(cameraImages[0], 0, 94, Graphics.TOP | Graphics.LEFT);

          g.drawImage(talkClouds[0], 44, 117, Graphics.TOP | Graphics.LEFT);
          this.drawWord(60, 121, currentWord, g);

          g.drawImage(talkClouds[1], 176, 144, Graphics.BOTTOM | Graphics.RIGHT);
          this.drawWord(124, 130, typed, g);

        //----------Check Word
          if (wordComplete())
          {
            // Typing appends only expected letters, so the word is complete once typed equals
            // currentWord.
            state = 9;
            wordsTyped++;
            // Each completed word picks a new random pose for the next photo.
            this.currentMotion = this.randomInt(8);
          }

          // This check runs after the word check, so on the last tick time up replaces the flash
          // state.
          if (timeLeft <= 0) {
            this.state = 6; // Time Up
            finished = true;
            timeLeft = 0;
          }
        }

        break;

      // The flash shows for four frames. Sound replays on the first three, and the fourth decides
      // between the results screen and the next word.
      case 9:
        {
          frameCounter++;
          // ----------DRAW IMAGES-----------------------
          g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
          // Draw Time and Charm Point
          this.drawHud(g);
          if ((currentMotion == 6) || (currentMotion == 7)) {
            g.drawImage(shadows[1], 135, photographerY + 20, Graphics.TOP | Graphics.RIGHT);
          }
          else {
            g.drawImage(shadows[0], 135, photographerY + 20,  Graphics.TOP | Graphics.RIGHT);
          }

          setPhotoY(currentMotion);

          g.drawImage(modelMotions[currentMotion], 80, 55, Graphics.TOP | Graphics.LEFT);
          g.drawImage(cameraImages[1], 0, 94, Graphics.TOP | Graphics.LEFT);
          g.drawImage(flashImage, 40, 96, Graphics.TOP | Graphics.LEFT);

          if (frameCounter > 3) {
            frameCounter = 0;
            //-------------Check Stage Complete
            if (isLevelDone()) {
              state = 7; // State for level complete.
              // The bonus is the leftover ticks times twice the level: 120 ticks on level 2 adds
              // 480.
              score += timeLeft * (level * 2);
            }
            else {
              nextWord();
              state = 8;
              setPhotoY(currentMotion);
            }
          }
          else soundPlayer.replayIfPlaying();
        }
        break;

    }
  }

  /**
   * Resets a whole game to level 1, picks the first word and sets the state to destination choice.
   */
  public void startGame()
  {
    level = 1;
    targetWords = 5;
    state = BEFOREGAME;
    wordsTyped = 0;

    lives = 4;
    finished = false;
    score = 0;
    timeLeft = 500;
    nextWord();
    frameCounter = 0;
  }

  private void nextWord()
  {
    currentWord = words[randomInt(words.length)];
    wordLength = currentWord.length();
    typed = "";
    charIndex = 0;
  }

  /**
   * Raises the goal by two words and restores 500 ticks; score, lives and finished carry over.
   */
  private void nextLevel()
  {
    level++;
    targetWords += 2;
    timeLeft = 500;
    wordsTyped = 0;
    nextWord();
  }

  /**
   * Maps 'a' to 0 through 'z' to 25; any other character gives an index outside letterImages.
   */
  private int letterIndex(char c)
  {
    return c - 'a';
  }

  /**
   * Letters are placed 6 pixels apart, starting from x.
   */
  private void drawWord(int x, int y, String word, Graphics g)
  {
    for (int i = 0; i < word.length(); i++)
    {

      g.drawImage(letterImages[this.letterIndex(word.charAt(i))], x + i * 6, y,
                  Graphics.LEFT | Graphics.TOP);
    }
  }

  /**
   * Returns the digits least significant first, padded with zeros; 427 with size 3 gives {7, 2,
   * 4}. A value needing more digits keeps only its low ones, and a negative value gives all zeros.
   */
  private int[] splitDigits(int value, int size)
  {
    int[] dig = new int[size];

    // initialize to leading 0's
    for (int i = 0; i < size; i++)
    {
      dig[i] = 0;
    }

    for (int i = 0; ( (value >= 0) && (i < size)); i++, value /= 10)
    {
      dig[i] = value % 10;
    }

    return dig;
  }

  private void initKeyMap()
  {
    // Letters follow the usual phone keypad layout, three or four per key from 2 to 9.
    keyTable.put("a", new Integer(Canvas.KEY_NUM2));
    keyTable.put("b", new Integer(Canvas.KEY_NUM2));
    keyTable.put("c", new Integer(Canvas.KEY_NUM2));
    keyTable.put("d", new Integer(Canvas.KEY_NUM3));
    keyTable.put("e", new Integer(Canvas.KEY_NUM3));
    keyTable.put("f", new Integer(Canvas.KEY_NUM3));

    keyTable.put("g", new Integer(Canvas.KEY_NUM4));
    keyTable.put("h", new Integer(Canvas.KEY_NUM4));
    keyTable.put("i", new Integer(Canvas.KEY_NUM4));
    keyTable.put("j", new Integer(Canvas.KEY_NUM5));
    keyTable.put("k", new Integer(Canvas.KEY_NUM5));
    keyTable.put("l", new Integer(Canvas.KEY_NUM5));

    keyTable.put("m", new Integer(Canvas.KEY_NUM6));
    keyTable.put("n", new Integer(Canvas.KEY_NUM6));
    keyTable.put("o", new Integer(Canvas.KEY_NUM6));
    keyTable.put("p", new Integer(Canvas.KEY_NUM7));
    keyTable.put("q", new Integer(Canvas.KEY_NUM7));
    keyTable.put("r", new Integer(Canvas.KEY_NUM7));
    keyTable.put("s", new Integer(Canvas.KEY_NUM7));

    keyTable.put("t", new Integer(Canvas.KEY_NUM8));
    keyTable.put("u", new Integer(Canvas.KEY_NUM8));
    keyTable.put("v", new Integer(Canvas.KEY_NUM8));
    keyTable.put("w", new Integer(Canvas.KEY_NUM9));
    keyTable.put("x", new Integer(Canvas.KEY_NUM9));
    keyTable.put("y", new Integer(Canvas.KEY_NUM9));
    keyTable.put("z", new Integer(Canvas.KEY_NUM9));
  }

  private boolean keyMatches(char letter, int keyCode)
  {

    // The lookup uses a one-character string key; a character missing from the table gives null
    // and no match.
    Integer val = (Integer) keyTable.get(letter + "");

    if (val == null)
    {
      return false;
    }

    if (val.intValue() == keyCode)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  private boolean wordComplete()
  {
    if (typed.trim().equals(currentWord))
    {
      return true;
    }
    return false;
  }

  private boolean isLevelDone()
  {
    if (wordsTyped == targetWords)
    {
      return true;
    }
    return false;
  }

  public void keyPressed(int keyCode)
  {
    // Only the destination-choice and typing states react to keys; every other state ignores them.
    int gameAction = this.getGameAction(keyCode);

    switch (state) {
      case BEFOREGAME: {
        switch (gameAction) {
          case Canvas.DOWN:
            if (this.destIndex < 2)
              destIndex++;
            break;
          case Canvas.UP:
            if (this.destIndex > 0)
              destIndex--;
            break;
          // Fire confirms the destination and starts the stage banner.
          case Canvas.FIRE:
            state = 4;
            break;
        }
        break;
      }

      case 8:

        // KEY_NUM2 to KEY_NUM9 are consecutive codes, so this accepts only digits 2 to 9; other
        // keys cost no life, nor does a digit after the last letter, before the flash.
        if ( (keyCode >= Canvas.KEY_NUM2) && (keyCode <= Canvas.KEY_NUM9)
            && (charIndex < wordLength))
        {
          if (this.keyMatches(currentWord.charAt(charIndex), keyCode))
          {
            // Appends the expected letter rather than the key, so typed stays a prefix of
            // currentWord.
            typed = typed + currentWord.charAt(charIndex);
            charIndex++;
          }
          else
          {

            // Any wrong digit from 2 to 9 costs one life.
            lives--;

            // Losing the last life jumps straight to game over and marks the game finished, so the
            // result screen later returns to the title.
            if (lives <= 0)
            {
              ( (Photo) midlet).clearPauseCommands();
              this.state = 5; // Game over
              finished = true;
              timeLeft = 0;
            }
          }
        }
    }

  }

}
