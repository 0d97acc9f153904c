/*
 * Runs one level of the shooter: it builds a Scene holding the starship, the weapon icons and the
 * alien formations described by the level's JSON entry, then repeatedly updates and draws it on a
 * SurfaceHolder, taking at least 16 ms per frame, until the level ends. A GameMode state machine
 * controls the flow. Touches move it from waiting to play, restart play after a death, or shorten
 * the game-over wait, and setGameMode starts or rewinds the looping music on each change. In
 * update, a collision with an alien calls die, a bonus adds lives or timed weapons, and shots hit
 * aliens. The game loop, update, draw, deinit and touch handling all synchronize on this instance,
 * and run returns whether the level was won.
 */
package com.sytenia.shooter.retro.shooting.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The bitmaps and weapon icons are static, so they are decoded once and shared by every later
 * level screen.
 */
public class LevelScreen extends Screen {
	private static Bitmap linePixmap;
	private static Bitmap lifePixmap;
	private static Bitmap backgroundImagePixmap;
	private static String backgroundImageName;
	/**
	 * Height in pixels of the status strip at the bottom of the screen; the line bitmap, weapon
	 * icons, life count and level label are all placed relative to screenHeight minus this value.
	 */
	public static final int starShipYMargin = 34;
	/**
	 * Null while the ship is destroyed, from die until restartAfterDeath creates a new one, so
	 * every use here checks it first.
	 */
	public static StarShip starShip = null;

	private static enum FadeMode {
		FadeOut,
		FadeIn,
		FadeNone
	}

	/**
	 * ModeWaitToPlay lasts until a tap calls restart; ModeWaitToRestartAfterDeath follows a lost
	 * life while lives remain; ModeWaitToGameOver follows the last life.
	 */
	public static enum GameMode {
		ModePlay,
		ModeWaitToPlay,
		ModeWaitToRestartAfterDeath,
		ModeWaitToGameOver
	}

	private Scene scene;
	private FadeMode fadeMode = FadeMode.FadeNone;
	/**
	 * Ranges from 0 to 1; draw covers the scene with black at this opacity while it is above 0.05.
	 */
	private float fadeOpacity;
	private boolean hasWon = false;
	private boolean isOver = false;
	/**
	 * Once isOver is set, run keeps looping until this time passes: 3000 ms after a win, 10000 ms
	 * after game over, or 50 ms after a tap on the game-over screen.
	 */
	private long timeToStopWhenOver;
	private GameMode gameMode = GameMode.ModeWaitToPlay;
	/**
	 * Drives the one-second guard before taps are accepted and the blinking of the prompts in
	 * draw.
	 */
	private long timeLastGameModeChange;
	private MediaPlayer musicPlayer = null;
	private Paint whitePaint;
	private Paint textPaint;
	/**
	 * die sets this to 1 and each update subtracts 0.01, so the white flash stays visible for
	 * about 95 frames, until it drops to 0.05.
	 */
	private float flashOpacity = 0f;
	/**
	 * Both numbers are zero-based; the screen shows each plus one, so stage 0, level 2 reads
	 * "1-3".
	 */
	private int stageNb;
	private int levelNb;
	private JSONObject stageData;
	private static Sprite spriteWeaponNormal, spriteWeaponDoubleShoot, spriteWeaponMachineGun, spriteWeaponFrame;
	private int nbLevels;
	/**
	 * Holds -1 when no touch is steering the ship; the ACTION_UP that starts or resumes play sets
	 * it to -1 first, so its initial 0 never reaches ModePlay.
	 */
	private int currentTouchId;
	/**
	 * draw scrolls the background according to the time elapsed since this value.
	 */
	public static long stageStartTime;

	public LevelScreen(Context context, SurfaceHolder surfaceHolder, int stageNb, int levelNb, JSONObject stageData) {
		super(context, surfaceHolder);

		this.stageNb = stageNb;
		this.levelNb = levelNb;
		this.stageData = stageData;

		whitePaint = new Paint();
		whitePaint.setColor(0xffffffff);

		textPaint = new Paint();
		// This color literal has a zero alpha byte, so the setAlpha call that follows is what
		// makes the text opaque.
		textPaint.setColor(0x1c449e);
		textPaint.setAlpha(255);
		textPaint.setTextSize(28f);
		textPaint.setTypeface(StageActivity.vtFont);
	}


	/**
	 * Clears the static weapon timers and shot count so power-ups do not carry into this level,
	 * while StarShip.nbLife is left untouched. No scene exists yet: it is built only when a tap
	 * calls restart.
	 */
	@Override
	public void init() {
		StarShip.nbShoots = 0;
		StarShip.timeDoubleShoot = 0;
		StarShip.timeMachineGun = 0;
		setGameMode(GameMode.ModeWaitToPlay);
		try {
			nbLevels = stageData.getJSONArray("levels").length();
		} catch (Exception e) {
			throw new Error(e);
		}
	}

	/**
	 * Runs under the same lock as the game loop and touch handling, and nulls the player so that
	 * run and setGameMode then skip it.
	 */
	@Override
	public void deinit() {
		synchronized (this) {
			if (musicPlayer != null) {
				musicPlayer.stop();
				musicPlayer.release();
				musicPlayer = null;
			}
		}
	}

	/**
	 * Called from onTouch on the first accepted tap; it builds a new scene from the level data and
	 * ends in ModePlay, which starts the music.
	 */
	private void restart() {
		// Create fade-in transition
		fadeOpacity = 1.0f;
		fadeMode = FadeMode.FadeIn;

		// Create level content
		scene = new Scene();
		starShip = new StarShip(mContext);
		scene.addSprite(starShip);

		// The icons are created only once and their positions use the screenHeight of that first
		// call; each new scene then adds the same instances.
		if (spriteWeaponNormal == null) {
			spriteWeaponNormal = new Sprite();
			spriteWeaponNormal.setSpriteData(new SpriteData(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.iconshoot1), 30));
			spriteWeaponNormal.setPos(5, screenHeight - starShipYMargin + 4);
			spriteWeaponNormal.setFrame(0);

			spriteWeaponDoubleShoot = new Sprite();
			spriteWeaponDoubleShoot.setSpriteData(new SpriteData(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icondoubleshoot), 30));
			spriteWeaponDoubleShoot.setPos(5, screenHeight - starShipYMargin + 4);
			spriteWeaponDoubleShoot.setFrame(0);
			spriteWeaponDoubleShoot.visible = false;

			spriteWeaponMachineGun = new Sprite();
			spriteWeaponMachineGun.setSpriteData(new SpriteData(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.iconmachinegun), 30));
			spriteWeaponMachineGun.setPos(5, screenHeight - starShipYMargin + 4);
			spriteWeaponMachineGun.setFrame(0);
			spriteWeaponMachineGun.visible = false;

			spriteWeaponFrame = new Sprite();
			spriteWeaponFrame.setSpriteData(new SpriteData(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.weaponselected), 32));
			spriteWeaponFrame.animationPeriod = 500;
			spriteWeaponFrame.animated = true;
			spriteWeaponFrame.setPos(4, screenHeight - starShipYMargin + 4);
			spriteWeaponFrame.visible = false;
		}
		scene.addSprite(spriteWeaponNormal);
		scene.addSprite(spriteWeaponDoubleShoot);
		scene.addSprite(spriteWeaponMachineGun);
		scene.addSprite(spriteWeaponFrame);

		try {
			// A key missing from the level entry counts as zero, so a level only lists the alien
			// types it uses.
			JSONObject levelData = stageData.getJSONArray("levels").getJSONObject(levelNb);

			int alien1Cols = levelData.has("alien1Cols") ? levelData.getInt("alien1Cols") : 0;
			int alien1Rows = levelData.has("alien1Rows") ? levelData.getInt("alien1Rows") : 0;
			int alien11Cols = levelData.has("alien11Cols") ? levelData.getInt("alien11Cols") : 0;
			int alien11Rows = levelData.has("alien11Rows") ? levelData.getInt("alien11Rows") : 0;
			int alien5Cols = levelData.has("alien5Cols") ? levelData.getInt("alien5Cols") : 0;
			int alien5Rows = levelData.has("alien5Rows") ? levelData.getInt("alien5Rows") : 0;
			int alien5BossCols = levelData.has("alien5BossCols") ? levelData.getInt("alien5BossCols") : 0;
			int alien5BossRows = levelData.has("alien5BossRows") ? levelData.getInt("alien5BossRows") : 0;
			int alien2Nb = levelData.has("alien2Nb") ? levelData.getInt("alien2Nb") : 0;
			int alien2offset = levelData.has("alien2offset") ? levelData.getInt("alien2offset") : 0;
			int alien6Nb = levelData.has("alien6Nb") ? levelData.getInt("alien6Nb") : 0;
			int alien6offset = levelData.has("alien6offset") ? levelData.getInt("alien6offset") : 0;
			int alien3Nb = levelData.has("alien3Nb") ? levelData.getInt("alien3Nb") : 0;
			int alien4Nb = levelData.has("alien4Nb") ? levelData.getInt("alien4Nb") : 0;

			// Horizontal room left beside the widest grid, counting 40 px per column; with
			// screenWidth 480 and 8 columns it is 480 - 320 - 10 = 150. Boss columns are not
			// counted.
			int alien1Amplitude = screenWidth - 40 * Math.max(alien1Cols, Math.max(alien11Cols, alien5Cols)) - 10;
			int i, j;
			// The grids stack top-down from y = 10 at 40 px per row: Alien11 first, then Alien1,
			// then Alien5, then bosses at 80 px. With 2 Alien11 rows, the first Alien1 row sits at
			// 10 + 2*40 = 90.
			for (i = 0; i < alien11Rows; i++) {
				for (j = 0; j < alien11Cols; j++) {
					scene.addSprite(new Alien11(mContext, alien1Amplitude, 5 + j * 40, 10 + i * 40));
				}
			}
			for (i = 0; i < alien1Rows; i++) {
				for (j = 0; j < alien1Cols; j++) {
					scene.addSprite(new Alien1(mContext, alien1Amplitude, 5 + j * 40, 10 + (i + alien11Rows) * 40));
				}
			}
			for (i = 0; i < alien5Rows; i++) {
				for (j = 0; j < alien5Cols; j++) {
					scene.addSprite(new Alien5(mContext, alien1Amplitude, 5 + j * 40, 10 + (i + alien11Rows + alien1Rows) * 40));
				}
			}
			for (i = 0; i < alien5BossRows; i++) {
				for (j = 0; j < alien5BossCols; j++) {
					scene.addSprite(new Alien5Boss(mContext, alien1Amplitude, 5 + j * 80, 10 + (alien11Rows + alien1Rows + alien5Rows) * 40 + i * 80));
				}
			}
			// Each Alien2 and Alien6 gets a start time 700 ms after the previous one, counted from
			// now.
			long elapsed = elapsedMs();
			for (i = 0; i < alien2Nb; i++) {
				scene.addSprite(new Alien2(mContext, alien2offset, elapsed + i * 700));
			}
			for (i = 0; i < alien6Nb; i++) {
				scene.addSprite(new Alien6(mContext, alien6offset, elapsed + i * 700));
			}
			for (i = 0; i < alien3Nb; i++) {
				scene.addSprite(new Alien3(mContext));
			}
			for (i = 0; i < alien4Nb; i++) {
				scene.addSprite(new Alien4(mContext));
			}

			if (levelData.has("alienv")) {
				JSONArray rows = levelData.getJSONArray("alienv");
				// Centers the pattern by the first row's length at 32 px per character; with
				// screenWidth 480 and a five-character row the offset is (480 - 160) / 2 = 160.
				int xoffset = rows.length() == 0 ? 0 : (screenWidth - 32 * (rows.getString(0).length())) / 2;
				for (j = 0; j < rows.length(); j++) {
					String row = rows.getString(j);
					for (i = 0; i < row.length(); i++) {
						if (row.charAt(i) == '1') {
							// Rows start above the top edge: with 3 rows, row 0 sits at y = -84
							// and row 2 at -28. Characters other than '1', '2', '3' and '#' leave
							// a gap.
							scene.addSprite(new AlienV(mContext, xoffset + i * 32, -rows.length() * 28 + j * 28, screenHeight + rows.length() * 28));
						} else if (row.charAt(i) == '2') {
							scene.addSprite(new AlienVRed(mContext, xoffset + i * 32, -rows.length() * 28 + j * 28, screenHeight + rows.length() * 28));
						} else if (row.charAt(i) == '3') {
							scene.addSprite(new AlienVBoss(mContext, xoffset + i * 32, -rows.length() * 28 + j * 28, screenHeight + rows.length() * 28));
						} else if (row.charAt(i) == '#') {
							scene.addSprite(new AlienMine(mContext, xoffset + i * 32, -rows.length() * 28 + j * 28, j, rows.length() * 28));
						}
					}
				}
			}
		} catch (Exception e) {
			// Any malformed or missing level data becomes an unchecked Error.
			throw new Error(e);
		}

		setGameMode(GameMode.ModePlay);
	}

	/**
	 * Paints back to front: stars, dimmed background, scene, fade overlay, status strip, messages,
	 * then the flash. The fade covers only the scene, while the flash covers everything.
	 */
	private void draw(Canvas canvas) {
		if (linePixmap == null) {
			linePixmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.line);
			lifePixmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.life);
		}

		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		drawStars(mContext, canvas);

		try {
			String imageName = stageData.getString("backgroundImage");
			if (backgroundImagePixmap == null || imageName != backgroundImageName) {
				backgroundImageName = imageName;
				backgroundImagePixmap = BitmapFactory.decodeResource(mContext.getResources(), mContext.getResources().getIdentifier(backgroundImageName, "drawable", "com.sytenia.shooter.retro.shooting.game"));
			}
		} catch (Exception e) {
			throw new Error(e);
		}
		assert backgroundImagePixmap != null;
		Paint bgdPaint = new Paint();
		bgdPaint.setAlpha(80);
		// The background starts 300 px above the top and moves down 1 px per 400 ms (integer
		// division), so 40 s after stageStartTime it sits at y = -200; it is drawn at 2.5 times
		// its size with alpha 80.
		float y = -300 + (elapsedMs() - stageStartTime) / 400;
		canvas.drawBitmap(backgroundImagePixmap, new Rect(0, 0, backgroundImagePixmap.getWidth(), backgroundImagePixmap.getHeight()), new RectF(100, y, 100 + 50 + 2.5f * backgroundImagePixmap.getWidth(), y + 2.5f * backgroundImagePixmap.getHeight()), bgdPaint);

		if (scene != null) {
			scene.draw(canvas);
		}

		if (fadeOpacity > 0.05f) {
			canvas.drawARGB((int) (255 * fadeOpacity), 0, 0, 0);
		}

		canvas.drawBitmap(linePixmap, 0, screenHeight - starShipYMargin, whitePaint);
		canvas.drawBitmap(lifePixmap, screenWidth - 57 + 7, screenHeight - starShipYMargin + 11, whitePaint);
		canvas.drawText(String.valueOf(StarShip.nbLife), screenWidth - 57 + 30, screenHeight - 6, textPaint);

		canvas.drawText((stageNb + 1) + "-" + (levelNb + 1), screenWidth / 2 - 20, screenHeight - 6, textPaint);

		// breakText writes the measured width of the message into tl[0], which is then used to
		// center each message horizontally.
		float[] tl = new float[1];
		if (starShip != null && starShip.currentWeapon != StarShip.Weapon.WeaponNormal) {
			// Shows whole seconds left on the timed weapon, so 2999 ms shows as 2.
			canvas.drawText(String.valueOf(starShip.remainingWeaponTime() / 1000), 40, screenHeight - 6, textPaint);
		}

		if (gamePaused) {
			String message = mContext.getString(R.string.game_paused);
			textPaint.breakText(message, true, screenHeight, tl);
			canvas.drawText(message, screenWidth / 2 - tl[0] / 2, screenHeight / 2 - 45, textPaint);
		}

		if (gameMode == GameMode.ModePlay && isOver && hasWon) {
			String message = mContext.getString(R.string.level_completed);
			textPaint.breakText(message, true, screenHeight, tl);
			canvas.drawText(message, screenWidth / 2 - tl[0] / 2, screenHeight / 2, textPaint);
		}

		if (gameMode == GameMode.ModeWaitToGameOver) {
			String message = mContext.getString(R.string.game_over);
			textPaint.breakText(message, true, screenHeight, tl);
			canvas.drawText(message, screenWidth / 2 - tl[0] / 2, screenHeight / 2, textPaint);
		}

		long lastEventAge = elapsedMs() - timeLastGameModeChange;
		if (gamePaused ||
				(gameMode == GameMode.ModeWaitToRestartAfterDeath && lastEventAge > 1000 && (lastEventAge - 1000) % 1000 < 700)) {
			String message = mContext.getString(R.string.press_to_continue);
			textPaint.breakText(message, true, screenHeight, tl);
			canvas.drawText(message, screenWidth / 2 - tl[0] / 2, screenHeight / 2, textPaint);
		}

		if (gameMode == GameMode.ModeWaitToPlay) {
			String message = mContext.getString(R.string.stage_x_level_y, (stageNb + 1), (levelNb + 1), nbLevels);
			textPaint.breakText(message, true, screenHeight, tl);
			canvas.drawText(message, screenWidth / 2 - tl[0] / 2, screenHeight / 2 - 20, textPaint);

			if (lastEventAge > 1000 && (lastEventAge - 1000) % 1000 < 700) {
				message = mContext.getString(R.string.press_to_start);
				textPaint.breakText(message, true, screenHeight, tl);
				canvas.drawText(message, screenWidth / 2 - tl[0] / 2, screenHeight / 2 + 30, textPaint);
			}
		}

		if (flashOpacity > 0.05f) {
			canvas.drawARGB((int) (255 * flashOpacity), 255, 255, 255);
		}
	}

	/**
	 * Fade and flash advance in every mode, but the early return for ModeWaitToPlay matters
	 * because scene and the icon sprites are still null before restart.
	 */
	private void update(long t) {
		// Fade animation
		if (fadeMode != FadeMode.FadeNone) {
			// A fade-in falls from 1 to 0 in 20 updates; fadeMode stays FadeIn afterwards and the
			// clamp holds the opacity at 0.
			fadeOpacity += (fadeMode == FadeMode.FadeIn ? -0.05f : 0.05f);
			if (fadeOpacity > 1f) {
				fadeOpacity = 1f;
			}
			if (fadeOpacity < 0f) {
				fadeOpacity = 0f;
			}
		}

		if (flashOpacity >= 0f) {
			flashOpacity -= 0.01f;
		}

		if (gameMode == GameMode.ModeWaitToPlay) {
			return;
		}

		if (starShip != null) {
			// Exactly one of the three weapon icons is shown, matching the current weapon.
			spriteWeaponDoubleShoot.visible = starShip.currentWeapon == StarShip.Weapon.WeaponDoubleShoot;
			spriteWeaponMachineGun.visible = starShip.currentWeapon == StarShip.Weapon.WeaponMachineGun;
			spriteWeaponNormal.visible = starShip.currentWeapon == StarShip.Weapon.WeaponNormal;
		}

		// The animated frame around the icon appears when less than 3000 ms of weapon time is
		// left.
		if (starShip != null && starShip.remainingWeaponTime() < 3000) {
			spriteWeaponFrame.visible = true;
		} else {
			spriteWeaponFrame.visible = false;
		}

		// Update scene
		scene.update(t);

		// Handle the first alien or bonus touching the starship
		if (starShip != null && starShip.visible) {
			// Only the first colliding alien that can kill is handled, because of the break at the
			// end of the loop; after die the starship is null, so the loop must not continue.
			ArrayList<Sprite> colliding = scene.collidingSprites(starShip, Alien.class);
			for (Sprite s : colliding) {
				Alien sp = (Alien) s;
				if (!sp.canKill) {
					continue;
				}
				if (sp instanceof StarshipShoot) {
					continue;
				}
				if (sp instanceof Bonus) {
					Bonus bonus = (Bonus) sp;
					// Type 0 adds a life, 1 adds 10 s of double shoot, 2 adds 10 s of machine gun;
					// any other type is consumed with no effect.
					switch (bonus.type) {
						case 0:
							StarShip.nbLife++;
							SoundMgr.playSound(R.raw.bipdroit, 1f, 1f, 0, 0, 1f);
							break;
						case 1:
							SoundMgr.playSound(R.raw.bipgauche, 1f, 1f, 0, 0, 1f);
							StarShip.timeDoubleShoot += 10000;
							starShip.currentWeapon = StarShip.Weapon.WeaponDoubleShoot;
							break;
						case 2:
							SoundMgr.playSound(R.raw.bipgauche, 1f, 1f, 0, 0, 1f);
							StarShip.timeMachineGun += 10000;
							starShip.currentWeapon = StarShip.Weapon.WeaponMachineGun;
							break;
					}
					bonus.finished = true;
				} else {
					sp.hit();
					sp.finished = true;
					die();
				}
				break;
			}
		}

		// Hit aliens touched by a starship shoot
		for (Sprite s : scene.getAllSprites()) {
			if (s instanceof StarshipShoot) {
				ArrayList<Sprite> colliding = scene.collidingSprites(s, Alien.class);
				for (Sprite item : colliding) {
					Alien sp = (Alien) item;
					if (sp.canBeHit && !s.finished && !sp.finished) {
						sp.hit();
						s.finished = true;
						break;
					}
				}
			}
		}

		// Check if level completed
		checkLevelFinished();
	}

	/**
	 * Runs inside update while the ship is touching a killing alien; losing the last life ends the
	 * level as lost, and run exits 10 s later unless a tap shortens the wait.
	 */
	private void die() {
		assert starShip != null;
		SoundMgr.playSound(R.raw.explose, 1f, 1f, 0, 0, 0.6f);
		SoundMgr.vibrate(150);

		// Kill the star ship
		scene.removeSprite(starShip);
		starShip = null;

		// Flash
		flashOpacity = 1.0f;

		// Remove 1 life
		StarShip.nbLife--;

		if (StarShip.nbLife <= 0) {
			hasWon = false;
			isOver = true;
			setGameMode(GameMode.ModeWaitToGameOver);
			timeToStopWhenOver = elapsedMs() + 10000;
		} else {
			setGameMode(GameMode.ModeWaitToRestartAfterDeath);
		}
	}

	/**
	 * Reached from a tap in ModeWaitToRestartAfterDeath: it resets every alien's position and
	 * places a new ship.
	 */
	private void restartAfterDeath() {
		// Restore all aliens
		for (Sprite item : scene.getAllSprites()) {
			if (item instanceof Alien) {
				Alien s = (Alien) item;
				s.reinitPos();
			}
		}

		// Create a new starship
		assert starShip == null;
		starShip = new StarShip(mContext);
		scene.addSprite(starShip);

		// Continue playing
		setGameMode(GameMode.ModePlay);

		// Make sure level is not already finished
		checkLevelFinished();
	}

	/**
	 * The level is won once no alien with mustBeKilled is left in the scene; the isOver guard
	 * makes this fire only once, which schedules the end of run 3 s later and calls
	 * AtEveryFiveActivity.call a single time.
	 */
	private void checkLevelFinished() {
		if (StarShip.nbLife <= 0) {
			return; // not possible if battleship destroyed
		}

		// Make sure all must-be-killed aliens are removed
		for (Sprite item : scene.getAllSprites()) {
			if (item instanceof Alien) {
				Alien s = (Alien) item;
				if (s.mustBeKilled) {
					return; // level still not finished
				}
			}
		}

		if (!isOver) {
			// Level is finished
			hasWon = true;
			isOver = true;
			timeToStopWhenOver = elapsedMs() + 3000;

			AtEveryFiveActivity.call();
		}
	}

	/**
	 * The player is created on the first switch to play if SoundMgr.hasMusic is set; stages 1 and
	 * 2 (zero-based) get their own tracks and others get music_1. The waiting modes pause and
	 * rewind, so play always resumes from the start of the track.
	 */
	private void setGameMode(GameMode mode) {
		switch (mode) {
			case ModePlay:
				if (SoundMgr.hasMusic) {
					if (musicPlayer == null) {
						musicPlayer = new MediaPlayer();
						int musicId = R.raw.music_1;
						try {
							if (stageNb == 1) {
								musicId = R.raw.music_intro;
							}
							if (stageNb == 2) {
								musicId = R.raw.music_2;
							}
							musicPlayer.setDataSource(mContext, Uri.parse("android.resource://com.sytenia.shooter.retro.shooting.game/" + musicId));
							musicPlayer.prepare();
							musicPlayer.setVolume(0.5f, 0.5f);
						} catch (IOException e) {
							throw new Error(e);
						}
						musicPlayer.setLooping(true);
					}
				}
				if (musicPlayer != null) {
					musicPlayer.start();
				}
				break;
			case ModeWaitToPlay:
			case ModeWaitToRestartAfterDeath:
			case ModeWaitToGameOver:
				if (musicPlayer != null) {
					musicPlayer.pause();
					musicPlayer.seekTo(0);
				}
				break;
		}

		// Updated even when the mode does not change, which restarts the one-second tap guard.
		timeLastGameModeChange = elapsedMs();
		gameMode = mode;
	}

	/**
	 * Each frame waits out any pause, updates, draws, then sleeps the rest of 16 ms; a frame that
	 * took 5 ms sleeps 11 ms. It returns false early when no canvas can be locked.
	 */
	@Override
	public boolean run() {
		long t0 = elapsedMs();

		boolean wasWaiting = false;
		while (!isOver || t0 <= timeToStopWhenOver) {
			// While needsToWait holds, the thread pauses the music and blocks in wait on this
			// instance, then resumes the music once the wait ends.
			while (needsToWait()) {
				wasWaiting = true;
				if (musicPlayer != null) {
					musicPlayer.pause();
				}
				try {
					synchronized (this) {
						this.wait();
					}
				} catch (InterruptedException ignored) {
				}
			}

			if (wasWaiting && musicPlayer != null) {
				musicPlayer.start();
				wasWaiting = false;
			}

			Canvas canvas = null;
			// update and draw take the lock separately, so a touch event can be handled between
			// them.
			synchronized (this) {
				update(t0);
			}
			try {
				canvas = mSurfaceHolder.lockCanvas();
				if (canvas == null) {
					return false;
				}
				synchronized (this) {
					draw(canvas);
				}
			} finally {
				if (canvas != null) {
					mSurfaceHolder.unlockCanvasAndPost(canvas);
				}
			}

			long t1 = elapsedMs();
			if (t1 - t0 < 16) {
				SystemClock.sleep(16 - (t1 - t0));
			}
			t0 = elapsedMs();
		}

		if (musicPlayer != null) {
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}

		return hasWon;
	}

	/**
	 * A touch is first offered to the superclass. An ACTION_UP below the top 100 px, more than one
	 * second after the last mode change, advances the waiting modes. During play, a touch is
	 * tracked only if it starts near the ship.
	 */
	@Override
	public boolean onTouch(MotionEvent ev) {
		if (super.onTouch(ev)) {
			return true;
		}

		synchronized (this) {
			long lastEventAge = elapsedMs() - timeLastGameModeChange;
			if (ev.getAction() == MotionEvent.ACTION_UP && ev.getY() > 100) {
				currentTouchId = -1;
				if (gameMode == GameMode.ModeWaitToRestartAfterDeath && lastEventAge > 1000) {
					restartAfterDeath();
					return true;
				}
				if (gameMode == GameMode.ModeWaitToPlay && lastEventAge > 1000) {
					restart();
					return true;
				}
				if (gameMode == GameMode.ModeWaitToGameOver && lastEventAge > 1000) {
					// Shortens the game-over wait so run ends about 50 ms later.
					timeToStopWhenOver = elapsedMs() + 50;
					return true;
				}
			}
			if (gameMode == GameMode.ModePlay && starShip != null) {
				switch (ev.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if (currentTouchId == -1) {
							currentTouchId = ev.getPointerId(0);
							// Measures from a point 50 px below the ship's top center: a ship at x
							// 200, width 40, y 400 gives (220, 450), and a touch at (250, 480) is
							// about 42 px away, so it is tracked.
							PointF p = new PointF(ev.getX(0) - (starShip.x() + starShip.width() / 2), ev.getY(0) - (starShip.y() + 50));
							if (p.length() > 100) {
								currentTouchId = -1;
							}
						}
						break;
					case MotionEvent.ACTION_UP:
						currentTouchId = -1;
						starShip.setShoot(false);
						break;
					case MotionEvent.ACTION_MOVE:
						break;
					default:
						// Other actions, such as multi-touch pointer events, are reported as
						// unhandled.
						return false;
				}
				if (currentTouchId != -1) { // only move the starship while a touch near it is tracked
					starShip.setShoot(true);
					// The ship is centered horizontally on the finger with its top 80 px above the
					// touch point.
					starShip.setPos((int) (ev.getX(0) - starShip.width() / 2), (int) (ev.getY(0) - 80));
				}
			}
		}

		return true;
	}
}
