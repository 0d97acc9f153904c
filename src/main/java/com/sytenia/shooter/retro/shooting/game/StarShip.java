/*
 * Player ship sprite that turns a held shoot flag into projectile sprites added to its scene, with
 * a firing limit that depends on the current weapon. Shots on screen are counted in the shared
 * static nbShoots, which this class raises and StarshipShoot.onSuppress lowers. The normal and
 * double weapons fire only while that count is low enough, and the machine gun fires on a 250 ms
 * timer instead. The power-up timers are static and are drained by each update's time delta, so
 * reinit and the constructor must set oldT before the first update.
 */
package com.sytenia.shooter.retro.shooting.game;

import android.content.Context;
import android.graphics.BitmapFactory;

public class StarShip extends Sprite {
	/**
	 * Shared by every ship instance and by StarshipShoot, so it must be decremented whenever a
	 * shot sprite is removed or normal and double firing stay blocked.
	 */
	public static int nbShoots = 0;
	static SpriteData starShipSpriteData;
	static SpriteData shootData;
	static SpriteData doubleShootData;
	static SpriteData machineGunShootData;
	
	/**
	 * Remaining power-up time in ms, reduced only while that weapon is the current one.
	 */
	public static long timeDoubleShoot= 0;
	public static long timeMachineGun= 0;
	
	public static int nbLife=3;

	private boolean starShipShoot = false;
	/**
	 * Time of the previous update, used as the base for the timer delta.
	 */
	private long oldT;
	private long lastShootTime;

	enum Weapon {
		WeaponNormal, WeaponDoubleShoot, WeaponMachineGun
	}

	public Weapon currentWeapon = Weapon.WeaponNormal;

	public StarShip(Context context) {

		SoundMgr.preload(R.raw.tir1);
		SoundMgr.preload(R.raw.explose);

		// Bitmaps are decoded on the first construction only; later ships reuse the static
		// SpriteData.
		if (starShipSpriteData == null) {
			starShipSpriteData = new SpriteData(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.vaisseau), 36);
			shootData = new SpriteData(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.shoot1), 4);
			doubleShootData = new SpriteData(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.shootdouble), 6);
			machineGunShootData = new SpriteData(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.shootmachinegun), 3);
		}

		setSpriteData(starShipSpriteData);

		setFrame(3);

		reinit();
		oldT = LevelScreen.elapsedMs();
		lastShootTime = oldT;

		// Centered horizontally on a 320x480 playfield, 100px above the bottom
		setPos(160 - width() / 2, 480 - height()
				- 100);
	}

	public void reinit() {
		nbShoots = 0;
		oldT = LevelScreen.elapsedMs();
	}

	public void update(long t) {
		super.update(t);

		if (starShipShoot) {
			// Normal fire needs zero outstanding shots, so at most one normal shot exists at a
			// time.
			if (currentWeapon == Weapon.WeaponNormal && nbShoots <= 0) {
				Sprite s = new StarshipShoot(shootData, x(), y());
				scene.addSprite(s);
				nbShoots++;
				lastShootTime = t;
				SoundMgr.playSound(R.raw.tir1, 1, 1, 0, 0, 1);
			}
			// With one shot still alive (nbShoots 1) another pair may fire, bringing the count to
			// 3.
			if (currentWeapon == Weapon.WeaponDoubleShoot && nbShoots <= 1) {
				Sprite s = new StarshipShoot(doubleShootData, x() - 5, y());
				scene.addSprite(s);
				nbShoots++;
				Sprite s2 = new StarshipShoot(doubleShootData, x() + 5, y());
				scene.addSprite(s2);
				nbShoots++;
				lastShootTime = t;
				SoundMgr.playSound(R.raw.tir1, 1, 1, 0, 0, 0.55f);
			}
			// Ignores nbShoots; for example, last shot at 800 and t = 1000 gives 200 < 250, so no
			// shot.
			if (currentWeapon == Weapon.WeaponMachineGun
					&& t - lastShootTime >= 250) {
				Sprite s = new StarshipShoot(machineGunShootData, x(), y());
				scene.addSprite(s);
				nbShoots++;
				lastShootTime = t;
				SoundMgr.playSound(R.raw.tir1, 1, 1, 0, 0, 1.5f);
			}

		}
		// Both timer blocks run in order, so if double shot expires into the machine gun, that
		// timer is drained by the same delta in this update.
		if (currentWeapon == Weapon.WeaponDoubleShoot) {
			timeDoubleShoot -= (t - oldT);
			if (timeDoubleShoot <= 0) {
				currentWeapon = (timeMachineGun > 0) ? Weapon.WeaponMachineGun
						: Weapon.WeaponNormal;
			}
		}
		if (currentWeapon == Weapon.WeaponMachineGun) {
			timeMachineGun -= (t - oldT);
			if (timeMachineGun <= 0) {
				currentWeapon = (timeDoubleShoot > 0) ? Weapon.WeaponDoubleShoot
						: Weapon.WeaponNormal;
			}
		}

		oldT = t;
	}

	public void setShoot(boolean shoot) {
		starShipShoot = shoot;
	}

	/**
	 * For the normal weapon this returns a large fixed value rather than a real timer.
	 */
	public long remainingWeaponTime() {
		return (currentWeapon == Weapon.WeaponDoubleShoot) ? timeDoubleShoot
				: (currentWeapon == Weapon.WeaponMachineGun) ? timeMachineGun
						: 1000000;
	}
}
