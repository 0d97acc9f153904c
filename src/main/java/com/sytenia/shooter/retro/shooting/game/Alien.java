package com.sytenia.shooter.retro.shooting.game;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.util.Random;

/**
 * Base of everything the ship can meet: aliens, their shots, bonuses and the ship's own shots. It
 * holds the three flags LevelScreen reads, the hit points with the "touched" and death
 * animations, the home position that reinitPos goes back to, and the random firing schedule.
 * Subclasses only say how they move (move) and, if they do not simply fire straight down, how
 * they fire (fireNow).
 */
public class Alien extends Sprite {
	/**
	 * Touching the ship costs a life (or, for a Bonus, gives it).
	 */
	public boolean canKill = false;
	/**
	 * A ship's shot hits it.
	 */
	public boolean canBeHit = false;
	/**
	 * The level goes on while such an alien is in the scene.
	 */
	public boolean mustBeKilled = false;

	/**
	 * Every random choice (firing times, bonus drops) draws from here, so tests can seed it.
	 */
	static Random random = new Random();

	/**
	 * How long the "touched" sheet is shown after a hit that does not kill, in ms.
	 */
	static final int TOUCHED_MS = 200;

	protected Context context;
	protected int hitPoints = 1;
	protected boolean dying = false;
	protected SpriteData normalData, touchedData, deathData;
	protected int hitSound, deathSound;
	/**
	 * Chance, in percent, to drop a Bonus when killed by a shot.
	 */
	protected int bonusChance = 0;
	private long touchedUntil = 0;

	/**
	 * Home position and pattern delay, restored by reinitPos. Sprites without a home (shots,
	 * bonuses) disappear instead.
	 */
	protected boolean hasHome = false;
	protected int homeX, homeY;
	protected long patternDelay = 0;
	/**
	 * Time at which the movement pattern starts (t = 0 of move's curves).
	 */
	protected long patternStart = LevelScreen.elapsedMs();

	/**
	 * Firing: a shot every fireMin to fireMin + fireRange ms (no firing when fireMin is 0), with
	 * shotData going down at shotSpeed px/s for the default fireNow.
	 */
	protected int fireMin = 0, fireRange = 1;
	protected SpriteData shotData;
	protected float shotSpeed = 150;
	protected int shotSound;
	private long nextFire = 0;

	public Alien() {
	}

	/**
	 * Decodes one sprite sheet of frames frameWidth pixels wide.
	 */
	static SpriteData load(Context context, int drawableId, int frameWidth) {
		return new SpriteData(BitmapFactory.decodeResource(context.getResources(), drawableId), frameWidth);
	}

	/**
	 * Makes this a living alien: hittable, deadly to touch and to be killed to end the level.
	 * touched and death may be null (no "touched" sheet, or vanish at once).
	 */
	protected void setup(Context aContext, SpriteData normal, SpriteData touched, SpriteData death, int hp) {
		context = aContext;
		normalData = normal;
		touchedData = touched;
		deathData = death;
		hitPoints = hp;
		setSpriteData(normal);
		animated = true;
		animationPeriod = 250;
		canKill = canBeHit = mustBeKilled = true;
	}

	/**
	 * Sets the hit, death and firing sounds (0 for none) and preloads them.
	 */
	protected void sounds(int hit, int death, int shot) {
		hitSound = hit;
		deathSound = death;
		shotSound = shot;
		for (int id : new int[] { hit, death, shot }) {
			if (id != 0) {
				SoundMgr.preload(id);
			}
		}
	}

	/**
	 * Arms the alien: a shot of shot's sheet every min to min + range ms.
	 */
	protected void fires(SpriteData shot, int min, int range) {
		shotData = shot;
		fireMin = min;
		fireRange = range;
	}

	/**
	 * Sets the starting place, and the delay from now before the pattern starts.
	 */
	protected void setHome(int x, int y, long delay) {
		hasHome = true;
		homeX = x;
		homeY = y;
		patternDelay = delay;
		patternStart = LevelScreen.elapsedMs() + delay;
		setPos(x, y);
	}

	static void play(int soundId) {
		if (soundId != 0) {
			SoundMgr.playSound(soundId, 1f, 1f, 0, 0, 1f);
		}
	}

	@Override
	public void update(long t) {
		super.update(t);
		// Back to the normal sheet once the "touched" flash is over, unless it died meanwhile.
		if (touchedUntil != 0 && t >= touchedUntil) {
			touchedUntil = 0;
			if (!dying) {
				setSpriteData(normalData);
			}
		}
		move(t);
		if (readyToFire(t)) {
			fireNow();
		}
	}

	/**
	 * Moves the sprite for the time t; nothing by default.
	 */
	public void move(long t) {
	}

	/**
	 * Takes one hit point. A hit that leaves some shows the "touched" sheet; the last one kills.
	 */
	public void hit() {
		if (dying) {
			return;
		}
		hitPoints--;
		if (hitPoints > 0) {
			play(hitSound);
			if (touchedData != null) {
				setSpriteData(touchedData);
				touchedUntil = LevelScreen.elapsedMs() + TOUCHED_MS;
			}
		} else {
			die();
		}
	}

	/**
	 * Stops killing and counting, plays the one-shot death animation (the Scene drops the sprite
	 * at its end, or at once without one) and maybe drops a bonus.
	 */
	protected void die() {
		dying = true;
		canKill = canBeHit = mustBeKilled = false;
		play(deathSound);
		if (deathData == null) {
			finished = true;
		} else {
			setSpriteData(deathData);
			animated = true;
			loopAnimation = false;
			animationPeriod = 100;
			startTime = LevelScreen.elapsedMs();
		}
		if (scene != null && context != null && bonusChance > 0 && random.nextInt(100) < bonusChance) {
			// 20% extra life, 40% double shot, 40% machine gun.
			int r = random.nextInt(5);
			scene.addSprite(new Bonus(context, r == 0 ? 0 : r <= 2 ? 1 : 2, x() + width() / 2 - 10, y()));
		}
	}

	/**
	 * Called when the ship respawns: a living alien goes back to its home and restarts its
	 * pattern; sprites without a home (shots, bonuses) vanish. Dying aliens finish dying.
	 */
	public void reinitPos() {
		if (!hasHome) {
			canKill = false;
			finished = true;
			return;
		}
		if (dying) {
			return;
		}
		setPos(homeX, homeY);
		patternStart = LevelScreen.elapsedMs() + patternDelay;
		nextFire = 0;
	}

	/**
	 * True when a living, armed alien on screen and above the ship has waited long enough. The
	 * first call only schedules the first shot.
	 */
	protected boolean readyToFire(long t) {
		StarShip ship = LevelScreen.starShip;
		if (fireMin <= 0 || dying || !visible || ship == null || y() < 0 || y() + height() >= ship.y()) {
			return false;
		}
		boolean ready = nextFire != 0 && t >= nextFire;
		if (nextFire == 0 || ready) {
			nextFire = t + fireMin + random.nextInt(fireRange);
		}
		return ready;
	}

	/**
	 * Fires one shot; by default shotData straight down.
	 */
	protected void fireNow() {
		fire(new AlienShoot(shotData, this, 0, shotSpeed));
	}

	/**
	 * Puts a shot in the scene with the firing sound.
	 */
	protected AlienShoot fire(AlienShoot shot) {
		scene.addSprite(shot);
		play(shotSound);
		return shot;
	}

	/**
	 * Velocity (px/s) at the given speed from this alien's bottom centre to the ship's centre, and
	 * the time to get there (ms): {vx, vy, ms}.
	 */
	protected float[] aim(float speed) {
		StarShip ship = LevelScreen.starShip;
		float dx = ship == null ? 0 : ship.x() + ship.width() / 2 - (x() + width() / 2);
		float dy = ship == null ? 1 : ship.y() + ship.height() / 2 - (y() + height());
		float d = Math.max(1f, (float) Math.sqrt(dx * dx + dy * dy));
		return new float[] { speed * dx / d, speed * dy / d, 1000f * d / speed };
	}

	/**
	 * Folds p back and forth into [0, max], like a ball bouncing between two walls.
	 */
	static int bounce(long p, int max) {
		if (max <= 0) {
			return 0;
		}
		long m = Math.floorMod(p, 2L * max);
		return (int) (m <= max ? m : 2L * max - m);
	}
}
