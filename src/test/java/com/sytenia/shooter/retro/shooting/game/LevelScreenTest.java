package com.sytenia.shooter.retro.shooting.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays LevelScreen through its own run() loop on the test thread: the surface holder calls a
 * script at every frame (lockCanvas), which touches the screen as a player would and looks at
 * the scene. Frames are 16 ms of Robolectric's clock apart.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelScreenTest {
	/** The level starts with a tap 1 s after init; at 16 ms a frame, frame 70 is past that. */
	static final int START = 70;
	static final String TWO_ALIENS = "{\"alien1Cols\":2,\"alien1Rows\":1}";

	interface Script {
		/** Called at frame n; false stops run() (no canvas). */
		boolean frame(int n);
	}

	private Context context;
	private LevelScreen screen;
	private int frames;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("RetroCosmos", 0).edit().putBoolean("music", false).commit();
		SoundMgr.init(context);
		StageActivity.mainAct = Robolectric.buildActivity(Activity.class).create().get();
		StarShip.nbLife = 3;
		LevelScreen.starShip = null;
		Alien.random = new Random(1);
	}

	private boolean play(String level, final Script script) throws Exception {
		JSONObject stage = new JSONObject("{\"backgroundImage\":\"earthnolines\",\"menuImage\":\"earth\",\"levels\":[" + level + "]}");
		BitmapSurfaceHolder holder = new BitmapSurfaceHolder(320, 480) {
			@Override
			public Canvas lockCanvas() {
				return script.frame(frames++) ? super.lockCanvas() : null;
			}
		};
		frames = 0;
		screen = new LevelScreen(context, holder, 0, 0, stage);
		screen.init();
		screen.surfaceCreated();
		return screen.run();
	}

	private void touch(int action, float x, float y) {
		MotionEvent ev = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
		screen.onTouch(ev);
		ev.recycle();
	}

	/** A tap low on the screen: starts the level, respawns the ship, or ends the game over. */
	private void tap() {
		touch(MotionEvent.ACTION_UP, 160, 300);
	}

	/** Grabs the ship (it sits at 142, 350) and drags it so that it ends at (x, y). */
	private void dragShipTo(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, 160, 400);
		touch(MotionEvent.ACTION_MOVE, x + 18, y + 80);
	}

	private Scene scene() {
		try {
			Field f = LevelScreen.class.getDeclaredField("scene");
			f.setAccessible(true);
			return (Scene) f.get(screen);
		} catch (ReflectiveOperationException e) {
			throw new Error(e);
		}
	}

	private <T> List<T> sprites(Scene scene, Class<T> c) {
		List<T> res = new ArrayList<T>();
		for (Sprite s : scene.getAllSprites()) {
			if (c.isInstance(s)) {
				res.add(c.cast(s));
			}
		}
		return res;
	}

	private Alien dyingAlien1() {
		for (Alien1 a : sprites(scene(), Alien1.class)) {
			if (!a.canBeHit) {
				return a;
			}
		}
		return null;
	}

	@Test
	public void tapStartsAndTheDraggedShipShootsAnAlien() throws Exception {
		final Alien[] victim = new Alien[1];
		final boolean[] sawShot = new boolean[1];
		boolean result = play(TWO_ALIENS, n -> {
			if (n == START) {
				tap();
				assertNotNull(LevelScreen.starShip);
			} else if (n == START + 1) {
				dragShipTo(12, 320);
				assertEquals(12, LevelScreen.starShip.x());
			} else if (n > START + 1) {
				sawShot[0] |= !sprites(scene(), StarshipShoot.class).isEmpty();
				victim[0] = dyingAlien1();
			}
			return victim[0] == null && n < START + 100;
		});
		assertFalse(result);
		assertTrue(sawShot[0]);
		assertNotNull(victim[0]);
		// The one above the ship (column 0) died; the other still counts.
		assertEquals(5, victim[0].homeX);
		assertFalse(victim[0].mustBeKilled || victim[0].canKill);
		List<Alien1> left = sprites(scene(), Alien1.class);
		assertEquals(2, left.size());
		assertTrue(left.get(1).mustBeKilled);
	}

	@Test
	public void levelIsWonWhenTheLastAlienDies() throws Exception {
		final long[] killedAt = new long[1];
		boolean won = play("{\"alien1Cols\":1,\"alien1Rows\":1}", n -> {
			if (n == START) {
				tap();
			} else if (n == START + 1) {
				dragShipTo(12, 320);
			} else if (n > START + 1 && killedAt[0] == 0 && dyingAlien1() != null) {
				killedAt[0] = LevelScreen.elapsedMs();
			}
			return n < 1000;
		});
		assertTrue(won);
		assertNotEquals(0, killedAt[0]);
		// run() goes on for 3 s after the win, and the dead alien has left the scene.
		assertTrue(LevelScreen.elapsedMs() - killedAt[0] >= 3000);
		assertTrue(sprites(scene(), Alien.class).size() < 2);
		assertTrue(sprites(scene(), Alien1.class).isEmpty());
	}

	@Test
	public void touchingAnAlienCostsALifeAndATapRespawnsWithAliensHome() throws Exception {
		play(TWO_ALIENS, n -> {
			if (n == START) {
				tap();
			} else if (n == START + 1) {
				dragShipTo(2, 15); // onto the alien in column 0
			} else if (n == START + 2) {
				assertEquals(2, StarShip.nbLife);
				assertNull(LevelScreen.starShip);
				assertTrue(sprites(scene(), Alien1.class).get(0).finished); // the one it touched
			} else if (n == START + 80) {
				Alien1 other = sprites(scene(), Alien1.class).get(0);
				assertNotEquals(45, other.x()); // it has swayed meanwhile
				tap();
				assertNotNull(LevelScreen.starShip);
				assertEquals(45, other.x());
				assertEquals(10, other.y());
				return false;
			}
			return true;
		});
		assertEquals(START + 80, frames - 1);
		assertEquals(2, StarShip.nbLife);
	}

	@Test
	public void gameIsOverAtZeroLives() throws Exception {
		StarShip.nbLife = 1;
		boolean result = play(TWO_ALIENS, n -> {
			if (n == START) {
				tap();
			} else if (n == START + 1) {
				dragShipTo(2, 15);
			} else if (n == START + 80) {
				tap(); // cuts the 10 s game-over wait short
			}
			return n < 2000;
		});
		assertFalse(result);
		assertEquals(0, StarShip.nbLife);
		assertNull(LevelScreen.starShip);
		// Ended by the game over (shortly after the tap), not by the script.
		assertTrue(frames < START + 90);
	}

	@Test
	public void eachBonusDoesItsJob() throws Exception {
		play("{\"alien1Cols\":1,\"alien1Rows\":1}", n -> {
			StarShip ship = LevelScreen.starShip;
			if (n == START) {
				tap();
			} else if (n == START + 2) {
				assertEquals(4, StarShip.nbLife);
				assertTrue(sprites(scene(), Bonus.class).get(0).finished);
			} else if (n == START + 4) {
				assertSame(StarShip.Weapon.WeaponDoubleShoot, ship.currentWeapon);
				assertEquals(10000, StarShip.timeDoubleShoot);
			} else if (n == START + 6) {
				assertSame(StarShip.Weapon.WeaponMachineGun, ship.currentWeapon);
				assertEquals(10000, StarShip.timeMachineGun);
				return false;
			}
			if (n == START + 1 || n == START + 3 || n == START + 5) {
				// Dropped right onto the ship: picked up at the next frame.
				scene().addSprite(new Bonus(context, (n - START) / 2, ship.x(), ship.y()));
			}
			return true;
		});
		assertEquals(START + 7, frames);
	}

	/** Advances the clock by ms and updates the scene. */
	private void step(Scene scene, int ms) {
		SystemClock.sleep(ms);
		scene.update(LevelScreen.elapsedMs());
	}

	@Test
	public void aliensTakeHitsDieAndGoBackHome() {
		// Every draw gives 0: a dying alien with a bonus chance always drops an extra life.
		Alien.random = new Random() {
			@Override
			public int nextInt(int bound) {
				return 0;
			}
		};
		Scene scene = new Scene();
		Alien6 a = new Alien6(context, 0, LevelScreen.elapsedMs());
		AlienV v = new AlienV(context, 100, -56, 536);
		AlienMine mine = new AlienMine(context, 132, -56, 0, 56);
		scene.addSprite(a);
		scene.addSprite(v);
		scene.addSprite(mine);
		step(scene, 16);

		// Three hit points: two hits show the "touched" sheet for a while, and it still counts.
		a.hit();
		a.hit();
		assertSame(Alien6.touchedData6, a.getSpriteData());
		assertTrue(a.canBeHit && a.canKill && a.mustBeKilled);
		step(scene, Alien.TOUCHED_MS + 16);
		assertSame(Alien6.data6, a.getSpriteData());

		// The third kills: it stops counting and plays its death, then leaves the scene.
		a.hit();
		assertFalse(a.canBeHit || a.canKill || a.mustBeKilled);
		assertSame(Alien6.deathData6, a.getSpriteData());
		step(scene, 16);
		assertTrue(scene.getAllSprites().contains(a));
		assertEquals(1, sprites(scene, Bonus.class).size());
		assertEquals(0, sprites(scene, Bonus.class).get(0).type);
		step(scene, 400);
		step(scene, 16);
		assertFalse(scene.getAllSprites().contains(a));

		// The formation came down; reinitPos takes it back above the screen, and the bonus goes.
		assertTrue(v.y() > -56);
		assertEquals(v.y() + 4, mine.y());
		for (Alien s : sprites(scene, Alien.class)) {
			s.reinitPos();
		}
		assertEquals(-56, v.y());
		assertEquals(100, v.x());
		assertEquals(-52, mine.y());
		step(scene, 16);
		assertTrue(sprites(scene, Bonus.class).isEmpty());

		// A mine kills but can be neither shot nor needed for the win.
		assertTrue(mine.canKill);
		assertFalse(mine.canBeHit || mine.mustBeKilled);
	}
}
