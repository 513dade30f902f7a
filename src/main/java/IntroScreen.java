/*
 * Drives the screens shown around the game: splash logos, a sound prompt, the title, the menu,
 * instructions, sound settings, high scores, about, exit confirmation, high-score name entry and
 * score submission. The owning canvas calls update once per frame to act on its pressedKeys
 * bitmask and paint to draw. Both dispatch on the shared static page id, which only setPage
 * writes, and setPage also prepares each page's text, scroll state or images. Almost all state is
 * static, so the fonts, score table, sound player and images loaded here are reachable through
 * these fields from other classes. The splash frames build the fonts and score table that the
 * later pages draw with, and choosing Start hands control to a GameCanvas.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class IntroScreen
{
  /**
   * Used by wrapText to measure line widths and set on the graphics in drawTextPage; the visible
   * text itself is drawn with fontSet[5].
   */
  private static Font menuFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  private static Font menuBold = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

  /**
   * Read by both update and paint to pick their branch; only setPage assigns it.
   */
  private static int page; // current page id
  /**
   * Becomes the starting stage of a newly created GameCanvas and is raised on exit when the
   * running game reached a higher stage.
   */
  protected static int bestStage; // highest stage reached
  /**
   * Set by submitScore and inserted into the table when a name is submitted.
   */
  protected static int playerScore; // player's score
  /**
   * Set by submitScore; -1 when the score did not beat any table entry.
   */
  private static int playerPosition; // player's position within the high score
										// table
  private static int selectedItem; // index of the selected item on the title
								// screen
  private static int frameCount; // frame counter of the splash and intro pages
  /**
   * Counts paint frames since the last numeric key on the name page. Each key resets it to 20 and
   * paint decrements it while the name is shorter than 8, so the same key pressed again before it
   * reaches 0 cycles the last letter, and pressed after it adds a new letter.
   */
  private static int nameCursorTimer = 20;

  /**
   * -1 means no key yet, so the next numeric key always appends a new letter.
   */
  private static int lastKeyIndex; // index of the last pressed numeric key
  /**
   * Position inside the last key's character array; it wraps to 0 after the array's final entry.
   */
  private static int keyCharIndex = 0; // index of the current char assigned to the last pressed key

  private static int scrollIndex; // index of the current scrolling page
								// (instructions/credits)
  private static int itemsPerPage; // number of lines of text per scrolling
								// page
  private static int textY; // text position
  private static int viewHeight;
  private static int scrollPos; // vertical offset of the scrolling region
  /**
   * Largest upward offset allowed for scrollPos, set by setScrollRange.
   */
  private static int maxScroll;


  /**
   * Incremented each time drawBackground runs.
   */
  public static int renderCount = 0;  

  /**
   * Only the length is read here, to wrap selectedItem between 0 and 4; the menu rows are drawn
   * from menuImages.
   */
  private static final String[] menuItems = { "START", "INSTRUCTIONS",
      "SOUND SETTINGS", "ABOUT", "EXIT" };

  /**
   * Filled by parseHighScores, which resets all ten slots to these defaults first; the high score
   * page draws from scoreTable, not from these arrays.
   */
  private static String[] highScoreNames = { "empty", "empty", "empty",
      "empty", "empty", "empty", "empty", "empty", "empty", "empty" };
  private static String[] highScoreValues = { "--", "--", "--", "--", "--",
      "--", "--", "--", "--", "--" };

  /**
   * Parallel to soundMimeTypes: index i of both arrays describes sound i given to SoundPlayer, and
   * paint requests index 0 on most pages.
   */
  private static final String[] soundPaths = { "/sound/intro.mid",
      "/sound/banana.mid", "/sound/laddoo.mid", "/sound/fall.mid" };
  private static final String[] soundMimeTypes = { "audio/midi", "audio/midi",
      "audio/midi", "audio/midi" };

  protected static String playerName; // player's name

  private static Vector textLines = new Vector(); // current scrolling page

  /**
   * Holds at most 8 characters and is cleared on submit or cancel.
   */
  private static StringBuffer nameBuffer = new StringBuffer(); // buffer used in name input page

  /**
   * Set by the constructor; update reads its pressedKeys and heldKeys bitmasks and soundRow, and
   * starting or exiting the game goes through it.
   */
  private static GameCanvas2 game; // parent canvas
  /**
   * The arrow images are loaded on splash frame 6; the two volume bar images load on the first
   * paint of the sound page.
   */
  private static Image introImage, arrowUpImage, arrowDownImage,
			volumeBarImage, soundIconImage, volumeBarEmptyImage; // currently
												// loaded
												// images
  static Image titleBackground, bheemImage;
  private static Image publisherLogoImage, studioLogoImage;
  /**
   * Slots 0 to 4 hold the normal label of each of the five menu rows and slot i+5 the highlighted
   * label drawn over row i; drawBackground fills all ten while slot 9 is null and unloadImages
   * clears them.
   */
  private static Image[] menuImages = new Image[10]; // currently loaded images
												// related to the menu pages
  // chars assigned to the numeric keys
  private static char[] keyZeroChars = new char[] { '0' };
  /**
   * Together with keyZeroChars, which holds only '0' so repeated presses of 0 keep that digit,
   * these arrays give each numeric key the characters that the name entry cycles through with
   * keyCharIndex.
   */
  private static char[] keyOneChars = GameCanvas.SYMBOL_CHARS1;
  private static char[] keyTwoChars = GameCanvas.LETTER_CHARS1;
  private static char[] keyThreeChars = GameCanvas.LETTER_CHARS2;
  private static char[] keyFourChars = GameCanvas.LETTER_CHARS3;
  private static char[] keyFiveChars = GameCanvas.LETTER_CHARS4;
  private static char[] keySixChars = GameCanvas.LETTER_CHARS5;
  private static char[] keySevenChars = GameCanvas.LETTER_CHARS6;
  private static char[] keyEightChars = GameCanvas.LETTER_CHARS7;
  private static char[] keyNineChars = GameCanvas.LETTER_CHARS8;

  /**
   * Created and loaded on splash frame 5, so it is null before that frame.
   */
  protected static HighScoreTable scoreTable; // high score table
  /**
   * The six slots are created on splash frame 5 and filled on frame 6; nearly all drawing uses
   * slot 5, so text pages depend on the splash having run through frame 6.
   */
  protected static BitmapFont[] fontSet; // available fonts
  protected static SoundPlayer soundManager; // sound player
  /**
   * When true, the menu paints the resume labels in row 0 instead of the play labels.
   */
  static boolean resumeMode = false;

     
  /**
   * Stores the canvas, builds the sound player from the path and MIME arrays, and enters the
   * splash page, which loads the logo images.
   */
  public IntroScreen(GameCanvas2 canvas)
  {
    game = canvas;
    soundManager = new SoundPlayer(soundPaths, soundMimeTypes);
    setPage(SPLASH_PAGE);
  }

  // set the current page
  private void setPage(int target) {
		// Each case stores the page id and prepares what that page's paint and update read:
		// wrapped text lines, a scroll index reset to 0, a scroll range or images. An id with no
		// case leaves page unchanged.
		switch (target) {
		case SPLASH_PAGE:
			page = SPLASH_PAGE;
			try {
				// A load failure is only logged, and the splash count in update continues
				// regardless.
				publisherLogoImage = Image.createImage("/intro/nazara.png");
				studioLogoImage = Image.createImage("/intro/greengold.png");
				soundIconImage = Image.createImage("/intro/sound_0.png");
				Image.createImage("/intro/LADDU.png");
			} catch (Exception e) {
				System.out.println("Exception during creating loading img " + e);
			}
			break;

		case INTRO_PAGE:
			page = INTRO_PAGE;
			break;

		case MENU_PAGE:
			page = MENU_PAGE;
			break;

		case INFORMATION_PAGE:
			page = INFORMATION_PAGE;
			scrollIndex = 0;
			textLines.removeAllElements();
			// Width 118 means each line must measure under 108 pixels in menuFont, and '^' forces
			// a break; the scroll range assumes 15 pixels per line in a 140-pixel view.
			textLines = wrapText(
							"PRESS UP/2 FOR A SINGLE JUMP. ^PRESS UP/2 TWICE TO JUMP HIGHER. ^COLLECTING PRESET NUMBER OF LADDOOS WILL ACTIVATE 'FRENZY' MODE WHICH WILL MAKE BHEEM FLY FOR A BRIEF AMOUNT OF TIME. ^INCREASE YOUR SCORE BY X2 X3 BY COLLECTING LADDOOS IN A ROW. ^CLASHING WITH ANY OF THE EVIL MONSTER'S WILL END THE GAME.",
							118);
			setScrollRange(textLines, 140);
			break;

		case INFORMATION1_PAGE:
			page = INFORMATION1_PAGE;
			scrollIndex = 0;
			textLines.removeAllElements();
			// Width 150 gives each line a limit of under 140 pixels.
			textLines = wrapText(
					"IT IS VACATION ^TIME, EXAMS ARE OVER AND ^SCHOOLS ARE ^SHUT FOR COUPLE ^OF DAYS, SO ^CHHOTABHEEM AND ^HIS FRIENDS ^DECIDE TO ^ARRANGE A CRICKET ^MATCH AGAINST ^KALIA AND HIS ^COMPANIONS. ^ALL ARRANGEMENTS ^ARE DONE, ^INVITATIONS HAVE ^BEEN DISTRIBUTED ^TO THE ENTIRE ^VILLAGE OF ^DHOLAKPUR. ^BE A PART OF ^THIS CHALLENGING ^& EXCITING CRICKET ^MATCH BY HELPING ^BHEEM AND ^HIS TEAM TO ^WIN THE MATCH. ^BUT, BE CAREFUL ^AS THIS IS NOT ^A REGULAR CRICKET ^MATCH. THERE ARE ^FEW TWISTS AND ^TURNS WHICH WILL ^MAKE YOUR GAMEPLAY ^EXPERIENCE MORE EXCITING.",
					150);
			break;

		case SOUND_PAGE:
			page = SOUND_PAGE;
			break;

		case BEST_SCORE_PAGE:
			page = BEST_SCORE_PAGE;
			break;

		case ABOUT_PAGE:
			page = ABOUT_PAGE;
			textLines.removeAllElements();
			scrollIndex = 0;
			textLines = wrapText(
							"CHHOTABHEEM AND THE THRONE OF BALI ^DEVELOPED & PUBLISHED BY ^SAMPLE MOBILE GAMES CO.  ^COPYRIGHT (C) 2012, ALL RIGHTS RESERVED. ^WWW.SAMPLEGAMES.EXAMPLE ^INFO@SAMPLEGAMES.EXAMPLE",
							118);
			setScrollRange(textLines, 140);
			break;

		case QUIT_PAGE:
			page = QUIT_PAGE;
			scrollIndex = 0;
			textLines.removeAllElements();
			// One short line, drawn by the quit page with five lines per page.
			textLines = wrapText("DO YOU REALLY WANT TO EXIT ?", 118);
			break;

		case GAME:
			// Leaves page at MENU_PAGE, so when control returns to this screen the menu is shown.
			setPage(MENU_PAGE);
			if (!game.started) {
				try {
					// First start: a new GameCanvas begins at the best stage reached so far.
					game.screen = new GameCanvas(game);
					System.out.println("*************************************");
					game.screen.stage = bestStage;
				} catch (Exception e) {
					System.out.println("error in creation game object menu class"+ e);
				}
			} else {
				// Otherwise the existing game object is reused, and a stage above 4 restarts at 1.
				if (game.screen.stage > 4)
					game.screen.stage = 1;
			}
			// Menu images are released before play; because slot 9 becomes null, drawBackground
			// reloads the whole set when the menu is next drawn.
			unloadImages();

			game.started = false;
			game.screen.pageId = 0;
			game.state = 1;
			// Stops the menu music before control passes to the game.
			soundManager.stopAll();
			break;

		case NAME_CAPTURE_PAGE:
			page = NAME_CAPTURE_PAGE;
			// A fresh cursor window and no previous key, so the first digit appends a letter.
			nameCursorTimer = 20;
			lastKeyIndex = -1; // the first key starts a new letter
			break;

		case CONNECTING_PAGE:
			page = CONNECTING_PAGE;
			scrollIndex = 0;
			textLines.removeAllElements();
			// Width 100 gives a limit of under 90 pixels, with 100 pixels of view for the scroll
			// range.
			textLines = wrapText("SUBMIT SCORE ", 100);
			setScrollRange(textLines, 100);
			break;

		case SOUNDENABLE_PAGE:
			page = SOUNDENABLE_PAGE;
			break;
		}
	}

  public static void paint(Graphics graphics) throws InterruptedException, IOException
  {
    // Menu music, sound 0, is requested every frame on all pages except the splash and the sound
    // prompt, as long as sound is enabled.
    if (page != SOUNDENABLE_PAGE && page != SPLASH_PAGE) {
      if (soundManager.enabled)
        soundManager.playSound(0);
    }
    switch (page)
    {
      case SPLASH_PAGE:
        graphics.setColor(255, 255, 255);
				graphics.fillRect(0, 0, 128, 160);
				// frameCount is advanced by update: frames 0 to 29 show the first logo, 30 to 49
				// the second, and frame 50 is plain white until update switches pages at frame 51.
				if (frameCount < 30) {
					graphics.drawImage(publisherLogoImage, 64, 80, Graphics.HCENTER | Graphics.VCENTER);
				} else if (frameCount < 50) {
					publisherLogoImage = null;
					graphics.drawImage(studioLogoImage, 64, 0, Graphics.HCENTER | Graphics.TOP);
				}
				graphics.setColor(255, 255, 255);
        graphics.setColor(0, 0, 0);
        break;
      case INTRO_PAGE:
    	// The logo images are released once the splash is over, and the intro image loads on the
    	// first intro paint.
    	publisherLogoImage=null;
    	studioLogoImage=null;
		try 
		{
			if(introImage == null){
				introImage = Image.createImage("/intro/intro.png");
			}
		} 
		catch (Exception e) {
			
		}
        graphics.setColor(255, 255, 255);
		graphics.fillRect(0, 0, 128, 160);
        graphics.drawImage(introImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        fontSet[5].drawString(graphics, "PRESS JOYSTICK", 15, 160, 36);
        break;
      case MENU_PAGE:
          introImage = null;
          drawBackground(graphics);
          try {
        	  // Rows 0 and 5 are reloaded on every menu frame after drawBackground has filled the
        	  // set, so the first row shows either the resume or the play labels depending on
        	  // resumeMode.
        	  if(resumeMode){
        		  menuImages[0] = null;
        		  menuImages[5] = null;
        		  menuImages[0] = Image.createImage("/intro/Menu/resume.png");
        		  menuImages[5] = Image.createImage("/intro/Menu/resume1.png");
        	  }
        	  else{
        		  menuImages[0] = null;
        		  menuImages[5] = null;
        		  menuImages[0] = Image.createImage("/intro/Menu/play_text01.png");
        		  menuImages[5] = Image.createImage("/intro/Menu/play_text02.png");
        	  }
          } catch (Exception e) {
        	  System.out.println("Cannot load Resume or start");
          }
          System.out.println("Value of g_bnewGame "+GameCanvas.needsInit);
			for (int i = 0; i < 5; i++) {
				System.out.println(" " + i);
				// Row i sits at y = 40 + 16i, giving rows at 40, 56, 72, 88 and 104; for the
				// selected row the highlight image from slot i+5 is drawn on top at the same spot.
				graphics.drawImage(menuImages[i], 73, 40 + (i << 4),
						Graphics.HCENTER | Graphics.TOP);
				if (i == selectedItem) {
					graphics.drawImage(menuImages[i + 5], 73, 40 + (i << 4),
							Graphics.HCENTER | Graphics.TOP);
				}
			}
		
		graphics.setClip(0, 0, 128, 160);
		graphics.setColor(0xFFFFFF);
	  	drawRightSoftKey(graphics, "Select");
	  	drawLeftSoftKey(graphics,"Exit");
		break;
	case INFORMATION_PAGE:
		graphics.setColor(206,115,58);
		graphics.fillRect(0, 0, 128, 160);
		graphics.drawImage(menuImages[1], 64, 5, Graphics.HCENTER | Graphics.TOP);
		drawTextPage(graphics, textLines, 8, 10, 15, scrollIndex);
		drawRightSoftKey(graphics, "Back");
		break;

	case INFORMATION1_PAGE:
		drawBackground(graphics);
		graphics.drawImage(menuImages[1], 145, 55, Graphics.HCENTER | Graphics.TOP);
		drawRightSoftKey(graphics, "Back");
		break;

	case SOUND_PAGE:
		graphics.setColor(206,115,58);
		graphics.fillRect(0, 0, 128, 160);
		graphics.drawImage(menuImages[2], 64, 5, Graphics.HCENTER | Graphics.TOP);
		if(volumeBarImage == null){
			try {
				
				volumeBarImage = Image.createImage("/intro/sound_02.png");
				volumeBarEmptyImage  = Image.createImage("/intro/sound_00.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		graphics.drawImage(volumeBarEmptyImage, 20, 44, Graphics.LEFT | Graphics.TOP);
		
		// Volume 1 is the floor value left by the left key, and it is shown as 0%.
		if(soundManager.volume == 1)
			fontSet[5].drawString(graphics, "VOLUME (" + (0) + "%)", 64, 73, Graphics.HCENTER | Graphics.TOP);
		else
			fontSet[5].drawString(graphics, "VOLUME (" + soundManager.volume + "%)", 64, 73, Graphics.HCENTER | Graphics.TOP);
		
		graphics.setColor(0, 0, 0);
		// One bar per full 10 percent, 9 pixels apart: volume 50 gives i from 0 to 4, so five bars
		// at x 20, 29, 38, 47 and 56, while volume 0 or 1 gives none.
		for(int i = 0; i <= ((soundManager.volume/10) - 1); i++)
			graphics.drawImage(volumeBarImage, 20 + (i * 9), 44, Graphics.LEFT | Graphics.TOP);

		// game.soundRow picks which row gets the selection box.
		if(game.soundRow == VOLUME_BAR){
			graphics.drawRect(17, 38, 100, 50);			
		}
		else if(game.soundRow == MUTE_BAR){
			graphics.drawRect(32, 100, 62, 20);
		}
		
		if(soundManager.enabled)
			fontSet[5].drawString(graphics, "MUTE OFF", 64, 103, Graphics.HCENTER | Graphics.TOP);
		else{
			// While muted, painting also sets the volume to 0, so the next right press in update
			// starts from 0 and reaches 10.
			fontSet[5].drawString(graphics, "MUTE ON", 64, 103, Graphics.HCENTER | Graphics.TOP);
			soundManager.volume = 0;
		}
		
		drawRightSoftKey(graphics, "Back");
		break;

	case BEST_SCORE_PAGE:
		graphics.setColor(206,115,58);
		graphics.fillRect(0, 0, 128, 160);
		// Anchor 17 is Graphics.HCENTER | Graphics.TOP.
		graphics.drawImage(menuImages[4], 64, 5, 17);
		drawRightSoftKey(graphics, "Back");
		drawHighScores(graphics);
		break;

	case ABOUT_PAGE:
		graphics.setColor(206,115,58);
		graphics.fillRect(0, 0, 128, 160);
		graphics.drawImage(menuImages[3], 64, 5, 17);
		drawTextPage(graphics, textLines, 8, 64, 15, scrollIndex);
		drawRightSoftKey(graphics, "Back");
		break;

	case QUIT_PAGE:
		graphics.setColor(206,115,58);
		graphics.fillRect(0, 0, 128, 160);
		// Five lines per page centred at x 64, since drawTextPage centres the quit page's last
		// page.
		drawTextPage(graphics, textLines, 5, 64, 15, scrollIndex);
		drawLeftSoftKey(graphics, "YES");
		drawRightSoftKey(graphics, "");
		break;

	case NAME_CAPTURE_PAGE:
		try {
			if(titleBackground == null)
				titleBackground = Image.createImage("/intro/Menu/title_screen_bg.png");
			} catch (Exception e) {
				
			}
		graphics.setColor(206,115,58);
		graphics.fillRect(0, 0, 128, 160);
		// The cursor countdown only runs below 8 characters, so once the name is full the last
		// letter stays open to cycling.
		if (nameBuffer.length() < 8) {
			if ((nameCursorTimer > 0)) {
				nameCursorTimer--;
			}
		}
		System.out.println("g_intwaiting  " + nameCursorTimer);
		fontSet[5].drawString(graphics, "YOU HAVE A NEW", 64, 10, 17);
		fontSet[5].drawString(graphics, "HIGH SCORE ...", 64, 25, 17);
		fontSet[5].drawString(graphics, "ENTER YOUR NAME", 64, 45, 17);
		
		fontSet[5].drawString(graphics, nameBuffer.toString().toUpperCase(), 40,65, 20);
		// The underscore follows the text at 7 pixels per character, at x = 40 + 7 * length; three
		// characters put it at 61.
		fontSet[5].drawString(graphics, "_", 64	+ (nameBuffer.toString().length() * 7) - 24, 65, 20);
		
		graphics.setClip(0, 0, 128, 160);

		graphics.setColor(0x61CBF8);
		graphics.drawRect(36, 63, 68, 20);

		drawLeftSoftKey(graphics, "");
		drawRightSoftKey(graphics, "Cancel");

		fontSet[5].drawString(graphics, "PRESS * TO CLEAR", 64, 135, 17);
		break;

	case CONNECTING_PAGE:
		drawBackground(graphics);
		drawTextPage(graphics, textLines, 7, 80, 90, scrollIndex);
		drawLeftSoftKey(graphics, "");
		drawRightSoftKey(graphics, "CANCEL");
		break;
	
	case SOUNDENABLE_PAGE:
		graphics.setColor(233,188,104);
		graphics.fillRect(0, 0, 128, 160);
		graphics.setColor(0, 0, 0);
		// Drawn with the device font; in update the 0x8000 bit enables sound and the 0x10000 bit
		// disables it.
		graphics.drawString("Enable Sound?", 64, 80, Graphics.HCENTER | Graphics.TOP);
		graphics.drawString("Yes", 0,160, Graphics.BOTTOM | Graphics.LEFT);
		graphics.drawString("", 128, 160, Graphics.BOTTOM | Graphics.RIGHT);
		System.out.println("Initializing SOUNDENABLE_PAGE");
		break;
	
	case GAME:
	  // shouldn't reach this point
	  break;
	}
	}
  	private static void drawBackground(Graphics gr) {
		gr.setColor(0xFFFFFF);
		gr.fillRect(0, 0, 128, 160);
		try {
			// Slot 9 is loaded last, so a non-null slot 9 means the background, the character
			// image and all ten labels are in memory. If a load throws part way, slot 9 stays null
			// and the next call retries the whole set.
			if (menuImages[9] == null) {
				System.out.println("1");
				titleBackground = Image.createImage("/intro/Menu/title_screen_bg.png");
				 System.out.println("2");
				 bheemImage = Image.createImage("/intro/Menu/bheem.png");
				 System.out.println("3");
				System.out.println("4");
				menuImages[0] = Image.createImage("/intro/Menu/play_text01.png");
				System.out.println("1");
				menuImages[1] = Image.createImage("/intro/Menu/instructions_text01.png");
				System.out.println("2");
				menuImages[2] = Image.createImage("/intro/Menu/sound_text01.png");
				menuImages[3] = Image.createImage("/intro/Menu/about_text01.png");
				menuImages[4] = Image.createImage("/intro/Menu/topscore_text01.png");
				menuImages[5] = Image.createImage("/intro/Menu/play_text02.png");
				menuImages[6] = Image.createImage("/intro/Menu/instructions_text02.png");
				menuImages[7] = Image.createImage("/intro/Menu/sound_text02.png");
				menuImages[8] = Image.createImage("/intro/Menu/about_text02.png");
				menuImages[9] = Image.createImage("/intro/Menu/topscore_text02.png");
			}

		} catch (Exception e) {
			System.out.println(""+e);
		}
		renderCount++;
		gr.drawImage(titleBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

		// The character image is drawn only behind the menu, not on the other pages that share
		// this background.
		if (page == MENU_PAGE)
			gr.drawImage(bheemImage, 0, 160, Graphics.LEFT | Graphics.BOTTOM);
	}

  /**
   * Called once per frame to act on game.pressedKeys for the current page. A case may call setPage
   * and still run its remaining key checks in the same call, because the switch has already chosen
   * the branch.
   */
  public final void update()
  {
    switch (page) {
    // loading screen
    case SPLASH_PAGE:
      // Frames 1 to 4 idle, frame 5 creates the font array and score table, frame 6 loads every
      // font, and the sound prompt follows at frame 51. Any exception is swallowed, so a failed
      // load does not stop the count.
      frameCount += 1;
      try {
			if (frameCount == 1 || frameCount == 2 || frameCount == 3
					|| frameCount == 4) 
			{
				// nothing to do during the first frames
			} 
			else if (frameCount == 5) 
			{

				// initialize component objects
				fontSet = new BitmapFont[6];
				scoreTable = new HighScoreTable("Template");

				// load data.
				scoreTable.load();
			} 
			else if (frameCount == 6) 
			{
				  
				// initialize loading font's attributes
				int count;
				byte[] charSet;
				byte[] charWidths;
				byte[] charHeights;
				int[] rowIndexes;
				int[] colIndexes;
				short[][] table;
				
				arrowUpImage = Image.createImage("/intro/au.png");
				arrowDownImage = Image.createImage("/intro/ad.png");
				
				charSet = new byte[]{};
				// The table file holds one row per glyph: column 0 becomes the srcX argument,
				// column 1 srcY, column 2 the width and column 3 the height. The same arrays feed
				// both fonts 1 and 0.
				count = (table = loadFontTable("/intro/menufont.cpl")).length;
				rowIndexes = new int[count];
				colIndexes = new int[count];
				charHeights = new byte[count];
				charWidths = new byte[count];
				for (int i = 0; i < count; i++) {
					rowIndexes[i] = table[i][0];
					colIndexes[i] = table[i][1];
					charWidths[i] = (byte) table[i][2];
					charHeights[i] = (byte) table[i][3];
				}
				loadFont(1, "/intro/menufont1.png", (byte)17, (byte)5, charSet, charWidths, charHeights, rowIndexes, colIndexes, (byte)0x00);
				loadFont(0, "/intro/menufont.png", (byte)17, (byte)5, charSet, charWidths, charHeights, rowIndexes, colIndexes, (byte)0x00);
				
				charSet = new byte[]{};
				count = (table = loadFontTable("/intro/menu_description.cpl")).length;
				rowIndexes = new int[count];
				colIndexes = new int[count];
				charHeights = new byte[count];
				charWidths = new byte[count];
				for (int i = 0; i < count; i++) {
					rowIndexes[i] = table[i][0];
					colIndexes[i] = table[i][1];
					charWidths[i] = (byte) table[i][2];
					charHeights[i] = (byte) table[i][3];
				}
				loadFont(2, "/intro/menudescriptionfont.png", (byte)8, (byte)4, charSet, charWidths, charHeights, rowIndexes, colIndexes, (byte)2);
				
				// Glyph n of font 5 starts at srcX 5n with width 5, height 10 and srcY 0, in the
				// order of charSet.
				charSet = new byte[]{0x41, 0x42, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48, 0x49, 0x4a, 0x4b, 0x4c, 0x4d, 0x4e, 0x4f, 0x50,
                                    0x51, 0x52, 0x53, 0x54, 0x55, 0x56, 0x57, 0x58, 0x59, 0x5a, 0x30, 0x31, 0x32, 0x33, 0x34, 0x35,
                                    0x36, 0x37, 0x38, 0x39, 0x61, 0x62, 0x63, 0x64, 0x65, 0x66, 0x67, 0x68, 0x69, 0x6a, 0x6b, 0x6c,
                                    0x6d, 0x6e, 0x6f, 0x70, 0x71, 0x72, 0x73, 0x74, 0x75, 0x76, 0x77, 0x78, 0x79, 0x7a, 0x2e, 0x2c,
                                    0x27, 0x2f, 0x26, 0x28, 0x29, 0x40, 0x25, 0x3f, 0x2a, 0x5f, 0x2d, 0x21, 0x3a, 0x3b, 0x2b, 0x3d,
                                    0x23};
				charWidths = new byte[]{5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5,
                                    5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5,
                                    5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5};
				rowIndexes = new int[]{0, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60, 65, 70, 75, 80, 85, 90, 95,
                                    100, 105, 110, 115, 120, 125, 130, 135, 140, 145, 150, 155, 160, 165, 170, 175, 180, 185, 190, 195,
                                    200, 205, 210, 215, 220, 225, 230, 235, 240, 245, 250, 255, 260, 265, 270, 275, 280, 285, 290, 295,
                                    300, 305, 310, 315, 320, 325, 330, 335, 340, 345, 350, 355, 360, 365, 370, 375, 380, 385, 390, 395,
                                    400};
				colIndexes = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
				charHeights = new byte[]{10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
                                    10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
                                    10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
				loadFont(5, "/intro/fonts1.png", (byte)10, (byte)4, charSet, charWidths, charHeights, rowIndexes, colIndexes, (byte)2);
				
				charSet = new byte[]{};
				rowIndexes = new int[]{};
				colIndexes = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
				charHeights = new byte[]{13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13,
                                    13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13,
                                    13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13,
                                    13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13};
				charWidths = new byte[]{};
				loadFont(3, "/intro/textfont.png", (byte)8, (byte)4, charSet, charWidths, charHeights, rowIndexes, colIndexes, (byte)2);
				
				// Font 4 holds ten glyphs 7 pixels wide placed every 7 pixels, so glyph 3 starts
				// at srcX 21.
				charSet = new byte[]{ 0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39};
				rowIndexes = new int[]{ 0, 7, 14, 21, 28, 35, 42, 49, 56, 63 };
				colIndexes = new int[]{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
				charWidths = new byte[]{ 7, 7, 7, 7, 7, 7, 7, 7, 7, 7 };
				charHeights = new byte[]{ 10, 10, 10, 10, 10, 10, 10, 10, 10, 10 };
				loadFont(4, "/intro/Font_strip.png", (byte)8, (byte)4, charSet, charWidths, charHeights, rowIndexes, colIndexes, (byte)2);
			} else if (frameCount > 50) {
				setPage(SOUNDENABLE_PAGE);
				frameCount = 0;
			}
		} catch (Exception e) {
		}
      break;
    case INTRO_PAGE:
        
        // The mask 0x4020 includes the KEY_5_PRESSED bit, so the 5 key also leaves the intro.
        if ((game.pressedKeys & 0x4020) != 0)
        {
          setPage(MENU_PAGE);
        }  
        // frameCount wraps back to 0 every 11 frames on this page.
        if(++frameCount > 10)
        {
            frameCount = 0;
        }
      break;
    case MENU_PAGE:
    	// The up test 0x404 covers the bits 0x400 and KEY_2_PRESSED, and the down test 0x900
    	// covers 0x800 and KEY_8_PRESSED; up is tested first, so pressing both moves up.
    	introImage = null;
    	// check up and down keys
		if ((game.pressedKeys & 0x404) != 0
				|| (game.pressedKeys & KEY_2_PRESSED) != 0) {
			// cycle to the last item if the currently highlighted item is the first one
		    if (--selectedItem < 0) {
		      selectedItem = menuItems.length - 1;
		    }
		  }
		  else if ((game.pressedKeys & 0x900) != 0
				  || (game.pressedKeys & KEY_8_PRESSED) != 0) {
			  // cycle to the first item if the currently highlighted item is the last one
			  if (++selectedItem > menuItems.length - 1) {
				  selectedItem = 0;
			  }
		  }
		  // check the fire key or Select softkey
		  if ((game.pressedKeys & 0x4020) != 0 
				  || (game.pressedKeys & 0x10000) != 0){
		    // depending on the currently highlighted item on the menu, select a new page
		    switch (selectedItem) {
			    // Start goes through setPage(GAME), which hands control to the game canvas.
			    case START_GAME : setPage(GAME);
			    break;
				case INSTRUCTIONS : setPage(INFORMATION_PAGE);
				break;
				case SOUND_SETTINGS : setPage(SOUND_PAGE);
				break;
				case ABOUT : setPage(ABOUT_PAGE);
				break;
				// The fifth row opens the high score page.
				case TOP_SCORES : setPage(BEST_SCORE_PAGE);
				break;
				default:
			}
		}
		// check the Exit softkey
		if ((game.pressedKeys & 0x8000) != 0) {
			// ask for exit confirmation
			setPage(QUIT_PAGE);
		}
		
      break;
    // scrollIndex ranges from 0 to (lines - 1) / itemsPerPage. itemsPerPage is stored only by
    // drawTextPage, so this relies on paint having drawn the page at least once; with 20 lines at
    // 8 per page the last index is 2.
    case INFORMATION_PAGE:
    	// check up key
    	if ((game.pressedKeys & 0x400) != 0 || (game.pressedKeys & KEY_2_PRESSED) != 0) {
    		// move to the previous parts if limit is not reached
    		if (scrollIndex != 0) {
    			scrollIndex--;
    		}
    	}
    	// check down key
    	if ((game.pressedKeys & 0x800) != 0 ||
    			(game.pressedKeys & KEY_8_PRESSED) != 0) {
    		// move to next parts if limit is not reached
    		if (scrollIndex < (textLines.size() - 1) / itemsPerPage) {
    			scrollIndex++;
    		}
    	}
    	// check the softkey Back
    	if ((game.pressedKeys & 0x10000) != 0) {
    		setPage(MENU_PAGE);
    	}   
    	// updateScroll tracks held keys for the pixel offset, separately from the page-by-page
    	// scrollIndex.
    	updateScroll();
      break;
    case INFORMATION1_PAGE:
    	// check the softkey Back
    	if ((game.pressedKeys & 0x10000) != 0) {
    		setPage(MENU_PAGE);
    	}
      break;
    case SOUND_PAGE:
		// check right key
		if (((game.pressedKeys & 0x2000) != 0 || 
				(game.pressedKeys & KEY_6_PRESSED) != 0) && game.soundRow == VOLUME_BAR){
			// enable sound if sound is disabled
			if(!soundManager.enabled)
				soundManager.enabled = true;
			
			System.out.println("SOUND " + soundManager.enabled);
			
			// check sound volume level
			if (soundManager.volume == 1)            
				soundManager.volume += 9;

			
			// From the floor value 1, the step above first adds 9 to reach 10 and this adds 10
			// more, so one press gives 20; otherwise each press adds 10 up to 100, and at 100 the
			// volume stays.
			if (soundManager.volume < 100) {
				soundManager.enabled = true;
				soundManager.volume += 10;
			}
			
			// update volume bar icon
			soundManager.applyVolume();
		}
		
		// Each press removes 10; reaching 0 or below parks the volume at 1, stops all sounds and
		// disables sound, so 10 becomes 1 with sound off.
		if (((game.pressedKeys & 0x1000) != 0 ||
				(game.pressedKeys & KEY_4_PRESSED) != 0) && game.soundRow == VOLUME_BAR) {
			// apply the change to the game volume
			if (soundManager.volume > 0)            
				soundManager.volume -= 10;
			if (soundManager.volume <= 0) {
				soundManager.volume = 1;
				soundManager.stopAll();
				soundManager.enabled = false;
			}
			
			// update volume bar icon
			soundManager.applyVolume();
		}
		// check up and down keys
		if (((game.pressedKeys & 0x400) != 0 ||
				(game.pressedKeys & KEY_2_PRESSED) != 0) && game.soundRow == MUTE_BAR)
		{
		  // Up moves the selection from the mute row to the volume row, and down does the reverse.
		  game.soundRow = VOLUME_BAR;
		}
		if (((game.pressedKeys & 0x800) != 0 ||
				(game.pressedKeys & KEY_8_PRESSED) != 0) && game.soundRow == VOLUME_BAR)
		{
		  game.soundRow = MUTE_BAR;
		}
		
		// check fire key
		if (((game.pressedKeys & 0x4020) != 0) 
				&& game.soundRow == MUTE_BAR) {
			// switch sound state
			soundManager.enabled = !soundManager.enabled;
			// Turning sound on restarts at volume 10; turning it off keeps the number, which paint
			// then sets to 0 while muted.
			if (soundManager.enabled) {
				// restore a low volume level
				soundManager.volume = 10;
				soundManager.applyVolume();
			}
			else {
				// cancel all sounds and sound status
				soundManager.stopAll();
				soundManager.applyVolume();
			}
		}
      
	  // check the Back softkey
	  if ((game.pressedKeys & 0x10000) != 0) {
	    // return to main menu
		setPage(MENU_PAGE);
	  }
	  
      break;
    case BEST_SCORE_PAGE: // operate key combinations
    	  if ((game.pressedKeys & 0x10000) != 0) {
    		  setPage(MENU_PAGE);
    	  }
      break;
    case ABOUT_PAGE : 
    	 if ((game.pressedKeys & 0x400) != 0 || (game.pressedKeys & KEY_2_PRESSED) != 0) {
 			if (scrollIndex != 0) {
 				scrollIndex--;
 			}
 	    }
 	    if ((game.pressedKeys & 0x800) != 0 ||
 	    		(game.pressedKeys & KEY_8_PRESSED) != 0) {
 		    if (scrollIndex < (textLines.size() - 1) / itemsPerPage) {
 		    	scrollIndex++;
 		    } 
 	    }
 	    if ((game.pressedKeys & 0x10000) != 0) {        
 	      // return to the main menu
 	      setPage(MENU_PAGE);
 	    }
      break;
    case QUIT_PAGE:
		// The 0x10000 key returns to the menu even though its label is drawn empty.
		if ((game.pressedKeys & 0x10000) != 0) {
			setPage(MENU_PAGE);
		}
		// The YES key first records a higher stage reached, if a game has run, and stores the
		// sound choice in the score table before asking the canvas to exit.
		if ((game.pressedKeys & 0x8000) != 0) {
			if (game.started) {           
				if (game.screen.stage > bestStage) {
					bestStage = game.screen.stage;
					scoreTable.bestStage = bestStage;
				}
			}           
			scoreTable.soundEnabled = soundManager.enabled;
			game.exitGame();
		}
      break;
    // 0x4020 contains KEY_5_PRESSED, so the extra test lets the 5 key type letters while the other
    // bit in the mask submits. Submitting needs at least one character, inserts the score at the
    // position found by submitScore and opens the submit page.
    case NAME_CAPTURE_PAGE:
      // submit name if fire or Submit softkey are pressed
      if (((game.pressedKeys & 0x4020) != 0) && !((game.pressedKeys & KEY_5_PRESSED) != 0)
              && nameBuffer.length() > 0) {
          playerName = nameBuffer.toString();
          nameBuffer.setLength(0);
          scoreTable.insertScore(playerPosition, playerScore, playerName);
          setPage(CONNECTING_PAGE);
          System.out.println(playerName + " g_iPlayerPosition " + playerPosition);
      }
      // cancel name input if Cancel sotkey is pressed
      if ((game.pressedKeys & 0x10000) != 0) {
    	  // Cancel discards the typed name and no score is inserted.
    	  nameBuffer.setLength(0);
          setPage(MENU_PAGE);
      }
      // The 0x8000 key submits in the same way as the fire key.
      if (((game.pressedKeys & 0x8000) != 0)&& nameBuffer.length() > 0) {
          playerName = nameBuffer.toString();
          nameBuffer.setLength(0);
          scoreTable.insertScore(playerPosition, playerScore, playerName);
          setPage(CONNECTING_PAGE);
          System.out.println(playerName + " g_iPlayerPosition " + playerPosition);
      }
      // delete the last letter if * is pressed
      if (((game.pressedKeys & KEY_STAR_PRESSED) != 0) && nameBuffer.length() > 0) {
          // Because lastKeyIndex becomes -1, the next press of the same key appends a letter
          // instead of changing the one before the deleted letter.
          nameBuffer.setLength(nameBuffer.length() - 1);
          lastKeyIndex = -1; // the next key starts a new letter
      }
      // handle numeric keys      
      if ((game.pressedKeys & KEY_0_PRESSED) != 0) {
          // A new letter is appended when there is room and either a different key was pressed
          // last or the same key after the timer ran out; otherwise the last letter cycles.
          // Pressing 2 twice within 20 frames leaves the second entry of keyTwoChars in one slot,
          // while waiting and pressing again adds a second slot.
          if (nameBuffer.length() < 8
                  && (lastKeyIndex != 0 || lastKeyIndex == 0
                          && nameCursorTimer == 0)) {
        	  lastKeyIndex = 0;
        	  keyCharIndex = 0;
              nameBuffer.append(keyZeroChars[keyCharIndex]);
          }                
          else {
              if (nameBuffer.length() < 8
                      || nameBuffer.length() == 8
                      && nameCursorTimer > 0) {
                  // Cycling wraps from the last character of the array back to the first.
                  if(keyCharIndex < keyZeroChars.length - 1)
                	  keyCharIndex ++;
                  else 
                	  keyCharIndex = 0;
                  nameBuffer.setCharAt(nameBuffer.length() - 1,
                      keyZeroChars[keyCharIndex]);
              }
          }
          // Any press of this key reopens the 20-frame window for cycling the letter.
          nameCursorTimer = 20; // reset name delimer timer
                       
      }      
      
      // Same multi-tap rule as key 0, with keyOneChars and lastKeyIndex 1.
      if ((game.pressedKeys & KEY_1_PRESSED) != 0) {                   
          if (nameBuffer.length() < 8
                  && (lastKeyIndex != 1 || lastKeyIndex == 1
                          && nameCursorTimer == 0)) {
        	  lastKeyIndex = 1;
        	  keyCharIndex = 0;
              nameBuffer.append(keyOneChars[keyCharIndex]);
          }                
          else {
              if (nameBuffer.length() < 8
                      || nameBuffer.length() == 8
                      && nameCursorTimer > 0) {
                  if(keyCharIndex < keyOneChars.length - 1)
                	  keyCharIndex ++;
                  else 
                	  keyCharIndex = 0;
                  nameBuffer.setCharAt(nameBuffer.length() - 1,
                      keyOneChars[keyCharIndex]);
              }
          }
          nameCursorTimer = 20;
      }

      // Keys 2 to 9 repeat the same rule, each with its own character array and its own
      // lastKeyIndex value.
      if ((game.pressedKeys & KEY_2_PRESSED) != 0) {                
          
          if (nameBuffer.length() < 8
                  && (lastKeyIndex != 2 || lastKeyIndex == 2
                          && nameCursorTimer == 0)) {
        	  lastKeyIndex = 2;
        	  keyCharIndex = 0;
              nameBuffer.append(keyTwoChars[keyCharIndex]);
          }                
          else {
              if (nameBuffer.length() < 8
                      || nameBuffer.length() == 8
                      && nameCursorTimer > 0) {
                  if(keyCharIndex < keyTwoChars.length - 1)
                	  keyCharIndex ++;
                  else 
                	  keyCharIndex = 0;
                  nameBuffer.setCharAt(nameBuffer.length() - 1,
                      keyTwoChars[keyCharIndex]);
              }
          }
          nameCursorTimer = 20;
      }

      if ((game.pressedKeys & KEY_3_PRESSED) != 0) {                
          
          if (nameBuffer.length() < 8
                  && (lastKeyIndex != 3 || lastKeyIndex == 3
                          && nameCursorTimer == 0)) {
        	  lastKeyIndex = 3;
        	  keyCharIndex = 0;
              nameBuffer.append(keyThreeChars[keyCharIndex]);
          }                
          else {
              if (nameBuffer.length() < 8
                      || nameBuffer.length() == 8
                      && nameCursorTimer > 0) {
                  if(keyCharIndex < keyThreeChars.length - 1)
                	  keyCharIndex ++;
                  else 
                	  keyCharIndex = 0;
                  nameBuffer.setCharAt(nameBuffer.length() - 1,
                      keyThreeChars[keyCharIndex]);
              }
          }
          nameCursorTimer = 20;
      }

      if ((game.pressedKeys & KEY_4_PRESSED) != 0) {                
          
          if (nameBuffer.length() < 8
                  && (lastKeyIndex != 4 || lastKeyIndex == 4
                          && nameCursorTimer == 0)) {
        	  lastKeyIndex = 4;
        	  keyCharIndex = 0;
              nameBuffer.append(keyFourChars[keyCharIndex]);
          }                
          else {
              if (nameBuffer.length() < 8
                      || nameBuffer.length() == 8
                      && nameCursorTimer > 0) {
                  if(keyCharIndex < keyFourChars.length - 1)
                	  keyCharIndex ++;
                  else 
                	  keyCharIndex = 0;
                  nameBuffer.setCharAt(nameBuffer.length() - 1,
                      keyFourChars[keyCharIndex]);
              }
          }
          nameCursorTimer = 20;
      }

      if ((game.pressedKeys & KEY_5_PRESSED) != 0) {                
         
          if (nameBuffer.length() < 8
                  && (lastKeyIndex != 5 || lastKeyIndex == 5
                          && nameCursorTimer == 0)) {
        	  lastKeyIndex = 5;
        	  keyCharIndex = 0;
              nameBuffer.append(keyFiveChars[keyCharIndex]);
          }                
          else {
              if (nameBuffer.length() < 8
                      || nameBuffer.length() == 8
                      && nameCursorTimer > 0) {
                  if(keyCharIndex < keyFiveChars.length - 1)
                	  keyCharIndex ++;
                  else 
                	  keyCharIndex = 0;
                  nameBuffer.setCharAt(nameBuffer.length() - 1,
                      keyFiveChars[keyCharIndex]);
              }
          }
          nameCursorTimer = 20;
      }

      if ((game.pressedKeys & KEY_6_PRESSED) != 0) {                
          
          if (nameBuffer.length() < 8
                  && (lastKeyIndex != 6 || lastKeyIndex == 6
                          && nameCursorTimer == 0)) {
        	  lastKeyIndex = 6;
        	  keyCharIndex = 0;
              nameBuffer.append(keySixChars[keyCharIndex]);
          }                
          else {
              if (nameBuffer.length() < 8
                      || nameBuffer.length() == 8
                      && nameCursorTimer > 0) {
                  if(keyCharIndex < keySixChars.length - 1)
                	  keyCharIndex ++;
                  else 
                	  keyCharIndex = 0;
                  nameBuffer.setCharAt(nameBuffer.length() - 1,
                      keySixChars[keyCharIndex]);
              }
          }
          nameCursorTimer = 20;
      }

      if ((game.pressedKeys & KEY_7_PRESSED) != 0) {                
          
          if (nameBuffer.length() < 8
                  && (lastKeyIndex != 7 || lastKeyIndex == 7
                          && nameCursorTimer == 0)) {
        	  lastKeyIndex = 7;
        	  keyCharIndex = 0;
              nameBuffer.append(keySevenChars[keyCharIndex]);
          }                
          else {
              if (nameBuffer.length() < 8
                      || nameBuffer.length() == 8
                      && nameCursorTimer > 0) {
                  if(keyCharIndex < keySevenChars.length - 1)
                	  keyCharIndex ++;
                  else 
                	  keyCharIndex = 0;
                  nameBuffer.setCharAt(nameBuffer.length() - 1,
                      keySevenChars[keyCharIndex]);
              }
          }
          nameCursorTimer = 20;
      }

      if ((game.pressedKeys & KEY_8_PRESSED) != 0) {                
        
          if (nameBuffer.length() < 8
                  && (lastKeyIndex != 8 || lastKeyIndex == 8
                          && nameCursorTimer == 0)) {
        	  lastKeyIndex = 8;
        	  keyCharIndex = 0;
              nameBuffer.append(keyEightChars[keyCharIndex]);
          }                
          else {
              if (nameBuffer.length() < 8
                      || nameBuffer.length() == 8
                      && nameCursorTimer > 0) {
                  if(keyCharIndex < keyEightChars.length - 1)
                	  keyCharIndex ++;
                  else 
                	  keyCharIndex = 0;
                  nameBuffer.setCharAt(nameBuffer.length() - 1,
                      keyEightChars[keyCharIndex]);
              }
          }
          nameCursorTimer = 20;
      }      
      
      if ((game.pressedKeys & KEY_9_PRESSED) != 0) {
          
          if (nameBuffer.length() < 8
                  && (lastKeyIndex != 9 || lastKeyIndex == 9
                          && nameCursorTimer == 0)) {
        	  lastKeyIndex = 9;
        	  keyCharIndex = 0;
              nameBuffer.append(keyNineChars[keyCharIndex]);
          }                
          else {
              if (nameBuffer.length() < 8
                      || nameBuffer.length() == 8
                      && nameCursorTimer > 0) {
                  if(keyCharIndex < keyNineChars.length - 1)
                	  keyCharIndex ++;
                  else 
                	  keyCharIndex = 0;
                  nameBuffer.setCharAt(nameBuffer.length() - 1,
                      keyNineChars[keyCharIndex]);
              }
          }
          nameCursorTimer = 20;          
      }
              
      break;
    case CONNECTING_PAGE:
    	// Starts the score sync thread; the finally block returns to the menu whether or not
    	// starting it threw.
    	if ((game.pressedKeys & 0x8000)!= 0) {
			try {
				new ScoreSyncThread().start();
			} catch(Exception e){
				System.out.println("error in connection "+e);
			} finally{
				setPage(MENU_PAGE);
			}
    	}
    	if ((game.pressedKeys & 0x10000) != 0) {        
    		      setPage(MENU_PAGE);
		}
    	
    	// Up and down move the text page by page within the range drawTextPage last stored.
    	if ((game.pressedKeys & 0x400) != 0) {
    		if (scrollIndex != 0) {
    			scrollIndex--;
    	    }
	    }
	    if ((game.pressedKeys & 0x800) != 0) {
	    	if (scrollIndex < (textLines.size() - 1) / itemsPerPage) {
	    	      scrollIndex++;
	    	    }
	    }
	    
	    if ((game.pressedKeys & 0x10000) != 0) {        
        
    	      setPage(MENU_PAGE);
    	}
      break;
    case SOUNDENABLE_PAGE:
    	// The 0x10000 key declines sound, setting it disabled with volume 0, while the 0x8000 key
    	// accepts it at full volume 100; either way the intro page follows.
    	if ((game.pressedKeys & 0x10000) != 0) {
    			soundManager.enabled = false;
    			soundManager.volume = 0;
    			setPage(INTRO_PAGE);
    			break;
    		} 
    	else if((game.pressedKeys & 0x8000) != 0){
    		soundManager.enabled = true;
    		soundManager.volume = 100;
    		setPage(INTRO_PAGE);
    		break;
    	}
    	break;
    }
  }

  // draw interface texts
  private static void drawTextPage(Graphics graphics, Vector itemList, int itemsPerPage, int x,
      int y, int currentPage)
  {
    // pageCount is the last page index: 20 lines at 8 per page give 2, and page 2 starts at index
    // 16.
    int pageCount = (itemList.size() - 1) / itemsPerPage;
    int index = currentPage * itemsPerPage;
    
    // Stored so that update bounds scrollIndex with the same page size.
    IntroScreen.itemsPerPage = itemsPerPage;
    
    // Text starts 20 pixels below y, and each line steps 15 pixels.
    textY = y + 20;


    graphics.setColor(0xFF0000);
    graphics.setFont(menuFont);

    // check whether there are new lines to be added
    if ((index + itemsPerPage) < itemList.size()) {
      // add lines until exceeding maximum
      for (int i = index; i < (index + itemsPerPage); i++) {
    	  if(page == 7)
    		  fontSet[5].drawString(graphics, itemList.elementAt(i).toString(), x, textY, Graphics.TOP | Graphics.HCENTER);
    	  else
    		  fontSet[5].drawString(graphics, itemList.elementAt(i).toString(), x-7, textY, Graphics.TOP | Graphics.LEFT);
    	  textY += 15;
      }
    }
    else {
      // add last lines
      for (int i = index; i < itemList.size(); i++) {
    	  // On the last page, QUIT_PAGE (8) is centred as well.
    	  if(page == 8 || page == 7)
    		  fontSet[5].drawString(graphics, itemList.elementAt(i).toString(), x, textY, Graphics.TOP | Graphics.HCENTER);
    	  else
    		  fontSet[5].drawString(graphics, itemList.elementAt(i).toString(), x-7, textY, Graphics.TOP | Graphics.LEFT);
    	 
    	  textY += 15;
      }
    }
    // Arrows appear only when there is more than one page: down while not on the last page, up
    // while past the first. Both tests read the static scrollIndex.
    if(pageCount != 0){
      if((scrollIndex) >= 0 && (scrollIndex) < pageCount){
          graphics.drawImage(arrowDownImage,64,150, Graphics.TOP | Graphics.HCENTER);          
      }
      if(scrollIndex > 0 && scrollIndex <= pageCount){
          graphics.drawImage(arrowUpImage,64,20, Graphics.TOP | Graphics.HCENTER);          
      }
    }    
  }

  // load an Extended Compact Font Table
  private static short[][] loadFontTable(String fileName) throws IOException
  {
    // open file    
	  DataInputStream in = new DataInputStream(new String().getClass().getResourceAsStream(fileName));
	    	

    // read table dimensions
    short rows = in.readShort();
    // Reads big-endian shorts: a row count, a column count, then rows times cols values row by
    // row, so a header of 3 and 4 is followed by 12 values. A file that ends early makes readShort
    // throw an IOException.
    short cols = in.readShort();
    
    short[][] table = new short[rows][cols];

    // read table entries
    for (int i = 0; i < rows; i++) {
      for (int j = 0; j < cols; j++) {
        table[i][j] = in.readShort();
      }
    }

    // return
    return table;
  }

  // unload images (release memory)
  public static void unloadImages()
  {
      // Drops the background and menu image references so they can be garbage collected; clearing
      // slot 9 makes drawBackground reload the set on its next call.
      System.out.println("1");
      titleBackground = null;       
      System.out.println("2");
      bheemImage = null;
      System.out.println("3");
      System.out.println("4");
		menuImages[0] = null;
		System.out.println("1");
		menuImages[1] = null;
		System.out.println("2");
		menuImages[2] = null;
		menuImages[3] = null;
		menuImages[4] = null;
		menuImages[5] = null;
		menuImages[6] = null;
		menuImages[7] = null;
		menuImages[8] = null;
		menuImages[9] = null;
  }

  // split a text into lines narrower than the given size; '^' forces a line break
  private static Vector wrapText(String text, int size)
  {
    // initialize variables
    Vector lines = new Vector(0);
    // Words end at a space and keep it, so lines carry trailing spaces. A word joins the line
    // while the joined width stays under size - 10 in menuFont; otherwise the line is emitted and
    // the word starts the next one. With size 118, the joined width must be at most 107 pixels.
    int textLength = text.length();
    int index = 0;
    StringBuffer currentLine = new StringBuffer();
    StringBuffer currentWord = new StringBuffer();

    // process whole input string
    while (index < textLength) {
      // obtain current character
      char currentChar = text.charAt(index++);
      
      // check whether this is a new line character
      if (currentChar == '^') {
        // add current line
        lines.addElement(currentLine.toString());
        
        // reset text line
        currentLine.delete(0, currentLine.length());
        
        // '^' emits the current line but not a word still being built, so text such as "X^Y"
        // yields an empty line followed by "XY".
        continue;
      }

      // check whether this is a space character 
      if (currentChar != ' ') {
        // if it isn't, append character to the current word
        currentWord.append(currentChar);

        continue;
      }
      
      // if it is, append character to the current word
      currentWord.append(currentChar);
      
      // compare the total word length to the maximum line size
      if (menuFont.stringWidth(currentLine.toString() + currentWord.toString()) < size -10) {
        // if it is smaller than the maximum, append word to the current line 
        currentLine.append(currentWord);
        
        // reset current word
        currentWord.delete(0, currentWord.length());
      }
      else {
        // if it is bigger than the maximum, add current line
        lines.addElement(currentLine.toString());
        
        // reset current line and use word as the first token
        currentLine.delete(0, currentLine.length());
        // If the very first word alone is too wide, an empty line is emitted before it.
        currentLine.append(currentWord);
        
        currentWord.delete(0, currentWord.length());
      }
    } 
    
    // compare the total word length to the maximum line size
      if (menuFont.stringWidth(currentLine.toString() + currentWord.toString()) < size -10) {
        // if it is smaller than the maximum, append word to the current line
        if(currentWord.length() > 0 && currentWord.charAt(0) == '^')
        	currentWord.deleteCharAt(0);
        // The final word, which has no trailing space, joins the last line if it fits; otherwise
        // the line and the word are emitted separately. The result always holds at least one line,
        // since an empty text yields one empty line.
        currentLine.append(currentWord);
          
        // add current line
        lines.addElement(currentLine.toString());
        
      }
      else {
        // if it is bigger than the maximum, add current line
    	  if(currentWord.length() > 0 && currentWord.charAt(0) == '^')
          	currentWord.deleteCharAt(0);
        lines.addElement(currentLine.toString());
        
        // add the word as a line of its own
        lines.addElement(currentWord.toString());
        
      }
      
      // return
      return lines;
  }

  // set a new range for the current scrolling region
  private static void setScrollRange(Vector lines, int viewHeight)
  {
    IntroScreen.viewHeight = viewHeight;
    
    // 15 pixels per line matches drawTextPage's step, so 12 lines in a 140-pixel view give 180 -
    // 140 = 40.
    maxScroll = lines.size() * 15 - IntroScreen.viewHeight;
    scrollPos = 0;
  }

  // update the scrolling
  private static void updateScroll()
  {
    // check up and down keys and update scrolling region vertical position
    if ((game.heldKeys & 0x900) != 0) {
        // While a key is held, scrollPos moves by 6 pixels a frame in either direction and is then
        // clamped to the range from -maxScroll to 0.
        scrollPos -= 2;
    }
    if ((game.heldKeys & 0x900) != 0) {
        scrollPos -= 4;
    }
    if ((game.heldKeys & 0x404) != 0) {
        scrollPos += 2;
    }
    if ((game.heldKeys & 0x404) != 0) {
        scrollPos += 4;
    }

    // check boundaries
    if (scrollPos > 0) {
      scrollPos = 0;
    }
    if (scrollPos < -maxScroll) {
      scrollPos = -maxScroll;
    }
  }
  
  
  // draw left softkey
	public static void drawLeftSoftKey(Graphics g, String key) {
		// Bottom-left anchored at (2, 158), two pixels in from the corner of the 128 by 160
		// screen.
		fontSet[5].drawString(g, key, 2, 158,
				Graphics.BOTTOM | Graphics.LEFT);
	}

  // draw right softkey
	public static void drawRightSoftKey(Graphics g, String key) {
		// Bottom-right anchored at (126, 158), mirroring the left softkey.
		fontSet[5].drawString(g, key, 126, 158,
				Graphics.BOTTOM | Graphics.RIGHT);
	}
  
	private static void drawHighScores(Graphics graphics) {
		// draw column titles
		fontSet[5].drawString(graphics, "NAME", 15, 25, Graphics.TOP
				| Graphics.LEFT);
		fontSet[5].drawString(graphics, "SCORE", 70, 25, Graphics.TOP
				| Graphics.LEFT);

		// Rows start at y 45 and step 11 pixels, so row 3 lands at 78; each scoreTable.names entry
		// gets one row, with the score at the same index.
		int spaceRequired = 11;

		int len = scoreTable.names.length;
		for (int i = 0; i < len; i++) {
			fontSet[5].drawString(graphics, scoreTable.names[i].toUpperCase(), 15,
					45 + i * spaceRequired, Graphics.TOP | Graphics.LEFT);
			fontSet[5].drawString(graphics, "" + scoreTable.scores[i], 80,
					45 + i * spaceRequired, Graphics.TOP | Graphics.LEFT);
		}
	}

  // check whether a name must be registered with the player's score
  // if that is the case, switch to the name registration page
  protected final void submitScore(int finalScore)
  {
    // store player's score and reset name and position
    playerScore = finalScore;
    // playerPosition stays -1 unless the loop below finds a slot.
    playerName = "";
    playerPosition = -1;
    
    // the table's scores
    int[] scores = scoreTable.scores;
    
    // The first slot whose score the final score strictly beats becomes the position, so a tie
    // does not displace an entry. With scores 500, 300 and 100, a final 300 gives position 2 and
    // 50 gives -1.
    int position = -1;
    
    for (int i = 0; i < scores.length; i++) {
      // compare the final score to the current entry
      if (finalScore > scores[i]) {
        position = i;
        break;
      }
    }
    
    // update general index
    playerPosition = position;
    if (position != -1) {
    	for(int i =0; i<5;i++){
    		System.out.println(""+scoreTable.names[i]+"   "+scoreTable.scores[i]);
    	}
      // final score entered the high score table, so switch to name entry page
      setPage(NAME_CAPTURE_PAGE);
      
    }
    else {
      // switch to the menu
      selectedItem = 0;
      
      System.out.println("inside high score calc  ");
      // A score that did not place returns to the menu with the first row selected.
      setPage(MENU_PAGE);
    }
  }

  /**
   * Resets all ten slots, then reads pairs in which each field ends in '~' followed by one more
   * character that is skipped. For "AB~;12~;" the name is AB and the value 12, leaving an empty
   * string. Parsing stops once two or fewer characters remain, and blank input leaves the
   * defaults.
   */
  static void parseHighScores(String values)
  {
    // reset high score table    
    int entry;
    int len = 10;
    for (entry = 0; entry < len; entry++) {      
      highScoreNames[entry] = "empty";
      highScoreValues[entry] = "--";
    }
    
    entry = 0;
    
    // extract name and value from input string
    if (!(values = values.trim()).equals("")) {
      while (values.length() > 2) {
        // extract name
        String name = values.substring(0, values.indexOf('~'));
        highScoreNames[entry] = name;
        
        // remove name from string and extract value
        values = values.substring(name.length() + 2, values.length());
        
        String value = values.substring(0, values.indexOf('~'));
        highScoreValues[entry] = value;
        
        // remove value from string
        values = values.substring(value.length() + 2, values.length());

        entry++;
      }
    }
  }
 
  
  
  
// current page ids
  private static final int SPLASH_PAGE = 0;
  private static final int INTRO_PAGE = 1;
	private static final int MENU_PAGE = 2;
	private static final int INFORMATION_PAGE = 3;
  private static final int INFORMATION1_PAGE = 4;
  private static final int SOUND_PAGE = 5;
  private static final int BEST_SCORE_PAGE = 6;
	/**
	 * drawTextPage compares page with the literal values 7 and 8 of ABOUT_PAGE and QUIT_PAGE, so
	 * renumbering these needs changes there too.
	 */
	private static final int ABOUT_PAGE = 7;
  private static final int QUIT_PAGE = 8;
  /**
   * setPage(GAME) never stores this id in page, so paint's GAME branch is not reached.
   */
  private static final int GAME = 10;
  private static final int NAME_CAPTURE_PAGE = 11;
  private static final int CONNECTING_PAGE = 12;
  
  private static final int SOUNDENABLE_PAGE = 14;
  


  // rows of the sound page
  private static final int VOLUME_BAR = 0;
  /**
   * Values of game.soundRow, one for each row of the sound page.
   */
  private static final int MUTE_BAR = 1;

  
  // indexes of the menu items
  private static final int START_GAME = 0;
  /**
   * These indexes match the row order of menuImages and the values of selectedItem.
   */
  private static final int INSTRUCTIONS = 1;
  private static final int SOUND_SETTINGS = 2;
  private static final int ABOUT = 3;
 	private static final int TOP_SCORES = 4;

  // masks of the numeric keys
  private static final int KEY_0_PRESSED = 0x01;
  /**
   * These bits are tested against game.pressedKeys, and some of the literal masks in update
   * overlap them; 0x404, for example, holds KEY_2_PRESSED.
   */
  private static final int KEY_1_PRESSED = 0x02;
  private static final int KEY_2_PRESSED = 0x04;
  private static final int KEY_3_PRESSED = 0x08;
  private static final int KEY_4_PRESSED = 0x10;
  private static final int KEY_5_PRESSED = 0x20;
  private static final int KEY_6_PRESSED = 0x40;
  private static final int KEY_7_PRESSED = 0x80;
  private static final int KEY_8_PRESSED = 0x100;
  private static final int KEY_STAR_PRESSED = 0x40000;
  private static final int KEY_9_PRESSED = 0x200;

  /**
   * Creates the BitmapFont for a slot only while that slot is empty, so repeated calls keep the
   * first font; the arrays are passed straight through, with the int offsets as srcX and srcY.
   */
  private static void loadFont(int fontId, String imagePath,
			byte lineHeight, byte charCols, byte[] charSet,
			byte[] charWidths, byte[] charHeights,
			int[] srcX, int[] srcY, byte spacing) {
		if (fontSet[fontId] == null) {
			fontSet[fontId] = new BitmapFont(imagePath, lineHeight,
					charSet, charWidths, charHeights, srcX,
					srcY, (byte) 36, spacing, 128,
					160);
		}
	}
  
  
  
}
